/*
 * Binds one VIP product into a selectable card: formatted price, currency symbol, title, the
 * product type's localized name, an optional per-month price, a discount banner and a selected or
 * normal background pair. Prices are integer hundredths of the currency unit, so each displayed
 * amount divides by 100.
 */
package cool.domo.community.android.vip

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cool.domo.community.android.R
import cool.domo.community.android.databinding.DomoVipProductViewHolderBinding
import cool.domo.community.android.service.model.DomoVIPProduct

import java.text.NumberFormat

import kotlin.math.max

import vip.currencySymbol

class DomoVipProductViewHolder(
    val binding: DomoVipProductViewHolderBinding,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val PRODUCT_AMOUNT_MAX_DIGITS = 2
        const val PRODUCT_AMOUNT_MIN_DIGITS = 0
    }

    /**
     * Uses the default locale's number format with zero to two fraction digits. In an English
     * locale, 1990 shows as 19.9 and 2000 as 20.
     */
    private val priceFormatter =
        NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = PRODUCT_AMOUNT_MAX_DIGITS
            minimumFractionDigits = PRODUCT_AMOUNT_MIN_DIGITS
        }

    fun bind(
        product: DomoVIPProduct,
        isSelected: Boolean,
        discountText: String?,
    ) {
        binding.amountText.text = priceFormatter.format(product.price.toFloat() / 100f)
        binding.titleText.text = product.title
        binding.currencyText.text = product.currency.currencySymbol
        binding.bottomText.text = product.purchaseProductType.localizedName(itemView.context)
        // The per-month price is shown only for 2 to 12 months, and integer division drops any
        // remainder. For example, 9900 over 3 months gives 3300, shown as the symbol followed by
        // 33.00/ and the month unit; 1000 over 3 gives 333, shown as 3.33.
        if (product.months in 2..12) {
            val pricePerMonth = product.price / max(1, product.months)
            binding.convertedPrice.text =
                itemView.context.getString(
                    R.string.iap_equivalent_to_format,
                    "${product.currency.currencySymbol}${pricePerMonth / 100}.${"%02d".format(pricePerMonth % 100)}/" +
                        "${itemView.context.getString(R.string.product_price_unit_month)}",
                )
        } else {
            // Cleared so a recycled holder does not keep a previous product's per-month text.
            binding.convertedPrice.text = ""
        }
        if (discountText != null) {
            binding.discountBanner.visibility = View.VISIBLE
            binding.discountTextView.text = discountText
        } else {
            // INVISIBLE, unlike GONE, keeps the banner's space in the layout when there is no
            // discount.
            binding.discountBanner.visibility = View.INVISIBLE
        }
        // The item root and the inner content view switch drawables together, so each bind sets
        // both for whichever state applies.
        if (isSelected) {
            itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.product_bug_card_bg_selected)
            binding.contentView.background = ContextCompat.getDrawable(itemView.context, R.drawable.product_buy_card_content_bg_selected)
        } else {
            itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.product_bug_card_bg_normal)
            binding.contentView.background = ContextCompat.getDrawable(itemView.context, R.drawable.product_buy_card_content_bg_normal)
        }
    }
}
