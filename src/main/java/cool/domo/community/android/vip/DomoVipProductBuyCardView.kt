/*
 * Shows a horizontal list of VIP products with a pay-channel picker, a confirm button and an
 * agreement line, and passes the user's choices to a Listener. bindProducts fills the adapter,
 * stores the listener and selects a default product. Selecting a product sets allowedPayWays,
 * which may reset payWay, and payWay's setter repaints the two pay buttons. The confirm button
 * needs both payWay and the adapter's selected product id before it reports a purchase. isLoading
 * swaps the loading view and the product card, and each clickable span in the agreement text opens
 * a web page.
 */
package cool.domo.community.android.vip

import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.agreement.setClickableSpan
import app.agreement2.AgreementSettings
import app.domo.usercenter.LinkUrls
import app.permission.DialogFactory
import app.ui.effects.clipToOutline
import app.util2.ScreenUtils

import cool.domo.community.android.R
import cool.domo.community.android.databinding.DomoVipProductBuyCardViewBinding
import cool.domo.community.android.service.model.DomoPurchaseProductType
import cool.domo.community.android.service.model.DomoVIPProduct

import com.talribex.community.web.DomoWebActivity

import iap.PayChannel

import click.ColoredClickableSpan
import rx.DialogUtils

class DomoVipProductBuyCardView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    // onPurchase comes from the confirm button. onPayWayConfirmed comes from the OK button of the
    // dialog shown when WECHAT is tapped but not allowed. Product clicks arrive through the
    // inherited adapter interface.
    interface Listener : DomoVipProductAdapter.OnProductClickListener {
        fun onPurchase(
            payWay: PayChannel,
            selectedProduct: DomoVIPProduct,
        )

        fun onPayWayConfirmed(payWay: PayChannel)
    }

    // Inflated with attachToParent true, so the layout's children are added directly to this
    // LinearLayout.
    val binding = DomoVipProductBuyCardViewBinding.inflate(LayoutInflater.from(context), this, true)
    val adapter = DomoVipProductAdapter()
    // Set only by bindProducts; until then every callback goes through a null-safe call and is
    // dropped.
    private var listener: Listener? = null

    // Holds the pay channels the selected product permits, set by setSelectedProductId. If the
    // current payWay is null or not in the new list, payWay moves to the list's first entry. For
    // example, switching to a subscription product gives [ALIPAY], so a WECHAT selection becomes
    // ALIPAY. An equal list returns early and payWay is not re-checked.
    var allowedPayWays: List<PayChannel> = emptyList()
        set(value) {
            if (field == value) return
            field = value
            payWay.let { payWay ->
                if (payWay == null || payWay !in value) {
                    this.payWay = value.first()
                }
            }
        }
    // Holds the selected pay channel; only one button shows the selected background at a time. Any
    // value other than WECHAT, null included, highlights the ALIPAY button.
    var payWay: PayChannel? = null
        set(value) {
            if (field == value) return
            field = value
            // Both backgrounds are cleared first so the previously selected button loses its
            // highlight.
            binding.alipayPayButton.background = null
            binding.wechatPayButton.background = null
            if (value == PayChannel.WECHAT) {
                binding.wechatPayButton.background =
                    ContextCompat.getDrawable(context, R.drawable.product_pay_button_bg_selected)
            } else {
                binding.alipayPayButton.background =
                    ContextCompat.getDrawable(context, R.drawable.product_pay_button_bg_selected)
            }
        }
    // Has no backing field; it reads the loading view's visibility. True hides the product card,
    // and false shows it again.
    var isLoading: Boolean
        get() = binding.loadingView.visibility == VISIBLE
        set(value) {
            if (value) {
                binding.loadingView.visibility = VISIBLE
                binding.loadingView.isLoading = true
                binding.productBugCard.visibility = GONE
            } else {
                binding.loadingView.visibility = GONE
                binding.loadingView.isLoading = false
                binding.productBugCard.visibility = VISIBLE
            }
        }

    init {
        binding.confirmPayButton.clipToOutline()
        binding.recyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.recyclerView.adapter = adapter
        // Adds 12dp before the first item and after the last to pad the row's edges. With a single
        // item only the left inset applies, because the when takes the first branch matching
        // position 0.
        binding.recyclerView.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    when (position) {
                        0 -> {
                            outRect.left = ScreenUtils.dpToPx(12f)
                        }
                        (parent.adapter?.itemCount ?: 0) - 1 -> {
                            outRect.right = ScreenUtils.dpToPx(12f)
                        }
                    }
                }
            },
        )

        // If the selected product disallows WECHAT, tapping it leaves payWay unchanged and shows a
        // dialog instead. Only the dialog's OK button reports WECHAT, through onPayWayConfirmed,
        // so any change of channel is left to the listener.
        binding.wechatPayButton.setOnClickListener {
            if (PayChannel.WECHAT !in allowedPayWays) {
                val dialogBuilder = DialogFactory.createDialogBuilder(context)
                dialogBuilder.setTitle(context.getString(R.string.domo_pay_way_not_allowed_alert_title))
                dialogBuilder.setMessage(context.getString(R.string.domo_pay_way_not_allowed_alert_detail))
                dialogBuilder.setPositiveButton(android.R.string.ok) { dialog, which ->
                    listener?.onPayWayConfirmed(PayChannel.WECHAT)
                }
                dialogBuilder.setNegativeButton(android.R.string.cancel) { dialog, which ->
                    // do nothing
                }
                val dialog = dialogBuilder.create()
                DialogUtils.show(dialog)
                return@setOnClickListener
            }

            payWay = PayChannel.WECHAT
        }
        binding.alipayPayButton.setOnClickListener {
            payWay = PayChannel.ALIPAY
        }
        // A purchase needs a pay channel and a product whose id equals the adapter's selected id;
        // if either is missing, the tap does nothing.
        binding.confirmPayButton.setOnClickListener {
            val payWay = payWay ?: return@setOnClickListener
            val product = adapter.products.firstOrNull { it.productId == adapter.selectedProductId } ?: return@setOnClickListener
            listener?.onPurchase(payWay, product)
        }
        val agreementText = buildAgreementText()
        // LinkMovementMethod lets taps on the text's clickable spans reach their onClick.
        binding.subscriptionText.movementMethod = LinkMovementMethod.getInstance()
        binding.subscriptionText.text = agreementText
    }

    // The order matters: products must be in the adapter before setSelectedProductId looks up the
    // default. Otherwise no product is found, and the selection and allowed channels stay
    // unchanged.
    fun bindProducts(
        products: List<DomoVIPProduct>,
        defaultProductId: String,
        listener: Listener,
    ) {
        this.adapter.products = products
        this.listener = listener
        setSelectedProductId(defaultProductId)
        adapter.setListener(listener)
    }

    // An id with no matching product is ignored. Auto-renewable subscriptions allow only ALIPAY,
    // and any other type allows WECHAT and ALIPAY. Assigning allowedPayWays can also move payWay.
    fun setSelectedProductId(productId: String) {
        val product = adapter.products.firstOrNull { it.productId == productId }
        if (product != null) {
            adapter.selectedProductId = productId
            allowedPayWays =
                if (product.purchaseProductType == DomoPurchaseProductType.AUTO_RENEWABLE_SUBSCRIPTION) {
                    listOf(PayChannel.ALIPAY)
                } else {
                    listOf(PayChannel.WECHAT, PayChannel.ALIPAY)
                }
        }
    }

    // Joins the header, the membership agreement, the auto-renewal agreement and the privacy
    // policy with the ideographic comma, and ends the string with the ideographic full stop. The
    // range from 0 to prefixText.length gets the normal text color. Each of the three titles gets
    // a clickable span through setClickableSpan, which is passed the title text itself, not an
    // offset.
    private fun buildAgreementText(): SpannableString {
        val prefixText = context.getString(R.string.domo_vip_agreement_header_text)
        val membershipServiceAgreementText = context.getString(R.string.membership_service_agreement)
        val domoPrivacyPolicy = context.getString(R.string.domo_privacy_policy)
        val autoRenewableSubscriptionAgreementText = context.getString(R.string.auto_renewable_subscription_agreement)
        val normalTextColor = ContextCompat.getColor(context, R.color.domo_text_black_and_white)
        val linkTextColor = ContextCompat.getColor(context, R.color.domo_vip_agreement_link_text_color)

        val agreementStr =
            "$prefixText$membershipServiceAgreementText、$autoRenewableSubscriptionAgreementText、$domoPrivacyPolicy。"

        val spanStr =
            SpannableString(agreementStr).apply {
                setSpan(
                    ForegroundColorSpan(normalTextColor),
                    0,
                    prefixText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                setClickableSpan(membershipServiceAgreementText, MembershipServiceSpan(linkTextColor, this@DomoVipProductBuyCardView))
                setClickableSpan(domoPrivacyPolicy, PrivacyPolicySpan(linkTextColor, this@DomoVipProductBuyCardView))
                setClickableSpan(autoRenewableSubscriptionAgreementText, AutoRenewalSpan(linkTextColor, this@DomoVipProductBuyCardView))
            }

        return spanStr
    }

    // Each span holds the card view to get a Context for starting DomoWebActivity with its own
    // agreement URI. This one opens the membership agreement.
    private class MembershipServiceSpan(linkTextColor: Int, private val view: DomoVipProductBuyCardView) : ColoredClickableSpan(linkTextColor) {
        override fun onClick(widget: View) {
            val intent = DomoWebActivity.createIntent(view.context, AgreementSettings.memberAgreementUri.toString())
            view.context.startActivity(intent)
        }
    }

    // Opens the privacy policy URI the same way.
    private class PrivacyPolicySpan(linkTextColor: Int, private val view: DomoVipProductBuyCardView) : ColoredClickableSpan(linkTextColor) {
        override fun onClick(widget: View) {
            val intent = DomoWebActivity.createIntent(view.context, LinkUrls.privacyPolicyUri.toString())
            view.context.startActivity(intent)
        }
    }

    // Opens the subscription agreement URI the same way.
    private class AutoRenewalSpan(linkTextColor: Int, private val view: DomoVipProductBuyCardView) : ColoredClickableSpan(linkTextColor) {
        override fun onClick(widget: View) {
            val intent = DomoWebActivity.createIntent(view.context, AgreementSettings.subscriptionAgreementUri.toString())
            view.context.startActivity(intent)
        }
    }
}
