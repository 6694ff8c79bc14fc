package com.talribex.community.createPost.velmeZa.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.viewModels
import api.DomoService
import com.talribex.community.createPost.velmeZa.viewModel.VelmeZaAvaConfigViewModel
import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.HairstylistGender
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.VelmeZaChannel
import velmeza.avatareditor.VelmeZaPhotographerEditorView
import velmeza.avatareditor.VelmeZaConfigListener
import velmeza.avatareditor.VelmeZaConfigListener2
import velmeza.avatareditor.VelmeZaEditorCallbacks

/** The photographer editor: portraits drawn from a photo of the user, with or without glasses. */
class DomoVelmeZaPhotographerCommandFragment : BaseVelmeZaCommandFragment(), VelmeZaEditorCallbacks {
    val viewModel: VelmeZaAvaConfigViewModel by viewModels()

    private val gender = mutableStateOf(HairstylistGender.MALE)
    private val glasses = mutableStateOf(false)

    // Lazy: the view model is there only once the fragment is attached.
    private val configListener by lazy {
        object : VelmeZaConfigListener2, VelmeZaConfigListener by viewModel {
            override fun onGenderChange(gender: HairstylistGender) {
                this@DomoVelmeZaPhotographerCommandFragment.gender.value = gender
            }

            override fun onGlassesChange(glasses: Boolean) {
                this@DomoVelmeZaPhotographerCommandFragment.glasses.value = glasses
            }
        }
    }

    override val remainingAdTimes: Int? get() = viewModel.config?.remainingAdTimes

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        velmeZaComposeView(viewModel, { listener?.onContentChange(this) }) { config, _, coins ->
            VelmeZaPhotographerEditorView(config, this, configListener, coinsPrice = coins, glasses = glasses.value)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAD()
        loadVelmeZaOptions(viewModel, DomoService::getVelmeZaConfig) {
            viewModel.setPostVelmeZaOut(it)
            takeVelmeZaPreset()?.let(viewModel::applyPreset)
        }
    }

    override fun openInsufficientBalanceDialog(checkMode: Boolean) {
        val out = viewModel.postVelmeZaAvaOut.value
        openInsufficientBalanceDialog(checkMode, getDomoCoinsPrice() ?: 0, out?.domoCoinsCountPerRewardAD ?: 0, out?.adEnabled == true)
    }

    override fun getDomoCoinsPrice(): Int? = viewModel.totalDomoCoinsPrice.value

    override fun isPostEdited(): Boolean = isVelmeZaEdited(viewModel)

    override fun validData(): Throwable? = velmeZaValidData(viewModel, needsImage = true)

    override fun submitPost(
        userToken: String,
        torratixId: String,
        successBlock: (postTimeline: PostTimeline) -> Unit,
        errorBlock: (error: Throwable, errorCode: DomoErrorCode?) -> Unit
    ) {
        uploadReferenceImage(userToken, viewModel.config?.referenceImage, { errorBlock(it, null) }) {
            val extra = velmeZaExtra(viewModel.title.value?.text.orEmpty(), viewModel.config, glasses = glasses.value)
            createVelmeZaPost(userToken, torratixId, extra, VelmeZaPostResultCallback(this, userToken, successBlock, errorBlock))
        }
    }

    override fun onClickAIArtBuildButton() {
        listener?.onClickPublishButton()
    }

    override fun onClickFreeCoinsText() = openInsufficientBalanceDialog(true)

    override fun onClickChannel(channel: VelmeZaChannel) = viewModel.setChannel(channel)

    override fun onClickWatermarkItem() = openVipOffer()

    override fun onClickModel() {}
    override fun onClickPostVisibility() {}
    override fun onClickBatchCount() {}
    override fun onClickAnimateIntensity() {}
    override fun onClickReferenceImage() {}
}
