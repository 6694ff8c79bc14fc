/*
 * Base for photo-based editors whose view model is VelmeZaAvaConfigViewModel. configListener
 * records gender and glasses in Compose state and passes every other config callback to the view
 * model. A tap on the reference image starts a chain of three activity results (guide, face
 * camera, crop), and the crop becomes the reference image. submitPost first uploads that image and
 * only then builds the parameters through extra and creates the post.
 */
package com.talribex.community.createPost.velmeZa.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.viewModels
import api.DomoService
import app.prirozo.EditorImageAsset
import com.talribex.community.common.DomoFaceRecognizeCameraActivity
import com.talribex.community.createPost.velmeZa.DomoVelmeZaAvatarCropActivity
import com.talribex.community.createPost.velmeZa.tips.VelmeZaCameraGuideActivity
import com.talribex.community.createPost.velmeZa.viewModel.VelmeZaAvaConfigViewModel
import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.HairstylistGender
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.VelmeZaChannel
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaExtra
import photo.upload.LocalImage
import velmeza.ReferenceImage
import velmeza.VelmeZaAcgConfig
import velmeza.avatareditor.VelmeZaConfigListener
import velmeza.avatareditor.VelmeZaPortraitConfigListener
import velmeza.avatareditor.VelmeZaEditorCallbacks

/**
 * What the avatar, hairstylist and photographer editors share: their options from the server, price,
 * balance sheet, checks, request and taps. [needsImage]: the request needs a photo of the user.
 */
abstract class VelmeZaAvaCommandFragment(needsImage: Boolean) : VelmeZaConfigCommandFragment<VelmeZaAvaConfigViewModel>(needsImage) {
    override val viewModel: VelmeZaAvaConfigViewModel by viewModels()

    /** The hairstylist's and photographer's gender and glasses, set through [configListener]. */
    protected val gender = mutableStateOf(HairstylistGender.MALE)
    /**
     * Starts false; the user can turn it on through onGlassesChange.
     */
    protected val glasses = mutableStateOf(false)

    // Lazy: the view model is there only once the fragment is attached.
    protected val configListener: VelmeZaPortraitConfigListener by lazy {
        // The `by viewModel` delegation passes every VelmeZaConfigListener member to the view
        // model, so only the gender and glasses calls stay in the fragment.
        object : VelmeZaPortraitConfigListener, VelmeZaConfigListener by viewModel {
            override fun onGenderChange(gender: HairstylistGender) {
                this@VelmeZaAvaCommandFragment.gender.value = gender
            }

            override fun onGlassesChange(glasses: Boolean) {
                this@VelmeZaAvaCommandFragment.glasses.value = glasses
            }
        }
    }

    // The user's photo: the camera guide, then the face camera, then the square avatar crop, which becomes the reference image.
    private val avatarCrop = registerForActivityResult(DomoVelmeZaAvatarCropActivity.ResultContract()) { result ->
        val uri = result?.uri ?: return@registerForActivityResult
        // The cropped photo replaces any earlier reference image as a local image, keyed by the
        // uri's string and with no remote ref yet.
        viewModel.setReferenceImage(ReferenceImage(EditorImageAsset(null, LocalImage(uri.toString(), uri)), null))
    }
    /**
     * Without a uri the chain stops; otherwise the crop opens on the photo taken.
     */
    private val faceCamera = registerForActivityResult(DomoFaceRecognizeCameraActivity.ResultContract()) { it?.uri?.let(avatarCrop::launch) }
    /**
     * A false result from the guide ends the chain before the camera opens.
     */
    private val cameraGuide = registerForActivityResult(VelmeZaCameraGuideActivity.ResultContract()) { if (it) faceCamera.launch(Unit) }

    /**
     * Replaces the base class's image picker, so these editors take their photo through the camera
     * chain.
     */
    override fun onClickReferenceImage() = cameraGuide.launch(Unit)

    override fun rewardAdOffer() = viewModel.postVelmeZaAvaOut.value.let { (it?.domoCoinsCountPerRewardAD ?: 0) to (it?.adEnabled == true) }

    /**
     * Null until the options load.
     */
    override fun aspectRatio(orientation: VelmeZaOrientation) = viewModel.postVelmeZaAvaOut.value?.aspectRatioSize(orientation)

    /** The request's parameters from the prompt and the config. */
    protected open fun extra(title: String, config: VelmeZaAcgConfig?): VelmeZaExtra = velmeZaExtra(title, config)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The options are stored before any preset is applied to them.
        setupAD()
        loadVelmeZaOptions(viewModel, DomoService::getVelmeZaConfig) {
            viewModel.setPostVelmeZaOut(it)
            takeVelmeZaPreset()?.let(viewModel::applyPreset)
        }
    }

    override fun submitPost(
        userToken: String,
        torratixId: String,
        successBlock: (postTimeline: PostTimeline) -> Unit,
        errorBlock: (error: Throwable, errorCode: DomoErrorCode?) -> Unit
    ) {
        // A failed upload reaches errorBlock with no error code, and no post is created.
        uploadReferenceImage(userToken, viewModel.config?.referenceImage, { errorBlock(it, null) }) {
            // Title and config are read when the upload finishes, so edits made during the upload
            // are included.
            val extra = extra(viewModel.title.value?.text.orEmpty(), viewModel.config)
            createVelmeZaPost(userToken, torratixId, extra, viewModel.config?.postVisibility, VelmeZaPostResultCallback(this, userToken, successBlock, errorBlock))
        }
    }
}
