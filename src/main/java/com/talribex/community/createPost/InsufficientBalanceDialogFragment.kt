/*
 * Shows a bottom sheet that tells the user their coin balance is too low and offers recharge, VIP,
 * an optional reward video, or a collapse arrow that closes it. newInstance writes the arguments,
 * and onCreateDialog reads them once, inflates the binding, sets the texts, reshapes the sheet
 * container and wires the buttons. updateButtonGroupLayout then decides whether the video button
 * and its subtitle appear. The video button only dismisses the sheet and posts
 * RESULT_ACTION_VIEW_REWARD_AD as a fragment result, so the caller must listen for that key, while
 * recharge and VIP open their pages through DimoCommunity.
 */
package com.talribex.community.createPost

import android.app.Dialog
import android.content.Context
import android.graphics.Outline
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.databinding.DomoInsufficientBalanceDialogBinding
import com.talribex.community.usercenter.UserCenter
import app.ui.effects.clipToOutline
import app.permission.ToastBuilder
import rx.DialogUtils
import rx.setOnSingleClickListener
import app.util2.ScreenUtils

class InsufficientBalanceDialogFragment : BottomSheetDialogFragment() {
    private var _binding: DomoInsufficientBalanceDialogBinding? = null
    /**
     * Throws if read before onCreateDialog inflates the binding or after onDestroy clears it,
     * which is why updateButtonGroupLayout checks _binding first.
     */
    private val binding get() = _binding!!

    private var coinsPerVideo: Int = 0
    /**
     * Holds -1 for no limit (newInstance stores a null count this way), 0 for none left, or the
     * number of videos left today.
     */
    private var remainingAdTimes: Int = 0

    private var toast: Toast? = null

    /**
     * The setter refreshes the buttons only when the value actually changes, so keeping the
     * default true triggers no layout pass.
     */
    private var isRewardADEnabled: Boolean = true
        private set(value) {
            if (value == field) {
                return
            }
            field = value
            updateButtonGroupLayout()
        }

    private fun showToast(
        text: String, style: ToastBuilder.ToastStyle
    ) {
        val context = context ?: return
        // Cancels the previous toast so that rapid messages replace each other instead of
        // queueing.
        toast?.cancel()
        toast = ToastBuilder(context).setStyle(style).setText(text).build()
        toast?.show()
    }

    private fun updateButtonGroupLayout() {
        if (_binding == null) {
            return
        }
        // -1 means there is no limit on the number of reward ads
        if (isRewardADEnabled && coinsPerVideo > 0 && remainingAdTimes == -1) {
            binding.viewVideoButton.visibility = View.VISIBLE
            binding.viewVideoSubtitleText.visibility = View.GONE
        } else if (isRewardADEnabled && coinsPerVideo > 0 && remainingAdTimes > 0) {
            binding.viewVideoButton.visibility = View.VISIBLE
            binding.viewVideoSubtitleText.visibility = View.VISIBLE
            context?.let {
                binding.viewVideoSubtitleText.text = it.getString(R.string.today_can_read_reward_ad_count, remainingAdTimes)
            }
        } else {
            binding.viewVideoButton.visibility = View.GONE
            binding.viewVideoSubtitleText.visibility = View.GONE
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return dialog
        _binding = DomoInsufficientBalanceDialogBinding.inflate(LayoutInflater.from(bottomSheetDialog.context))

        // Missing arguments fall back to 0, so a sheet created without newInstance hides the video
        // button; the remaining count becomes 0 here, not -1.
        val domoCoinsPrice = arguments?.getInt(EXTRA_DOMO_COINS_PRICE, 0) ?: 0
        coinsPerVideo = arguments?.getInt(EXTRA_COINS_PER_VIDEO, 0) ?: 0
        remainingAdTimes = arguments?.getInt(EXTRA_REMAINING_AD_TIMES, 0) ?: 0
        // Needs both the argument (true when absent) and a registered reward ad delegate; because
        // the binding already exists, a change here refreshes the buttons at once.
        isRewardADEnabled =
            (arguments?.getBoolean(EXTRA_AD_ENABLED, true) ?: true) && DimoCommunity.rewardAdDelegate() != null

        binding.viewVideoTextView.text = binding.root.context.getString(R.string.domo_view_video, coinsPerVideo)
        // The price string is parsed as HTML so the resource can style the number; a price of 0 or
        // less clears the subtitle.
        if (domoCoinsPrice > 0) {
            binding.subtitle.text = HtmlCompat.fromHtml(
                binding.root.context.getString(R.string.domo_insufficient_balance_coins_price, domoCoinsPrice),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else {
            binding.subtitle.text = null
        }

        bottomSheetDialog.setContentView(binding.root)

        // customize dialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            // Clears the default background so that the rounded outline and clipping below define
            // the visible shape.
            bottomSheet.background = null
            val sheetLayoutParams = bottomSheet.layoutParams as ViewGroup.MarginLayoutParams
            sheetLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomSheet.layoutParams = sheetLayoutParams
            bottomSheet.outlineProvider = RoundedOutlineProvider()
            bottomSheet.clipToOutline = true

            val displayMetrics = DisplayMetrics()
            val windowManager =
                bottomSheetDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            display.getMetrics(displayMetrics)

            // The sheet opens fully expanded and can't be dragged, so only the buttons can close
            // it.
            bottomSheetDialog.behavior.apply {
                isDraggable = false
                state = BottomSheetBehavior.STATE_EXPANDED
                peekHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        binding.rechargeButton.clipToOutline()
        // Hidden only when a current user is known to be VIP; with no user or an unknown flag, the
        // button shows.
        binding.vipButton.isVisible = UserCenter.shared().currentUser?.isVip?.not() ?: true

        binding.viewVideoButton.setOnSingleClickListener {
            this.dialog?.let { dialog ->
                DialogUtils.dismiss(dialog)
            }
            // The result carries an empty bundle; only the key tells the listener to start the
            // reward video.
            setFragmentResult(RESULT_ACTION_VIEW_REWARD_AD, bundleOf())
        }

        binding.rechargeButton.setOnSingleClickListener {
            // With no attached activity, the click does nothing and the sheet stays open.
            activity?.let {
                this.dialog?.let { dialog ->
                    DialogUtils.dismiss(dialog)
                }
                DimoCommunity.openRecharge(it)
            }
        }
        binding.collapsedArrowButton.setOnSingleClickListener {
            this.dialog?.let { dialog ->
                DialogUtils.dismiss(dialog)
            }
        }
        binding.vipButton.setOnSingleClickListener {
            activity?.let {
                this.dialog?.let { dialog ->
                    DialogUtils.dismiss(dialog)
                }
                DimoCommunity.openVipPage(it)
            }
        }

        // Needed because the isRewardADEnabled setter skips the layout update when the value stays
        // true.
        updateButtonGroupLayout()

        return bottomSheetDialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, any access to binding throws, so nothing may touch the views once the
        // fragment is destroyed.
        _binding = null
    }

    private class RoundedOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val radius = ScreenUtils.dpToPx(16)
            // The rectangle extends one radius below the view, so only the top corners look
            // rounded; with a 16 dp radius, the bottom corners fall 16 dp off-screen.
            outline.setRoundRect(
                0, 0, view.width, view.height + radius, radius.toFloat()
            )
        }
    }

    companion object {
        const val RESULT_ACTION_VIEW_REWARD_AD = "ViewRewardAD"

        private const val EXTRA_DOMO_COINS_PRICE = "domoCoinsPrice"
        private const val EXTRA_COINS_PER_VIDEO = "coinsPerVideo"
        private const val EXTRA_AD_ENABLED = "adEnabled"
        private const val EXTRA_REMAINING_AD_TIMES = "extra_remaining_ad_times"

        fun newInstance(
            domoCoinsPrice: Int,
            coinsPerVideo: Int,
            adEnabled: Boolean,
            remainingAdTimes: Int?,
        ): InsufficientBalanceDialogFragment = InsufficientBalanceDialogFragment().apply {
            // A null remainingAdTimes is stored as -1, which the layout treats as unlimited.
            arguments = bundleOf(
                EXTRA_DOMO_COINS_PRICE to domoCoinsPrice,
                EXTRA_COINS_PER_VIDEO to coinsPerVideo,
                EXTRA_AD_ENABLED to adEnabled,
                EXTRA_REMAINING_AD_TIMES to (remainingAdTimes ?: -1)
            )
        }
    }
}
