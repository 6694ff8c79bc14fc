/*
 * Fills a consumption-order header from one OrderDetailOut: icon, title, product number and a
 * signed amount. The icon is clipped to a 16dp rounded outline once, at construction. setData
 * picks the amount format from the order's currency. The coin image is hidden first and shown
 * again only for Domo coins, so a reused view does not keep it.
 */
package com.talribex.community.account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import app.posts.formatVersion
import app.posts.negate
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.databinding.DomoConsumptionOrderHeaderViewBinding
import com.talribex.community.loadOrderIcon
import com.talribex.community.service.model.CurrencyType
import com.talribex.community.service.model.OrderDetailOut

class DomoConsumptionOrderHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: DomoConsumptionOrderHeaderViewBinding = DomoConsumptionOrderHeaderViewBinding.inflate(LayoutInflater.from(context),this,true)

    init {
        binding.imageView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
    }

    fun setData(orderDetail:OrderDetailOut){
        binding.coinsAmountImageView.visibility = View.INVISIBLE
        // loadOrderIcon chooses the image request from both the icon value and the order type.
        Glide.with(context).loadOrderIcon(orderDetail.icon,orderDetail.orderType).into(binding.imageView)
        binding.orderTitleTextView.text = orderDetail.title
        binding.productNumberCodeTextView.text = context.getString(R.string.domo_order_number_code_text_view, orderDetail.productId)
        when(orderDetail.currency){
            CurrencyType.DOMO_COINS -> {
                // For coin orders, the raw price string is passed through negate() with no
                // currency text, and the coin image stands in as the unit.
                binding.amountTextView.text = orderDetail.price.toString().negate()
                binding.coinsAmountImageView.visibility = View.VISIBLE
            }
            CurrencyType.CNY -> {
                // For CNY, the price is formatted with formatVersion and wrapped in the currency
                // string before the whole text is negated.
                binding.amountTextView.text = context.getString(R.string.domo_amount_with_cny_currency,orderDetail.price.formatVersion()).negate()
            }
            else -> {}
        }
    }

}
