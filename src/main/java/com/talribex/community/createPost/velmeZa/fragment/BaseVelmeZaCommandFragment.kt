/*
 * Base for post-editor fragments that check a coin balance before publishing and offer a rewarded
 * ad when the balance is too low. setupAD uses viewLifecycleOwner, so it must run after the view
 * exists. It registers a "ViewRewardAD" fragment-result listener that shows the ad, and it creates
 * that ad through the community provider. openInsufficientBalanceDialog stores a check-mode flag.
 * The ad's reward callback reads this flag later to decide whether to go on and publish.
 */
package com.talribex.community.createPost.velmeZa.fragment

import app.permission.ToastBuilder
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.createPost.InsufficientBalanceDialogFragment
import com.talribex.community.createPost.contentEditor.PostContentEditorBaseFragment
import ads.AIArtworkTitleListener
import ads.NativeAd

abstract class BaseVelmeZaCommandFragment : PostContentEditorBaseFragment() {
    abstract fun openInsufficientBalanceDialog(checkMode: Boolean)

    /**
     * This flag is overwritten each time the dialog opens and is read in onRewarded. false makes
     * the reward trigger publish; true only grants the reward.
     */
    private var insufficientBalanceDialogCheckMode = false

    /**
     * This stays null until setupAD runs, and it stays null if there is no activity or no
     * provider. The safe calls on show and isReady then do nothing.
     */
    private var rewardAD: NativeAd? = null

    override fun onDestroy() {
        // The provider is paused before the superclass teardown runs.
        DimoCommunity.imProvider?.pause()
        super.onDestroy()
    }

    // 展示余额不足的弹窗
    fun openInsufficientBalanceDialog(
        insufficientBalanceDialogCheckMode: Boolean,
        requiredCoins: Int,
        balance: Int,
        isAdReady: Boolean
    ) {
        this.insufficientBalanceDialogCheckMode = insufficientBalanceDialogCheckMode

        InsufficientBalanceDialogFragment.newInstance(
            domoCoinsPrice = requiredCoins,
            coinsPerVideo = balance,
            adEnabled = if (isAdReady) rewardAD?.isReady() == true else isAdReady,
            remainingAdTimes = remainingAdTimes
        ).show(parentFragmentManager, "")
    }

    abstract val remainingAdTimes: Int?

    fun setupAD() {
        // Because the listener is bound to viewLifecycleOwner, it is removed along with the view.
        parentFragmentManager.setFragmentResultListener("ViewRewardAD", viewLifecycleOwner) { _, _ ->
            rewardAD?.show()
        }

        activity?.let { activity ->
            rewardAD = DimoCommunity.imProvider?.createNativeAd(
                activity,
                object : AIArtworkTitleListener {
                    override fun onAdClosed() {
                    }

                    override fun onRewarded(verify: Boolean) {
                        // Outside check mode, a reward calls publish right away. The success toast
                        // depends only on verify, whatever the mode.
                        if (!insufficientBalanceDialogCheckMode) {
                            listener?.onClickPublishButton()
                        }
                        if (verify) {
                            ToastBuilder(
                                DimoCommunity.shared.context
                            ).setStyle(ToastBuilder.ToastStyle.NORMAL)
                                .setText(
                                    DimoCommunity.shared.context.getString(
                                        R.string.obtain_domo_coins_success
                                    )
                                )
                                .show()
                        }
                    }

                    override fun onAdFailed() {
                        // No toast is shown if the fragment is no longer attached to a context.
                        context?.let {
                            showDomoToast(
                                getString(R.string.domo_fetch_ad_failure),
                                ToastBuilder.ToastStyle.ERROR
                            )
                        }
                    }
                }
            )
        }
    }
}
