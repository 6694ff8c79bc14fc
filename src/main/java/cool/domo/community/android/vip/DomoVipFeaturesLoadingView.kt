/*
 * Groups six placeholder rows for the VIP features list. setLoading passes the same state to every
 * row, so they shimmer and show their spinners together.
 */
package cool.domo.community.android.vip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cool.domo.community.android.databinding.DomoVipFeaturesLoadingViewBinding

/** Placeholder rows of the VIP features while they load; setLoading starts or stops their shimmer. */
class DomoVipFeaturesLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout holding the six DomoVipFeaturesLoadingItemView rows that setLoading
     * drives.
     */
    private val binding = DomoVipFeaturesLoadingViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setLoading(loading: Boolean) {
        // The rows are listed by hand; a row added to the layout is not driven unless it is also
        // added here.
        listOf(
            binding.loadingItemView0, binding.loadingItemView1, binding.loadingItemView2,
            binding.loadingItemView3, binding.loadingItemView4, binding.loadingItemView5
        ).forEach { it.setLoading(loading) }
    }
}
