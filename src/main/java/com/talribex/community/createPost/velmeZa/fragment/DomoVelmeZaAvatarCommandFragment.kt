package com.talribex.community.createPost.velmeZa.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import api.DomoService
import com.talribex.community.createPost.velmeZa.viewModel.VelmeZaAvaConfigViewModel
import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.VelmeZaChannel
import velmeza.avatareditor.VelmeZaAvatarEditorView
import velmeza.avatareditor.VelmeZaEditorCallbacks

/** The avatar editor: a prompt and an optional reference photo in [VelmeZaAvatarEditorView]. */
class DomoVelmeZaAvatarCommandFragment : BaseVelmeZaCommandFragment(), VelmeZaEditorCallbacks {
    val viewModel: VelmeZaAvaConfigViewModel by viewModels()

    override val remainingAdTimes: Int? get() = viewModel.config?.remainingAdTimes

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        velmeZaComposeView(viewModel, { listener?.onContentChange(this) }) { config, title, coins ->
            VelmeZaAvatarEditorView(title, config, this, viewModel, coinPrice = coins)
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

    override fun validData(): Throwable? = velmeZaValidData(viewModel, needsImage = false)

    override fun submitPost(
        userToken: String,
        torratixId: String,
        successBlock: (postTimeline: PostTimeline) -> Unit,
        errorBlock: (error: Throwable, errorCode: DomoErrorCode?) -> Unit
    ) {
        uploadReferenceImage(userToken, viewModel.config?.referenceImage, { errorBlock(it, null) }) {
            val extra = velmeZaExtra(viewModel.title.value?.text.orEmpty(), viewModel.config)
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
