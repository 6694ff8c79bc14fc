/*
 * Shows a bottom-sheet dialog for buying one consumable product at a fixed price in fen, and swaps
 * its content as the payment state changes. newInstance stores the price and product id in the
 * arguments. onCreateDialog then inflates the layout, rounds its top corners, wires the pay-way
 * selector and three result overlays, and registers this fragment as the data source of the
 * inherited payStateMachine. The state machine calls payStateView to get the view for each
 * PayState and reports transitions through payStateDidChange, which locks dismissal while loading
 * and sends a local broadcast on success.
 */
package cool.domo.community.android.purchase

import android.app.Dialog
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.bottomsheet.BottomSheetDialog

import cool.domo.community.android.R
import cool.domo.community.android.databinding.DomoPurchaseDialogBinding
import cool.domo.community.android.databinding.PurchaseStateViewBinding
import cool.domo.community.android.service.model.DomoPurchaseProductType
import cool.domo.community.android.service.model.DomoVIPProductsOutV2PayWay
import cool.domo.community.android.service.model.DomoCoinsProductKt.domoRmbFenPriceDescription

import rx.setOnSingleClickListener
import rx.dismissSafely
import app.util2.ScreenUtils
import iap.PayState
import iap.PurchaseCoordinator

import app.ui.effects.clipToOutline

class DomoPurchaseBottomDialogFragment :
    CommonProductBottomFragment<NativePayProvider>(),
    PayStateMachine.PayStateDataSource {

    companion object {

        private const val EXTRA_PRICE_RMB_FEN = "extra_price_rmb_fen"

        private const val EXTRA_PRODUCT_ID = "extra_product_id"

        const val PURCHASE_SUCCESS_BROADCAST = "domo.coin.purchase.success.broadcast"

        /**
         * Price and id go into the arguments Bundle rather than fields, so they are still there
         * when the system recreates the fragment.
         */
        fun newInstance(priceRmbFen: Int, productId: String): DomoPurchaseBottomDialogFragment {
            val r = DomoPurchaseBottomDialogFragment()
            val b = Bundle()
            b.putInt(EXTRA_PRICE_RMB_FEN, priceRmbFen)
            b.putString(EXTRA_PRODUCT_ID, productId)
            r.arguments = b
            return r
        }
    }

    /**
     * The owner is the activity, not this fragment, so the instance and its disabledPaymentMethod
     * data are shared with anything else in the same activity.
     */
    private val viewModel: DomoCoinBuyViewModel by viewModels(ownerProducer = { requireActivity() })

    private lateinit var successViewBinding: PurchaseStateViewBinding

    private lateinit var failureViewBinding: PurchaseStateViewBinding

    private lateinit var timeoutViewBinding: PurchaseStateViewBinding

    /**
     * Holds the last list passed to the selector, so setDisabledPaymentMethod can skip repeated
     * values.
     */
    private var disabledPaymentMethod: List<DomoVIPProductsOutV2PayWay> = emptyList()

    /**
     * Lazy because requireActivity throws until the fragment is attached; the first access must
     * come after attachment.
     */
    override val payProvider: NativePayProvider by lazy { NativePayProvider(requireActivity(), this) }

    override val commonProductHelper: PurchaseCoordinator by lazy { PurchaseCoordinator(payProvider) }

    private var _binding: DomoPurchaseDialogBinding? = null

    /**
     * Throws if read before onCreateDialog assigns _binding, or when onCreateDialog returned early
     * for a dialog that is not a BottomSheetDialog.
     */
    private val binding get() = _binding!!

    private fun initErrorView() {
        // With no context the three lateinit bindings stay unset, and payStateView would throw for
        // SUCCESS, FAILURE or timeout.
        val context = context ?: return

        // 购买成功

        successViewBinding = PurchaseStateViewBinding.inflate(LayoutInflater.from(context))

        // All three overlays fill the same container, stacked on top of each other.
        binding.errorViewContainerView.addView(successViewBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        successViewBinding.purchaseStateTextView.text = context.getString(R.string.domo_purchase_success)

        successViewBinding.purchaseStateImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.domo_purchase_success))

        successViewBinding.buttonView.text = context.getString(R.string.common_complete)

        successViewBinding.buttonView.clipToOutline()

        successViewBinding.buttonView.setOnSingleClickListener {
            dialog?.dismissSafely()
        }

        // 购买失败

        failureViewBinding = PurchaseStateViewBinding.inflate(LayoutInflater.from(context))

        binding.errorViewContainerView.addView(failureViewBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        failureViewBinding.purchaseStateTextView.text = context.getString(R.string.domo_purchase_failure)

        failureViewBinding.purchaseStateImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.domo_purchase_failure))

        failureViewBinding.buttonView.text = context.getString(R.string.domo_common_retry)

        failureViewBinding.buttonView.clipToOutline()

        failureViewBinding.buttonView.setOnSingleClickListener {
            // Returning to NORMAL makes payStateView yield null, so no overlay is shown and the
            // pay-way selector is usable again.
            payStateMachine.setPayState(PayState.NORMAL)
        }

        // 支付结果查询超时

        timeoutViewBinding = PurchaseStateViewBinding.inflate(LayoutInflater.from(context))

        binding.errorViewContainerView.addView(timeoutViewBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        timeoutViewBinding.purchaseStateTextView.text = context.getString(R.string.domo_purchase_timeout)

        timeoutViewBinding.purchaseStateImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.domo_purchase_failure))

        timeoutViewBinding.buttonView.text = context.getString(R.string.domo_common_retry)

        timeoutViewBinding.buttonView.clipToOutline()

        timeoutViewBinding.buttonView.setOnSingleClickListener {
            // After a timeout the payment is not restarted: the state goes back to LOADING and the
            // coordinator schedules another poll for the result.
            payStateMachine.setPayState(PayState.LOADING)
            commonProductHelper.schedulePoll()
        }

        // Swallow clicks so they don't reach the views underneath
        successViewBinding.root.setOnClickListener { }
        failureViewBinding.root.setOnClickListener { }
        timeoutViewBinding.root.setOnClickListener { }
    }

    private fun initView() {
        // The fragment is the lifecycle owner, so updates stop after it is destroyed.
        viewModel.disabledPaymentMethod.observe(this) {
            setDisabledPaymentMethod(it)
        }

        context?.let {
            binding.loadingView.foregroundColor = ContextCompat.getColor(it, R.color.dimo_logo)
        }

        binding.loadingView.loadingViewSize = ScreenUtils.dpToPx(60f)

        // A missing argument falls back to 0 fen.
        val priceRmbFen = arguments?.getInt(EXTRA_PRICE_RMB_FEN) ?: 0

        val productId = arguments?.getString(EXTRA_PRODUCT_ID)

        binding.amountTextView.text = domoRmbFenPriceDescription(priceRmbFen)

        // If the product id argument is absent, confirm clicks do nothing. Otherwise the purchase
        // always starts as CONSUMABLE with the chosen channel and the price from the arguments.
        binding.payWaySelectorView.onClickConfirmPurchaseButton = { channel ->
            if (productId != null) {
                onClick(productId, channel, DomoPurchaseProductType.CONSUMABLE, priceRmbFen)
            }
        }
    }

    private fun sendPurchaseSuccessBroadcast() {
        val context = context ?: return

        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent().apply { action = PURCHASE_SUCCESS_BROADCAST })
    }

    private fun setDisabledPaymentMethod(value: List<DomoVIPProductsOutV2PayWay>) {
        // Kotlin list equality compares contents, so an equal new list does not reassign the
        // selector.
        if (disabledPaymentMethod == value) return

        disabledPaymentMethod = value

        binding.payWaySelectorView.disabledPaymentMethod = value
    }

    /**
     * While disabled, back presses, outside taps and the collapse arrow all fail to close the
     * sheet.
     */
    private fun updateDialogDismissEnable(canDismiss: Boolean) {
        if (canDismiss) {
            dialog?.setCancelable(true)
            binding.collapsedArrowButton.isEnabled = true
        } else {
            dialog?.setCancelable(false)
            binding.collapsedArrowButton.isEnabled = false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Any other dialog type is returned unchanged, and none of the setup below runs.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return dialog

        _binding = DomoPurchaseDialogBinding.inflate(LayoutInflater.from(context))

        binding.collapsedArrowButton.setOnClickListener { bottomSheetDialog.dismissSafely() }

        binding.root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Round only the top corners by extending the rect below the view
                val radius = 16f * view.resources.displayMetrics.density
                // With density 2 the radius is 32 px. The rectangle reaches 32 px below the view,
                // so its rounded bottom corners fall outside the view and are clipped away,
                // leaving square bottom edges.
                outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
            }
        }

        binding.root.clipToOutline = true

        bottomSheetDialog.setContentView(binding.root)

        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)

        // Clearing the sheet's own background lets the rounded, clipped root show its corners.
        bottomSheet?.background = null

        // initView and initErrorView both need binding, so they must run after it is inflated.
        // setDataSource comes after initErrorView because payStateView reads the overlay bindings.
        initView()

        initErrorView()

        payStateMachine.setDataSource(this)

        // Draws the state the machine already holds, so content matches it when the dialog is
        // first shown.
        payStateMachine.updateViews()

        return bottomSheetDialog
    }

    /**
     * Only the new state matters here. Only LOADING blocks dismissal, and SUCCESS also notifies
     * listeners through the local broadcast.
     */
    override fun payStateDidChange(old: PayState, new: PayState) {
        when (new) {
            PayState.SUCCESS -> {
                sendPurchaseSuccessBroadcast()
                updateDialogDismissEnable(canDismiss = true)
            }
            PayState.LOADING -> {
                updateDialogDismissEnable(canDismiss = false)
            }
            else -> {
                updateDialogDismissEnable(canDismiss = true)
            }
        }
    }

    /**
     * NORMAL maps to null, meaning no overlay. LOADING uses a container from the main layout, not
     * an inflated state view.
     */
    override fun payStateView(state: PayState): View? {
        return when (state) {
            PayState.NORMAL -> null
            PayState.SUCCESS -> successViewBinding.root
            PayState.FAILURE -> failureViewBinding.root
            PayState.POLLING_RESULT_TIMEOUT -> timeoutViewBinding.root
            PayState.LOADING -> binding.loadingContainerView
        }
    }
}
