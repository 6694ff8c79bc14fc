/*
 * Lists VIP products in a RecyclerView, marks the row whose id equals selectedProductId, and gives
 * multi-month products a discount label measured against a one-month non-renewing product.
 * Assigning products or selectedProductId rebinds every row. Clicks only pass the product id to
 * the listener, so the caller must set selectedProductId to move the highlight.
 */
package cool.domo.community.android.vip

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cool.domo.community.android.R
import cool.domo.community.android.databinding.DomoVipProductViewHolderBinding
import cool.domo.community.android.service.model.DomoPurchaseProductType
import cool.domo.community.android.service.model.DomoVIPProduct
import kotlin.math.ceil

class DomoVipProductAdapter : RecyclerView.Adapter<DomoVipProductViewHolder>() {
    var selectedProductId: String? = null
        set(value) {
            // Every assignment, even of the same id, triggers a full rebind so each row redraws
            // its selected state.
            field = value
            notifyDataSetChanged()
        }

    var products: List<DomoVIPProduct> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Stays null until setListener is called; clicks before that do nothing.
     */
    private var listener: OnProductClickListener? = null

    fun setListener(listener: OnProductClickListener) {
        this.listener = listener
    }

    interface OnProductClickListener {
        fun onClickItem(productId: String)
    }

    override fun onBindViewHolder(holder: DomoVipProductViewHolder, position: Int) {
        // A position past the end of the list binds nothing and leaves the row as it was.
        val product = products.getOrNull(position) ?: return
        val hasAutomaticSubscription = products.any { it.purchaseProductType == DomoPurchaseProductType.AUTO_RENEWABLE_SUBSCRIPTION }

        // Only products longer than one month get a label; if the list holds an auto-renewable
        // subscription, multi-month non-renewing products get none.
        val discountDesc =
            if (product.months > 1 && (!hasAutomaticSubscription || product.purchaseProductType != DomoPurchaseProductType.NON_RENEWING_SUBSCRIPTION)) {
                // The first one-month non-renewing product is the price reference; without one
                // there is no label.
                val singleMonthProduct = products.firstOrNull {
                    it.months == 1 && it.purchaseProductType == DomoPurchaseProductType.NON_RENEWING_SUBSCRIPTION
                }
                if (singleMonthProduct != null) {
                    val price = singleMonthProduct.price
                    val currentProductPrice = product.price.toDouble() / product.months
                    // Skips the label when the reference price is zero or negative, so the
                    // division below never divides by zero.
                    if (price > 0) {
                        // Gives the per-month price in tenths of the reference, rounded up:
                        // reference 30 and a 6-month product at 120 give 20 per month, 10*20/30 =
                        // 6.67, so 7; a value of 10 or more means no saving and no label.
                        val discount = ceil(10 * currentProductPrice / price).toInt()
                        if (discount < 10) {
                            // discount description
                            holder.itemView.context.getString(
                                R.string.product_discount_desc_format,
                                discount
                            )
                        } else null
                    } else null
                } else null
            } else null

        holder.bind(product, product.productId == selectedProductId, discountDesc)

        // The listener is read at click time, so one set after binding still receives clicks.
        holder.itemView.setOnClickListener {
            listener?.onClickItem(product.productId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DomoVipProductViewHolder {
        val binding = DomoVipProductViewHolderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return DomoVipProductViewHolder(binding)
    }

    override fun getItemCount() = products.size

}
