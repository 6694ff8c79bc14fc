/*
 * The ACG editor fragment, plus the helpers that the AI command fragments of this package share.
 * The ACG fragment inflates a classic view, pushes view-model state into it through observers, and
 * takes user actions back as VelmeZaActionListener calls. The Compose editors use
 * velmeZaComposeView instead. The editors share one flow. loadVelmeZaOptions fills the view model
 * once, takeVelmeZaPreset hands over a remix at most once, and velmeZaValidData gates publishing.
 * submitPost then runs uploadReferenceImage, and after it createVelmeZaPost with an extra that
 * velmeZaExtra builds from the config.
 */
package com.talribex.community.createPost.velmeZa.fragment

import analytics3.UploadImageType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.talribex.community.createPost.PostEditorViewModel
import com.talribex.community.createPost.VelmeZaReferenceImageCropActivity
import com.talribex.community.createPost.velmeZa.VelmeZaReferenceImagePainterActivity
import com.talribex.community.createPost.velmeZa.dialog.VelmeZaAdvancedSettingsBottomFragment
import com.talribex.community.createPost.velmeZa.picker.AIBuildControlPickerBottomFragment
import com.talribex.community.createPost.velmeZa.picker.VelmeZaResolutionPickerBottomFragment
import retrofit2.Call
import api.DomoResultCallback
import api.DomoService
import api.DomoSimpleCallback
import api.DomoServiceFactory
import app.community.VelmeZaPreset
import app.community.VelmeZaPresetHolder
import app.permission.ToastBuilder
import app.prirozo.EditorImageAsset
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.createPost.velmeZa.editor.VelmeZaConfigAndroidView
import com.talribex.community.createPost.velmeZa.editor.VelmeZaCosEditorAndroidView
import com.talribex.community.createPost.velmeZa.viewModel.VelmeZaAcgConfigViewModel
import com.talribex.community.createPost.velmeZa.viewModel.VelmeZaAnimatorConfigViewModel
import com.talribex.community.createPost.velmeZa.viewModel.VelmeZaBaseConfigViewModel
import com.talribex.community.databinding.DomoVelmezaCommandFragmentBinding
import com.talribex.community.service.model.AIAnimateIntensity
import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.HairstylistGender
import com.talribex.community.service.model.PostCreateVelmeZa
import com.talribex.community.service.model.PostCreateVelmeZaErrorCodeV2
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostVelmeZaAcgOutV2
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.service.model.VelmeZaChannel
import com.talribex.community.service.model.VelmeZaControlNet
import com.talribex.community.service.model.VelmeZaExtra
import com.talribex.community.service.model.VelmeZaMode
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaPostTag
import com.talribex.community.service.model.VelmeZaResolution
import com.talribex.community.usercenter.UserCenter
import composer.EditorListener
import kotlin.math.roundToInt
import photo.upload.LocalImage
import velmeza.ReferenceImage
import velmeza.VelmeZaAcgConfig
import velmeza.avatareditor.VelmeZaActionListener
import velmeza.avatareditor.VelmeZaConfigListener

/**
 * The anime (ACG) text-to-image editor: prompt, model, size and advanced settings in
 * [VelmeZaConfigAndroidView], sent as one AI artwork request.
 */
class DomoVelmeZaCommandFragment : VelmeZaConfigCommandFragment<VelmeZaAcgConfigViewModel>(needsImage = false), VelmeZaActionListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     * Code that may run outside the view's lifetime reaches it through the safe call.
     */
    internal var _binding: DomoVelmezaCommandFragmentBinding? = null

    override val viewModel: VelmeZaAcgConfigViewModel by viewModels()

    /** Whether the prompt has the focus; with the keyboard open the activity swaps its buttons for it. */
    var isFocused = false
        /**
         * Written only by onFocusChanged.
         */
        private set

    // The painter's picture and the area it marks to draw again become the reference image.
    private val paint = registerForActivityResult(VelmeZaReferenceImagePainterActivity.ResultContract()) { result ->
        val uri = result?.imageUri ?: return@registerForActivityResult
        // The painted picture becomes a local-only asset with no remote image yet, and
        // uploadReferenceImage sends it at submit. A missing draw-area uri leaves that part null.
        viewModel.setReferenceImage(ReferenceImage(EditorImageAsset(null, LocalImage(uri.toString(), uri)), result.drawAreaImageUri?.let { EditorImageAsset(null, LocalImage(it.toString(), it)) }))
    }

    /**
     * Before the options arrive, this is 0 coins with ads off.
     */
    override fun rewardAdOffer() = viewModel.postVelmeZaAcgOut.value.let { (it?.domoCoinsCountPerRewardAD ?: 0) to (it?.adEnabled == true) }

    override fun aspectRatio(orientation: VelmeZaOrientation) = viewModel.postVelmeZaAcgOut.value?.aspectRatioSize(orientation)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to container, because the fragment adds the returned root itself.
        val binding = DomoVelmezaCommandFragmentBinding.inflate(inflater, container, false)
        _binding = binding
        // Taps and focus changes from the config view come back to this fragment as
        // VelmeZaActionListener calls.
        binding.configView.setListener(this)
        // Batch count and watermark have no setter of their own in the ACG view model.
        binding.configView.setDelegate(object : VelmeZaConfigListener, EditorListener by viewModel {
            // Copying the config gives the LiveData a new value, so its observers, including the
            // config view, see the change. With no config yet (options not loaded), it stays null
            // and the count is dropped.
            override fun onBatchCountChange(batchCount: Int) {
                viewModel._config.value = viewModel.config?.copy(batchCount = batchCount)
                // The price is recomputed only after the config holds the new batch count, so the
                // order of these two lines matters.
                viewModel.updateTotalDomoCoinsPrice()
            }

            override fun onWatermarkChange(watermark: Boolean) {
                viewModel._config.value = viewModel.config?.copy(watermark = watermark)
            }
        })
        // The view shows every config the view model emits, including those set by the sheets, the
        // preset and the picker.
        viewModel.observableConfig.observe(viewLifecycleOwner) { binding.configView.config = it }
        viewModel.title.observe(viewLifecycleOwner) {
            binding.configView.title = it
            // Each prompt change makes the listener re-check the publish button.
            listener?.onContentChange(this)
        }
        viewModel.totalDomoCoinsPrice.observe(viewLifecycleOwner) {
            // A null price is shown as 0 coins.
            binding.configView.totalCoins = it ?: 0
            listener?.onContentChange(this)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAD()
        // The options load only when the view model has no config yet. Any model preset then needs
        // its own request, made in loadPresetModel.
        loadVelmeZaOptions(viewModel, DomoService::getVelmeZaAcgConfig) {
            viewModel.setPostVelmeZaOut(it)
            loadPresetModel()
        }
    }

    /** A remix opens on the post's model: it is loaded (the options naming it), then set and the preset applied. */
    private fun loadPresetModel() {
        // With no preset model, or no community on the activity, the plain preset path runs at
        // once without a second request.
        val modelId = VelmeZaPresetHolder.latestPreset?.modelVersion ?: return applyPreset()
        val torratixId = ViewModelProvider(requireActivity())[PostEditorViewModel::class.java].torratixLiveData.value?.id ?: return applyPreset()
        // A second options request, this time naming the preset's model, for the same community.
        DomoServiceFactory.createDomoService(UserCenter.getInstance().currentUser?.token).getVelmeZaAcgConfig(torratixId, modelId)
            .enqueue(object : DomoSimpleCallback<DomoResult<PostVelmeZaAcgOutV2>>() {
                // Success and failure both go to ApplyModelDataAction. On failure it gets null in
                // place of a model.
                override fun onSuccess(body: DomoResult<PostVelmeZaAcgOutV2>) = ApplyModelDataAction(this@DomoVelmeZaCommandFragment)(body.data.defaultModel)
                override fun onError(t: Throwable) = ApplyModelDataAction(this@DomoVelmeZaCommandFragment)(null)
            })
    }

    override fun onDestroyView() {
        // Dropped so the fragment keeps no view after destruction. Later calls such as
        // setEditFocusModel then do nothing.
        _binding = null
        super.onDestroyView()
    }

    /** Applies the settings the navigator left for the editor (a remix of a post), once. */
    fun applyPreset() {
        // takeVelmeZaPreset clears the holder, so a second call finds nothing and returns here.
        val preset = takeVelmeZaPreset() ?: return
        viewModel.setTitle(preset.title)
        viewModel.setResolutionOrientation(preset.resolution, preset.orientation)
        // The preset's image is already remote, so the asset has no local part and
        // uploadReferenceImage skips it.
        preset.image?.let { image ->
            viewModel.setReferenceImage(ReferenceImage(EditorImageAsset(image, null), preset.drawAreaImage?.let { EditorImageAsset(it, null) }))
        }
        preset.sampler?.let { viewModel.setSampler(it) }
        preset.steps?.let { viewModel.setSteps(it) }
        // Percentages arrive as whole numbers. For example, 750 becomes a scale of 7.5, and
        // velmeZaExtra turns it back into 750.
        preset.cfgScalePercent?.let { viewModel.setCFGScale(it / 100f) }
        preset.etaAncestralPercent?.let { viewModel.setEtaAncestral(it / 100f) }
        preset.negPrompt?.let { viewModel.setNegPrompt(it) }
        // The seed is passed even when null, whereas the optional fields above are skipped when
        // absent.
        viewModel.setSeed(preset.seed)
    }

    fun setEditFocusModel(focused: Boolean) {
        // Does nothing while the view does not exist.
        _binding?.configView?.isFocusModel = focused
    }

    fun onClickResolutionOrientation(resolution: VelmeZaResolution, orientation: VelmeZaOrientation) {
        viewModel.setResolutionOrientation(resolution, orientation)
    }

    override fun submitPost(
        userToken: String,
        torratixId: String,
        successBlock: (postTimeline: PostTimeline) -> Unit,
        errorBlock: (error: Throwable, errorCode: DomoErrorCode?) -> Unit
    ) {
        val config = viewModel.config
        // Unlike the animator, an upload failure here reaches errorBlock with no error code.
        uploadReferenceImage(userToken, config?.referenceImage, { errorBlock(it, null) }) {
            // ADVANCED here, while the animator keeps the SIMPLE default.
            val extra = velmeZaExtra(viewModel.title.value?.text.orEmpty(), viewModel.config, VelmeZaMode.ADVANCED)
            // VelmeZaCreateCallback takes the error codes as varargs, hence the spread.
            createVelmeZaPost(
                userToken, torratixId, extra, viewModel.config?.postVisibility,
                VelmeZaCreateCallback(successBlock, userToken, errorBlock, this, *PostCreateVelmeZaErrorCodeV2.values())
            )
        }
    }

    override fun onFocusChanged(focusState: FocusState) {
        // Stored before the activity is told, so updatePublishButtonVisibility sees the new focus.
        isFocused = focusState.isFocused
        (activity as? com.talribex.community.createPost.PostEditorActivity)?.updatePublishButtonVisibility()
    }

    override fun onClickDeleteStyle() {
        // The copy with no style replaces the config. With no config, nothing happens.
        viewModel._config.value = viewModel.config?.copy(style = null)
    }

    override fun onClickTagItem(tag: VelmeZaPostTag) {
        val title = viewModel.title.value?.text.orEmpty()
        // A blank prompt takes the tag alone. For example, the prompt "cat" with the tag "sky"
        // becomes "cat, sky".
        viewModel.setTitle(if (title.isBlank()) tag.word else "$title, ${tag.word}")
    }

    /** The size sheet answers through PostEditorActivity.onClickResolutionOrientation. */
    override fun onClickSize() {
        // The picker needs both the config and the options, so a tap before they load does
        // nothing.
        val config = viewModel.config ?: return
        val out = viewModel.postVelmeZaAcgOut.value ?: return
        // The last value tells the picker whether no reference image is set. The sheet is shown
        // with an empty tag.
        VelmeZaResolutionPickerBottomFragment.newInstance(
            VelmeZaResolutionPickerBottomFragment.Input(out.resolutions, config.resolution, config.orientation, config.referenceImage == null)
        ).show(childFragmentManager, "")
    }

    /** The sheet edits this fragment's view model. */
    override fun onClickAdvancedSettings() {
        VelmeZaAdvancedSettingsBottomFragment().show(childFragmentManager, "")
    }

    /**
     * The ACG editor has no style-image action.
     */
    override fun onClickStyleImage() {}

    /** The control picker (sharing the view model) sets the control, its reference image and strength. */
    override fun onClickBuildControl() = AIBuildControlPickerBottomFragment.newInstance(null).show(childFragmentManager, "")

    /** The reference image's thumbnail opens the painter on it. */
    override fun onClickReferenceImage() {
        val image = viewModel.config?.referenceImage ?: return
        // Falls back to portrait when there is no config, then to 1:1 when the options have no
        // ratio for that orientation.
        val ratio = aspectRatio(viewModel.config?.orientation ?: VelmeZaOrientation.PORTRAIT) ?: (1 to 1)
        // The current picture and any draw area are reopened in the painter. Its answer comes back
        // through paint and replaces the reference image.
        paint.launch(VelmeZaReferenceImagePainterActivity.Params(image.image.resolveUri(), image.drawAreaImage?.resolveUri(), ratio, true))
    }
}

// ── What the AI command fragments share ─────────────────────────────────

internal fun VelmeZaConfigAndroidView.setProhibitedWords(words: List<String>) {
    // Lets the fragments mark refused prompt words in either classic editor view.
    prohibitedWords = words
}

internal fun VelmeZaCosEditorAndroidView.setProhibitedWords(words: List<String>) {
    prohibitedWords = words
}

/** Turning the watermark off is for VIP users: the others are offered the app's VIP page. */
internal fun Fragment.openVipOffer() {
    // A fragment with no context shows nothing.
    context?.let { DimoCommunity.showOpenInDomoAppDialog(it) }
}

/**
 * Registers the reference image's pickers: a photo from the gallery, cropped to the aspect ratio of
 * the config's orientation, becomes the view model's reference image, and the crop's orientation (the one
 * chosen, or the one the picture fits) the config's. Call while the fragment is made.
 */
internal fun Fragment.referenceImagePicker(
    viewModel: () -> VelmeZaBaseConfigViewModel,
    aspectRatio: (VelmeZaOrientation) -> Pair<Int, Int>?,
): () -> Unit {
    // Registered each time this function runs, so each fragment should call it once. Without a
    // cropped uri, nothing changes.
    val crop = registerForActivityResult(VelmeZaReferenceImageCropActivity.ResultContract()) { result ->
        val uri = result?.drawImageUri ?: return@registerForActivityResult
        viewModel().setReferenceImage(
            ReferenceImage(
                EditorImageAsset(null, LocalImage(uri.toString(), uri)),
                result.drawAreaImageUri?.let { EditorImageAsset(null, LocalImage(it.toString(), it)) }
            )
        )
        // A crop with no orientation still sets the image, but leaves the config's orientation
        // alone.
        val orientation = result.orientation ?: return@registerForActivityResult
        (viewModel() as? VelmeZaAnimatorConfigViewModel)?.setOrientation(orientation)
        // Only the animator's view model and the cos fragment take the new orientation. The cos
        // fragment goes through its resolution handler, which needs the current resolution. For
        // other editors, the crop's orientation is dropped.
        val resolution = viewModel().config?.resolution ?: return@registerForActivityResult
        (this as? DomoVelmeZaCosCommandFragment)?.onClickResolutionOrientation(resolution, orientation)
    }
    val pick = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri ?: return@registerForActivityResult
        // The crop ratio comes from the current orientation's options. It falls back to 1:1 when
        // the orientation or its ratio is missing, and the orientation passed on may then be null.
        val orientation = viewModel().config?.orientation
        crop.launch(VelmeZaReferenceImageCropActivity.Params(uri, null, orientation?.let(aspectRatio) ?: (1 to 1), orientation, true))
    }
    // The returned function opens a content picker limited to images, which then leads into the
    // crop.
    return { pick.launch("image/*") }
}

/** The visibility item switches between public and only-me. */
internal fun VelmeZaBaseConfigViewModel.switchPostVisibility() {
    val visibility = config?.postVisibility ?: return
    // A null config changes nothing. PUBLIC becomes ONLY_MYSELF, and any other value becomes
    // PUBLIC.
    setPostVisibility(if (visibility == PostVisibility.PUBLIC) PostVisibility.ONLY_MYSELF else PostVisibility.PUBLIC)
}

/**
 * An editor counts as edited with a non-blank prompt or any reference image.
 */
internal fun isVelmeZaEdited(viewModel: VelmeZaBaseConfigViewModel): Boolean =
    viewModel.title.value?.text?.isNotBlank() == true || viewModel.config?.referenceImage != null

/** Null when the request may go: a reference image, or (unless [needsImage]) a prompt. */
internal fun Fragment.velmeZaValidData(viewModel: VelmeZaBaseConfigViewModel, needsImage: Boolean): Throwable? = when {
    // The order matters. A reference image passes on its own even with a blank prompt, and when
    // needsImage is true the prompt is never checked.
    viewModel.config?.referenceImage != null -> null
    needsImage -> Throwable(getString(R.string.not_reference_image))
    viewModel.title.value?.text.isNullOrBlank() -> Throwable(getString(R.string.post_title_empty))
    else -> null
}

/** Uploads the parts of [referenceImage] still only on the device, then [publish]es. */
internal fun Fragment.uploadReferenceImage(
    userToken: String,
    referenceImage: ReferenceImage?,
    onFailure: (Throwable) -> Unit,
    publish: () -> Unit,
) {
    val sources = referenceImage?.collectSources().orEmpty()
    val context = context
    val encoder = DimoCommunity.imageEncoder()
    // With nothing to send, no context or no encoder, the post is published at once without an
    // upload.
    if (sources.isEmpty() || context == null || encoder == null) return publish()
    // Each saved result is matched by its local id to the main or draw-area asset, which gets its
    // remote image for velmeZaExtra. Failures go to onFailure, and publish is not called.
    encoder.uploadImages(context, UploadImageType.AI_ARTWORK_REFERENCE_IMAGE, userToken, sources, { saved ->
        saved.forEach { result ->
            listOfNotNull(referenceImage?.image, referenceImage?.drawAreaImage)
                .filter { it.localImageRef?.id == result.localImageId }
                .forEach { it.remoteImage = DomoImage(result.uri, result.width, result.height) }
        }
        // Runs once, after every result has been matched.
        publish()
    }, onFailure)
}

/** The request's parameters from the editor's [config]; without one (options not loaded) the plain defaults. */
internal fun velmeZaExtra(
    title: String,
    config: VelmeZaAcgConfig?,
    mode: VelmeZaMode = VelmeZaMode.SIMPLE,
    gender: HairstylistGender? = null,
    glasses: Boolean? = null,
    animateIntensity: AIAnimateIntensity? = null,
) = VelmeZaExtra(
    title = title,
    orientation = config?.orientation ?: VelmeZaOrientation.PORTRAIT,
    mode = mode,
    resolution = config?.resolution ?: VelmeZaResolution.NORMAL,
    disableWatermark = config?.watermark == false,
    styleId = config?.style?.styleId,
    similarityPercent = config?.similarity?.let { (it * 100).roundToInt() },
    image = config?.referenceImage?.image?.remoteImageRef,
    drawAreaImage = config?.referenceImage?.drawAreaImage?.remoteImageRef,
    sampler = config?.sampler,
    cfgScalePercent = config?.cfgScale?.let { (it * 100).roundToInt() },
    steps = config?.steps,
    etaAncestralPercent = config?.etaAncestral?.let { (it * 100).roundToInt() },
    batchCount = config?.batchCount,
    negPrompt = config?.negPrompt,
    seed = config?.seed,
    modelVersion = config?.selectedModel?.id,
    controlNet = config?.controlType?.let { VelmeZaControlNet(it.name, config.referenceImage?.image?.remoteImageRef, config.similarity?.let { s -> (s * 100).roundToInt() }) },
    gender = gender,
    glasses = glasses,
    animateIntensity = animateIntensity,
)

internal fun createVelmeZaPost(
    userToken: String,
    torratixId: String,
    extra: VelmeZaExtra,
    visibility: PostVisibility?,
    callback: DomoResultCallback<PostTimeline, PostCreateVelmeZaErrorCodeV2>,
) {
    // A new service is made per request with the caller's token. Visibility goes as its raw value,
    // or null when there is none.
    DomoServiceFactory.createDomoService(userToken)
        .createVelmeZaPost(PostCreateVelmeZa(torratixId, extra.title, extra, visibility?.raw))
        .enqueue(callback)
}

/** The settings the navigator left for the editor (a remix of a post), taken once. */
internal fun takeVelmeZaPreset(): VelmeZaPreset? =
    VelmeZaPresetHolder.latestPreset?.also { VelmeZaPresetHolder.latestPreset = null }

/**
 * Loads the editor's options for the activity's community into [apply], which starts the view
 * model's config from them (with the model the editor was opened with, if any); a config already
 * there (the view made again) is kept.
 */
internal fun <T> BaseVelmeZaCommandFragment.loadVelmeZaOptions(
    viewModel: VelmeZaBaseConfigViewModel,
    request: (DomoService, String, Int?) -> Call<DomoResult<T>>,
    apply: (T) -> Unit,
) {
    // A config already present means the options were applied earlier, so no request goes out.
    if (viewModel.config != null) return
    val editor = ViewModelProvider(requireActivity())[PostEditorViewModel::class.java]
    // With no community on the activity yet, nothing loads and the config stays null.
    val torratixId = editor.torratixLiveData.value?.id ?: return
    // A model id of 0 counts as none, so the request then sends null.
    request(DomoServiceFactory.createDomoService(UserCenter.getInstance().currentUser?.token), torratixId, editor.initAIModelId.value?.takeIf { it != 0 })
        .enqueue(object : DomoResultCallback<T, PostCreateVelmeZaErrorCodeV2>(arrayOf()) {
            override fun onSuccess(body: DomoResult<T>) {
                // body.data goes to apply unchanged.
                apply(body.data)
            }

            override fun onError(t: Throwable, errorCode: PostCreateVelmeZaErrorCodeV2?, errorBody: Map<String, *>?, httpErrorCode: Int?) {
                // Every failure shows the same network toast. A fragment with no context shows
                // nothing.
                context?.let { showDomoToast(it.getString(R.string.domo_network_error), ToastBuilder.ToastStyle.ERROR) }
            }
        })
}

/**
 * The Compose editor of the avatar, hairstylist, photographer and animator fragments, recomposed
 * with the view model's config, prompt and price; [onChange] tells the activity of each change.
 */
internal fun Fragment.velmeZaComposeView(
    viewModel: VelmeZaBaseConfigViewModel,
    onChange: () -> Unit,
    content: @Composable (config: VelmeZaAcgConfig?, title: TextFieldValue, coins: Int) -> Unit,
): View {
    // The states start from the view model's current values, so the first draw needs no emission.
    // Coins start at 0 until the price emits.
    val config = mutableStateOf(viewModel.config)
    val title = mutableStateOf(viewModel.title.value ?: TextFieldValue())
    val coins = mutableStateOf(0)
    // A config change redraws the editor without calling onChange. Only prompt and price changes
    // reach the activity.
    viewModel.observableConfig.observe(viewLifecycleOwner) { config.value = it }
    viewModel.title.observe(viewLifecycleOwner) {
        title.value = it
        onChange()
    }
    viewModel.totalDomoCoinsPrice.observe(viewLifecycleOwner) {
        coins.value = it ?: 0
        onChange()
    }
    return ComposeView(requireContext()).apply {
        // The content reads all three states, so a change to any one of them recomposes it.
        setContent { content(config.value, title.value, coins.value) }
    }
}

/**
 * The avatar, hairstylist and photographer editors' answer to a request: the balance sheet for too
 * few coins, else the error's text.
 */
internal class VelmeZaPostResultCallback(
    private val fragment: BaseVelmeZaCommandFragment,
    private val userToken: String,
    private val success: (PostTimeline) -> Unit,
    private val failure: (Throwable, DomoErrorCode?) -> Unit,
) : DomoResultCallback<PostTimeline, PostCreateVelmeZaErrorCodeV2>(PostCreateVelmeZaErrorCodeV2.values()) {
    override fun onError(t: Throwable, errorCode: PostCreateVelmeZaErrorCodeV2?, errorBody: Map<String, *>?, httpErrorCode: Int?) {
        // failure runs first for every error. The user then sees either the balance dialog or a
        // toast.
        failure(t, errorCode)
        if (errorCode == PostCreateVelmeZaErrorCodeV2.DOMO_COINS_INSUFFICIENT_BALANCE) {
            fragment.openInsufficientBalanceDialog(false)
            return
        }
        // A fragment with no context shows no toast.
        val context = fragment.context ?: return
        // When the code is unknown, it falls back to the generic create-failure text.
        fragment.showDomoToast(
            errorCode?.localizedDescription(context) ?: context.getString(R.string.create_failure),
            ToastBuilder.ToastStyle.ERROR
        )
    }

    override fun onSuccess(body: DomoResult<PostTimeline>) {
        success(body.data)
        // After success, the profile is fetched again for this token. Both callbacks are empty, so
        // the result is not handled here.
        UserCenter.getInstance().fetchProfile(userToken, {}, {})
    }
}
