/*
 * A cos editor screen that turns a reference photo into the chosen style. onCreateView binds the
 * config view to VelmeZaAvaConfigViewModel and pushes config, title and price changes into it.
 * onViewCreated loads the server's options. submitPost stores the token, builds a
 * PostCreateVelmeZaCosV3, and uploads the reference image's sources if there are any; otherwise it
 * goes straight to publish, which fills in title, visibility and parameters and sends the request.
 * The userToken field links these steps: publish reads the token that submitPost stored, and does
 * nothing if no token was stored.
 */
package com.talribex.community.createPost.velmeZa.fragment

import analytics3.UploadImageType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import api.DomoServiceFactory
import api.DomoService
import com.talribex.community.DimoCommunity
import com.talribex.community.createPost.velmeZa.viewModel.VelmeZaAvaConfigViewModel
import com.talribex.community.databinding.DomoVelmezaCosCommandFragmentBinding
import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.PostCreateVelmeZaCosV3
import com.talribex.community.service.model.PostCreateVelmeZaErrorCodeV2
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.VelmeZaChannel
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaResolution
import velmeza.avatareditor.VelmeZaEditorCallbacks

/**
 * The cos editor: a photo as the reference image, turned into the chosen style. Its request is
 * [PostCreateVelmeZaCosV3]; the upload and answer callbacks are in DomoVelmeZaCosCommandFragment.kt.
 */
class DomoVelmeZaCosCommandFragment : VelmeZaConfigCommandFragment<VelmeZaAvaConfigViewModel>(needsImage = true) {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    internal var _binding: DomoVelmezaCosCommandFragmentBinding? = null

    override val viewModel: VelmeZaAvaConfigViewModel by viewModels()

    /**
     * Null until the first submitPost call; publish returns without sending, and without calling
     * either block, while it is still null.
     */
    private var userToken: String? = null

    /**
     * Gives (0, false) until the options load; with options of 5 coins per ad and ads on, it gives
     * (5, true).
     */
    override fun rewardAdOffer() = viewModel.postVelmeZaAvaOut.value.let { (it?.domoCoinsCountPerRewardAD ?: 0) to (it?.adEnabled == true) }

    /**
     * Null until the options load, so the picker then has no crop ratio.
     */
    override fun aspectRatio(orientation: VelmeZaOrientation) = viewModel.postVelmeZaAvaOut.value?.aspectRatioSize(orientation)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DomoVelmezaCosCommandFragmentBinding.inflate(inflater, container, false)
        _binding = binding
        binding.configView.setListener(this)
        binding.configView.setDelegate(viewModel)
        // The observers are bound to viewLifecycleOwner, so they stop at onDestroyView together
        // with _binding.
        viewModel.observableConfig.observe(viewLifecycleOwner) { binding.configView.config = it }
        viewModel.title.observe(viewLifecycleOwner) {
            binding.configView.title = it
            // Tells the host the content changed, so it can read the title and price again.
            listener?.onContentChange(this)
        }
        viewModel.totalDomoCoinsPrice.observe(viewLifecycleOwner) {
            // A price not yet computed shows as 0 coins.
            binding.configView.totalCoins = it ?: 0
            listener?.onContentChange(this)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAD()
        // The options are stored first; only then is a preset from takeVelmeZaPreset, if there is
        // one, applied on top of them.
        loadVelmeZaOptions(viewModel, DomoService::getVelmeZaConfig) {
            viewModel.setPostVelmeZaOut(it)
            takeVelmeZaPreset()?.let(viewModel::applyPreset)
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    fun onClickResolutionOrientation(resolution: VelmeZaResolution, orientation: VelmeZaOrientation) {
        // The size is looked up in the loaded options for the new pair, and is null if they have
        // not loaded; with no config yet, _config stays null.
        viewModel._config.value = viewModel.config?.copy(
            resolution = resolution,
            orientation = orientation,
            selectedSize = viewModel.postVelmeZaAvaOut.value?.size(resolution, orientation),
        )
        // Runs after the config is set, so the price is computed from the new resolution and
        // orientation.
        viewModel.updateTotalDomoCoinsPrice()
    }

    override fun submitPost(
        userToken: String,
        torratixId: String,
        successBlock: (postTimeline: PostTimeline) -> Unit,
        errorBlock: (error: Throwable, errorCode: DomoErrorCode?) -> Unit
    ) {
        // Kept for publish, which may run later from the upload callback.
        this.userToken = userToken
        val config = viewModel.config
        val referenceImage = config?.referenceImage
        // The same post object is passed to UploadImagesCallback, so anything set on it after the
        // upload reaches the request.
        val post = PostCreateVelmeZaCosV3(torratixId, referenceImage?.image?.remoteImageRef, referenceImage?.drawAreaImage?.remoteImageRef)
        val title = viewModel.title.value?.text.orEmpty()
        val sources = referenceImage?.collectSources().orEmpty()
        val context = context
        val encoder = DimoCommunity.imageEncoder()
        // If any piece is missing, nothing is uploaded; for example, with no reference image the
        // sources are empty and the post is published at once with empty content.
        if (config == null || sources.isEmpty() || context == null || encoder == null) {
            return publish(title, "", post, successBlock, errorBlock)
        }
        // Success goes to UploadImagesCallback, which holds the config, post, title and blocks;
        // failure is passed to errorBlock through UploadFailureCallback.
        encoder.uploadImages(
            context, UploadImageType.AI_ARTWORK_REFERENCE_IMAGE, userToken, sources,
            UploadImagesCallback(config, post, this, title, "", successBlock, errorBlock),
            UploadFailureCallback(errorBlock, this)
        )
    }

    /** Sends the request, its images uploaded: [title] is the prompt; an AI request has no [content]. */
    fun publish(
        title: String,
        content: String,
        post: PostCreateVelmeZaCosV3,
        onSuccess: (PostTimeline) -> Unit,
        onError: (Throwable, DomoErrorCode?) -> Unit,
    ) {
        post.title = title
        // Null if there is no config.
        post.visibility = viewModel.config?.postVisibility?.raw
        post.aiParams = velmeZaExtra(title, viewModel.config)
        // Title, visibility and parameters are set before this check, so the post is filled even
        // when nothing is sent.
        val token = userToken ?: return
        DomoServiceFactory.createDomoService(token).createVelmeZaCosPost(post)
            .enqueue(PublishResultCallback(onSuccess, token, onError, this, *PostCreateVelmeZaErrorCodeV2.values()))
    }
}
