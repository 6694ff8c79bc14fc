/*
 * Shows a non-draggable, fixed-height bottom sheet that loads a post's AI parameters and lets the
 * user start a remix from them. newInstance puts the post id, image index and torratix id into the
 * arguments, and onCreateDialog reads them back, builds the Compose content and starts the first
 * fetch. The fetch writes listState and postAIParams, which are Compose state, so the content
 * redraws when the request finishes. The build button sends the params, converted for the chosen
 * image, to the post editor and closes the sheet, and reload runs the fetch again.
 */
package com.talribex.community.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import api.DomoServiceFactory
import api.DomoSimpleCallback
import app.community.VelmeZaPreset
import app.posts.setRoundedTopOutline
import velmeza.picker.LoadingState
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostAIParams
import com.talribex.community.usercenter.UserCenter
import elrofen.PostAIParamsDialogContentView
import rx.dismissSafely

internal class PostAIParamsBottomFragmentDialog : BottomSheetDialogFragment() {
    private var postId: String? = null
    private var imageIndex: Int? = null
    /**
     * These three fields are Compose state, so assigning them from the callback or from
     * onCreateDialog recomposes the sheet. postId and imageIndex are only read in code, so they
     * are plain fields.
     */
    private var postAIParams: PostAIParams? by mutableStateOf(null)
    private var listState by mutableStateOf(LoadingState.LOADING)
    private var torratixId: String? by mutableStateOf(null)

    private fun fetchPostAIParams() {
        // With no logged-in token or no postId this returns without a request or a state change,
        // so the sheet stays in its initial LOADING state.
        val token = UserCenter.getInstance().currentUser?.token ?: return
        val postId = this.postId ?: return
        // Resetting to LOADING first lets a reload after an error show loading again, moving from
        // ERROR to LOADING and then to NORMAL or ERROR when the callback fires.
        listState = LoadingState.LOADING
        DomoServiceFactory.createDomoService(token).getPostAIParams(postId).enqueue(object : DomoSimpleCallback<DomoResult<PostAIParams>>() {
            override fun onError(t: Throwable) {
                listState = LoadingState.ERROR
            }

            override fun onSuccess(body: DomoResult<PostAIParams>) {
                listState = LoadingState.NORMAL
                postAIParams = body.data
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only a BottomSheetDialog is set up. Any other dialog is returned as it is, without
        // reading arguments or fetching.
        if (dialog !is BottomSheetDialog) {
            return dialog
        }

        postId = arguments?.getString(EXTRA_POST_ID)
        // Bundle.getInt returns 0 for a missing key, so imageIndex is null only when arguments is null
        // and is never null otherwise.
        imageIndex = arguments?.getInt(EXTRA_IMAGE_INDEX)
        torratixId = arguments?.getString(EXTRA_TORRATIX_ID)

        dialog.behavior.isDraggable = false

        val composeView = ComposeView(dialog.context)
        composeView.setContent {
            PostAIParamsDialogContentView(
                torratixId = torratixId,
                params = postAIParams,
                listState = listState,
                onClickBuildButton = {
                    val params = postAIParams
                    val torratixId = this@PostAIParamsBottomFragmentDialog.torratixId
                    val imageIndex = this@PostAIParamsBottomFragmentDialog.imageIndex
                    if (params != null && torratixId != null && imageIndex != null) {
                        // Remix proceeds only when params, torratixId and imageIndex are all present;
                        // otherwise the click does nothing.
                        val extra = params.toVelmeZaExtra(imageIndex)
                        DomoNavigator.openPostEditorForTorratixId(
                            context = composeView.context,
                            torratixId = torratixId,
                            velmeZaPreset = VelmeZaPreset.fromExtraWithVisibility(extra, null),
                        )
                        // The sheet closes only after the editor has been opened.
                        this@PostAIParamsBottomFragmentDialog.dialog?.dismissSafely()
                    }
                },
                onClickCollapsedArrow = {
                    this@PostAIParamsBottomFragmentDialog.dialog?.dismissSafely()
                },
                onReload = {
                    fetchPostAIParams()
                },
            )
        }
        dialog.setContentView(composeView)

        dialog.setRoundedTopOutline()

        // This lookup runs after setContentView has placed the content inside the sheet container.
        // The same dimension sets both the height and the peek height, so the sheet opens at its
        // full fixed height.
        dialog.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)?.let { view ->
            val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.height = resources.getDimensionPixelSize(R.dimen.domo_ai_params_dialog_height)
            view.layoutParams = marginLayoutParams

            dialog.behavior.peekHeight = resources.getDimensionPixelSize(R.dimen.domo_ai_params_dialog_height)
        }

        // The fields were filled from the arguments above, so this first fetch can see postId.
        fetchPostAIParams()

        return dialog
    }

    companion object {

        private const val EXTRA_POST_ID = "extra_post_id"
        private const val EXTRA_IMAGE_INDEX = "extra_user_id"
        private const val EXTRA_TORRATIX_ID = "extra_torratix_id"

        /**
         * All three values are non-null, so a dialog built this way reads a non-null postId and
         * torratixId back in onCreateDialog.
         */
        fun newInstance(postId: String, imageIndex: Int, torratixId: String): PostAIParamsBottomFragmentDialog {
            return PostAIParamsBottomFragmentDialog().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_POST_ID, postId)
                    putInt(EXTRA_IMAGE_INDEX, imageIndex)
                    putString(EXTRA_TORRATIX_ID, torratixId)
                }
            }
        }
    }
}
