/*
 * Shows a fixed-height, non-draggable bottom sheet whose Compose content pages through OpenPose
 * presets from the Domo service and returns the tapped preset as a fragment result. onCreateDialog
 * builds the view and wires the picker's load-more, reload and select callbacks. fetchModels sets
 * listState and enqueues a request. The nested callback writes the response into the presets list
 * and listState, which the Compose picker reads.
 */
package com.talribex.community.createPost.velmeZa.picker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import api.DomoServiceFactory
import api.DomoSimpleCallback
import app.posts.setRoundedTopOutline
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.R
import com.talribex.community.databinding.AiOpenPosePickerBottomDialogBinding
import com.talribex.community.service.model.AIOpenPosePreset
import com.talribex.community.service.model.AIOpenPosePresetsOut
import com.talribex.community.service.model.DomoResult
import velmeza.picker.AIOpenPosePresetPicker
import velmeza.picker.LoadingState
import rx.DialogUtils
import rx.setOnSingleClickListener

/** OpenPose 预设选择器底部弹窗 */
class AIOpenPosePresetPickerBottomDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /** 选择结果回调 key */
        const val RESULT_SELECTED_PRESET = "selectedPreset"
        /** Bundle 中预设对象的 key，用于传递 AIOpenPosePreset 实例 */
        const val RESULT_BUNDLE_KEY_PRESET = "preset"
    }

    /**
     * Set in onCreateDialog and cleared in onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: AiOpenPosePickerBottomDialogBinding? = null
    private val binding get() = _binding!!

    /** Compose 层使用的预设列表状态 */
    val presets = mutableStateListOf<AIOpenPosePreset>()
    /** 当前加载状态 */
    var listState by mutableStateOf(LoadingState.NORMAL)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // If the dialog is not a BottomSheetDialog, it is returned as is, with no content or
            // sizing applied.
            val dialog = this as? BottomSheetDialog ?: return this
            _binding = AiOpenPosePickerBottomDialogBinding.inflate(LayoutInflater.from(this@AIOpenPosePresetPickerBottomDialogFragment.context))
            val behavior = dialog.behavior
            behavior.isDraggable = false
            binding.root.clipToOutline = true
            binding.composeView.apply {
                // Ties disposal of the composition to the destruction of the view tree's
                // lifecycle.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    LaunchedEffect(Unit) {
                        // Because presets and listState are fragment fields, they can already hold
                        // data when composition restarts; this guard skips the initial fetch then,
                        // and also after a past fetch has set NO_MORE_DATA with an empty result.
                        if (presets.isEmpty() && listState != LoadingState.NO_MORE_DATA) {
                            fetchModels(true)
                        }
                    }
                    AIOpenPosePresetPicker(
                        presets = presets,
                        listState = listState,
                        onLoadMore = { fetchModels(false) },
                        onReload = { fetchModels(true) },
                        onSelectPreset = { preset ->
                            presets.find { it.id == preset }?.let {
                                // Listeners for RESULT_SELECTED_PRESET read the preset under
                                // RESULT_BUNDLE_KEY_PRESET; bundleOf accepts the object only if it
                                // is a type a Bundle can hold. If no preset matches the id,
                                // nothing is sent and the sheet stays open.
                                setFragmentResult(
                                    RESULT_SELECTED_PRESET,
                                    bundleOf(RESULT_BUNDLE_KEY_PRESET to it)
                                )
                                DialogUtils.dismiss(dialog)
                            }
                        }
                    )
                }
            }
            dialog.setContentView(binding.root)
            dialog.setRoundedTopOutline()
            // The sheet container's height and the peek height get the same dimension, so the
            // sheet shows at that full height; if the container is not found, default sizing
            // stays.
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val bottomSheetLayoutParams = bottomSheet.layoutParams as ViewGroup.MarginLayoutParams
                bottomSheetLayoutParams.height = resources.getDimensionPixelSize(R.dimen.ai_artwork_model_picker_height)
                bottomSheet.layoutParams = bottomSheetLayoutParams
                dialog.behavior.peekHeight = resources.getDimensionPixelSize(R.dimen.ai_artwork_model_picker_height)
            }
            binding.collapsedArrowButton.setOnSingleClickListener { DialogUtils.dismiss(dialog) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** 拉取 OpenPose 预设数据 */
    internal fun fetchModels(refresh: Boolean) {
        // A refresh of an empty list reports LOADING and a refresh of a non-empty one reports
        // REFRESHING; paging always reports LOADING_MORE.
        if (refresh) {
            if (presets.isEmpty()) {
                listState = LoadingState.LOADING
            } else {
                listState = LoadingState.REFRESHING
            }
        } else {
            listState = LoadingState.LOADING_MORE
        }
        val pageSize = 18
        // Paging uses the current list size as offset: after one full page of 18, the next request
        // asks for offset 18, limit 18.
        DomoServiceFactory.createDomoService()
            .getOpenPosePresets(
                offset = if (refresh) 0 else presets.size, limit = pageSize
            )
            .enqueue(PresetsResponseCallback(pageSize, this@AIOpenPosePresetPickerBottomDialogFragment, refresh))
    }

    /** 预设列表请求回调 */
    private class PresetsResponseCallback(
        private val pageSize: Int,
        private val fragment: AIOpenPosePresetPickerBottomDialogFragment,
        private val isRefresh: Boolean
    ) : DomoSimpleCallback<DomoResult<AIOpenPosePresetsOut>>() {
        override fun onError(t: Throwable) {
            // The list is left unchanged on failure; only the state changes.
            fragment.listState = LoadingState.ERROR
        }

        override fun onSuccess(body: DomoResult<AIOpenPosePresetsOut>) {
            val list = body.data.presets

            // A short page means the end: 18 items keeps NORMAL, so when the last page holds
            // exactly 18, one more request returning 0 is needed to reach NO_MORE_DATA.
            fragment.listState =
                if (list.size < pageSize) LoadingState.NO_MORE_DATA else LoadingState.NORMAL

            if (isRefresh) {
                fragment.presets.clear()
                fragment.presets.addAll(list)
            } else {
                val combined =
                    (fragment.presets + list).distinctBy { it.id }
                fragment.presets.clear()
                fragment.presets.addAll(combined)
            }
        }
    }

}
