/*
 * Shows a placeholder for the VIP buy card while products load. Assigning isLoading starts or
 * stops its shimmer.
 */
package cool.domo.community.android.vip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cool.domo.community.android.databinding.DomoVipProductBuyCardLoadingViewBinding

/** Placeholder of the VIP buy card while the products load; isLoading runs its shimmer. */
class DomoVipProductBuyCardLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this frame; loadingView is the shimmer layout that isLoading drives.
     */
    private val binding =
        DomoVipProductBuyCardLoadingViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts as false without touching the shimmer; only an assignment runs the setter.
     */
    var isLoading: Boolean = false
        set(value) {
            field = value
            // The shimmer is started or stopped on every assignment, even when the value is
            // unchanged.
            if (value) binding.loadingView.startShimmer() else binding.loadingView.stopShimmer()
        }
}
