/*
 * An animator editor built on the shared command-fragment helpers. A Compose editor view is fed
 * from its own view model, the options load once the view exists, and submitting uploads the
 * reference image before creating the post. The chosen intensity lives in the view model and is
 * mirrored into a Compose state. That state redraws the editor and goes into the request's extra.
 * The intensity sheet writes to the view model, and the observer carries the value back to the
 * state.
 */
package com.talribex.community.createPost.velmeZa.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.viewModels
import api.DomoService
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talribex.community.createPost.velmeZa.viewModel.VelmeZaAnimatorConfigViewModel
import com.talribex.community.databinding.DomoActionSheetAiAnimateIntensityBinding
import com.talribex.community.service.model.AIAnimateIntensity
import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.PostCreateVelmeZaErrorCodeV2
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.VelmeZaChannel
import com.talribex.community.service.model.VelmeZaOrientation
import rx.DialogUtils
import velmeza.avatareditor.VelmeZaAnimatorEditorView
import velmeza.avatareditor.VelmeZaEditorCallbacks

/** The animator editor: a prompt and a reference image animated at the chosen intensity. */
class DomoVelmeZaAnimatorCommandFragment : VelmeZaConfigCommandFragment<VelmeZaAnimatorConfigViewModel>(needsImage = false) {
    override val viewModel: VelmeZaAnimatorConfigViewModel by viewModels()

    /**
     * Starts at MEDIUM until the view model's value arrives through the observer in onCreateView.
     */
    private val animateIntensity = mutableStateOf(AIAnimateIntensity.MEDIUM)

    /** The words the server refused in the prompt, marked in it. */
    private val prohibitedWords = mutableStateOf<List<String>?>(null)

    /**
     * A pair of coins per rewarded ad and whether ads are on. Before the options load it is 0 to
     * false.
     */
    override fun rewardAdOffer() = viewModel.postVelmeZaAnimatorOut.value.let { (it?.domoCoinsCountPerRewardAD ?: 0) to (it?.adEnabled == true) }

    /**
     * Null until the options have loaded, so callers must supply their own fallback ratio.
     */
    override fun aspectRatio(orientation: VelmeZaOrientation) = viewModel.postVelmeZaAnimatorOut.value?.aspectRatioSize(orientation)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Mirrors the view model into the state that the editor lambda reads, so a pick in the
        // sheet redraws the editor with the new intensity.
        viewModel.animateIntensity.observe(viewLifecycleOwner) { animateIntensity.value = it }
        return velmeZaComposeView(viewModel, { listener?.onContentChange(this) }) { config, title, coins ->
            VelmeZaAnimatorEditorView(
                title, config, this, viewModel,
                coins = coins, animateIntensity = animateIntensity.value, tags = prohibitedWords.value
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAD()
        // Returns at once when the view model already has a config, so a recreated view keeps the
        // edits. The preset is applied after the options, so its values win over their defaults.
        loadVelmeZaOptions(viewModel, DomoService::getVelmeZaConfig) {
            viewModel.setPostVelmeZaOut(it)
            takeVelmeZaPreset()?.let(viewModel::applyPreset)
        }
    }

    fun setProhibitedWords(words: List<*>) {
        // Each element becomes its toString, so the editor always gets plain strings whatever list
        // the caller holds.
        prohibitedWords.value = words.map { it.toString() }
    }

    override fun submitPost(
        userToken: String,
        torratixId: String,
        successBlock: (postTimeline: PostTimeline) -> Unit,
        errorBlock: (error: Throwable, errorCode: DomoErrorCode?) -> Unit
    ) {
        // The post is created only inside the upload's callback. By then velmeZaExtra can read the
        // reference image's remote references.
        uploadReferenceImage(userToken, viewModel.config?.referenceImage, UploadFailureHandler(errorBlock, this)) {
            // The mode keeps the SIMPLE default. Only the intensity is added on top of the
            // config's fields.
            val extra = velmeZaExtra(
                viewModel.title.value?.text.orEmpty(), viewModel.config, animateIntensity = animateIntensity.value
            )
            createVelmeZaPost(
                userToken, torratixId, extra, viewModel.config?.postVisibility,
                PostCreateCallback(successBlock, userToken, errorBlock, this, PostCreateVelmeZaErrorCodeV2.values())
            )
        }
    }

    /** The intensity sheet: low, medium or high, or cancel. */
    override fun onClickAnimateIntensity() {
        val context = context ?: return
        val dialog = BottomSheetDialog(context)
        val binding = DomoActionSheetAiAnimateIntensityBinding.inflate(layoutInflater)
        listOf(
            binding.intensityLow to AIAnimateIntensity.LOW,
            binding.intensityMedium to AIAnimateIntensity.MEDIUM,
            binding.intensityHigh to AIAnimateIntensity.HIGH,
        ).forEach { (item, intensity) ->
            item.setOnClickListener {
                // The sheet writes only to the view model. The observer in onCreateView then
                // updates animateIntensity.
                viewModel.setAnimateIntensity(intensity)
                DialogUtils.dismiss(dialog)
            }
        }
        binding.cancelButton.setOnClickListener { DismissDialogClickHandler(dialog)(it) }
        dialog.setContentView(binding.root)
        DialogUtils.show(dialog)
    }
}
