/*
 * Fills a generic order header with the localized order type, a coin count and a CNY price.
 * setData is the only entry point and overwrites all three labels each call. Unlike the
 * consumption header, the amounts here are shown unsigned, with the coins passed through an
 * add-sign format string.
 */
package com.talribex.community.account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.posts.formatVersion
import com.talribex.community.R
import com.talribex.community.databinding.DomoOrderCommonHeaderViewBinding
import com.talribex.community.service.model.OrderType

class DomoOrderCommonHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: DomoOrderCommonHeaderViewBinding = DomoOrderCommonHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(orderType:OrderType,coins:Int,price:Int){
        binding.orderTypeTextView.text = orderType.localizedName(context)
        binding.coinsAmountTextView.text = context.getString(R.string.domo_amount_with_add_sign,coins)
        // The price goes through formatVersion before being placed in the CNY currency string.
        binding.amountTextView.text = context.getString(R.string.domo_amount_with_cny_currency,price.formatVersion())
    }

}
