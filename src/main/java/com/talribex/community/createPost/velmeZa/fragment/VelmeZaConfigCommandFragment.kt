package com.talribex.community.createPost.velmeZa.fragment

import com.talribex.community.createPost.velmeZa.picker.VelmeZaModelPickerBottomFragment
import com.talribex.community.createPost.velmeZa.viewModel.VelmeZaAcgConfigViewModel
import com.talribex.community.createPost.velmeZa.viewModel.VelmeZaAvaConfigViewModel
import com.talribex.community.createPost.velmeZa.viewModel.VelmeZaBaseConfigViewModel
import com.talribex.community.service.model.VelmeZaChannel
import com.talribex.community.service.model.VelmeZaModelData
import com.talribex.community.service.model.VelmeZaOrientation
import velmeza.avatareditor.VelmeZaEditorCallbacks

/**
 * What the AI editors built on a [VelmeZaBaseConfigViewModel] share: price, balance sheet, checks and the
 * common taps. [needsImage]: the request needs a reference photo.
 */
abstract class VelmeZaConfigCommandFragment<VM : VelmeZaBaseConfigViewModel>(private val needsImage: Boolean) :
    BaseVelmeZaCommandFragment(), VelmeZaEditorCallbacks {
    abstract val viewModel: VM

    /** From the server's options: the coins a rewarded ad gives, and whether ads are on. */
    protected abstract fun rewardAdOffer(): Pair<Int, Boolean>

    /** The reference image's crop for [orientation], from the server's options. */
    protected abstract fun aspectRatio(orientation: VelmeZaOrientation): Pair<Int, Int>?

    private val pickReferenceImage = referenceImagePicker({ viewModel }) { aspectRatio(it) }

    override val remainingAdTimes: Int? get() = viewModel.config?.remainingAdTimes

    override fun openInsufficientBalanceDialog(checkMode: Boolean) {
        val (coinsPerRewardAd, adEnabled) = rewardAdOffer()
        openInsufficientBalanceDialog(checkMode, getDomoCoinsPrice() ?: 0, coinsPerRewardAd, adEnabled)
    }

    // The activity asks before its pager has attached the fragment (and its view model): no price yet.
    override fun getDomoCoinsPrice(): Int? = if (isAdded) viewModel.totalDomoCoinsPrice.value else null

    override fun isPostEdited(): Boolean = isVelmeZaEdited(viewModel)

    override fun validData(): Throwable? = velmeZaValidData(viewModel, needsImage)

    override fun onClickAIArtBuildButton() {
        listener?.onClickPublishButton()
    }

    override fun onClickFreeCoinsText() = openInsufficientBalanceDialog(true)

    override fun onClickChannel(channel: VelmeZaChannel) = viewModel.setChannel(channel)

    override fun onClickWatermarkItem() = openVipOffer()

    override fun onClickReferenceImage() = pickReferenceImage()

    override fun onClickPostVisibility() = viewModel.switchPostVisibility()

    override fun onClickModel() = VelmeZaModelPickerBottomFragment().show(childFragmentManager, "")

    /** The model picked in [VelmeZaModelPickerBottomFragment]; the ACG editor asks before resetting the model's settings. */
    fun onPickModel(model: VelmeZaModelData) {
        when (val viewModel = viewModel) {
            is VelmeZaAcgConfigViewModel -> ResetModelDefaultsDialog(this as DomoVelmeZaCommandFragment, model, false)()
            is VelmeZaAvaConfigViewModel -> viewModel.setModel(model)
        }
    }

    override fun onClickBatchCount() {}
    override fun onClickAnimateIntensity() {}
}
