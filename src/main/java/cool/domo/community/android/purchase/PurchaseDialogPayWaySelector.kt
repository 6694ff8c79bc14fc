/*
 * A ConstraintLayout that lets the user pick WeChat or Alipay and hides any channel listed in
 * disabledPaymentMethod. When the purchase button is tapped, it passes the picked channel to
 * onClickConfirmPurchaseButton. The selection starts at WeChat and changes only when the user taps
 * one of the two cells.
 */
package cool.domo.community.android.purchase

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.effects.clipToOutline
import cool.domo.community.android.databinding.PurchaseDialogPayWaySelectorBinding
import cool.domo.community.android.service.model.DomoVIPProductsOutV2PayWay
import cool.domo.community.android.service.model.toDomoPayWayType
import iap.PayChannel
import rx.setOnSingleClickListener

class PurchaseDialogPayWaySelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: PurchaseDialogPayWaySelectorBinding

    /**
     * This field is changed only through setSelectedPayWayType, which also sets the select mark on
     * both cells.
     */
    private var selectedPayWayType: PayChannel = PayChannel.WECHAT;

    /**
     * 当前屏蔽的支付方式
     */
    var disabledPaymentMethod: List<DomoVIPProductsOutV2PayWay> = listOf()
        set(value) {
            // Assigning an equal list returns early and leaves the current visibility as it is.
            if (field == value) {
                return
            }
            field = value
            updateView(); // 立即调用私有方法 updateView()，以刷新界面
        }

    /**
     * 确定支付的回调
     */
    var onClickConfirmPurchaseButton: (PayChannel) -> Unit = {}

    init {
        // 根据context生成对应的ViewBinding对象，并且将生成的ViewBinding对象与当前的ViewGroup对象（this）绑定，最终这个ViewGroup下就有一层布局了
        binding = PurchaseDialogPayWaySelectorBinding.inflate(LayoutInflater.from(context), this, true)

        binding.purchaseButton.clipToOutline()// 剪切效果
        // This call needs binding to be assigned already, because setSelectedPayWayType writes to
        // the binding's cells.
        setSelectedPayWayType(PayChannel.WECHAT); // 更新 view
        updateView();
        binding.wechatCell.setOnClickListener {
            // Tapping the cell that is already selected does nothing.
            if (selectedPayWayType != PayChannel.WECHAT) {
                setSelectedPayWayType(PayChannel.WECHAT)
            }
        }
        binding.alipayCell.setOnClickListener {
            if (selectedPayWayType != PayChannel.ALIPAY) {
                setSelectedPayWayType(PayChannel.ALIPAY)
            }
        }

        binding.purchaseButton.setOnSingleClickListener {
          onClickConfirmPurchaseButton(selectedPayWayType)
        }

    }

    private fun setSelectedPayWayType(value: PayChannel) {
        selectedPayWayType = value
        // Each branch marks exactly one cell as selected and clears the other.
        when (value) {
            PayChannel.WECHAT -> {
                binding.wechatCell.setSelect(true)
                binding.alipayCell.setSelect(false)
            }

            PayChannel.ALIPAY -> {
                binding.wechatCell.setSelect(false)
                binding.alipayCell.setSelect(true)
            }

        }
    }

    // 根据 disabledPaymentMethod 的内容来更新微信和支付宝支付选项的可见性。
    private fun updateView() {
        // Maps each disabled pay way to its PayChannel. For example, a list whose only entry maps
        // to ALIPAY leaves wechatCell VISIBLE and sets alipayCell to GONE. An empty list shows
        // both cells.
        val filterDisabledPaymentMethod = disabledPaymentMethod.map{it.toDomoPayWayType()}
        PayChannel.values().forEach {
            when (it) {
                PayChannel.WECHAT -> binding.wechatCell.visibility = if (filterDisabledPaymentMethod.contains(it)) View.GONE else View.VISIBLE
                PayChannel.ALIPAY -> binding.alipayCell.visibility = if (filterDisabledPaymentMethod.contains(it)) View.GONE else View.VISIBLE
            }
        }

    }
}
