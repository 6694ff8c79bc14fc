/*
 * Shows a placeholder for one VIP feature: a shimmering layout with a spinner centred on top.
 * setLoading runs the shimmer and shows the spinner together, and stops both together.
 */
package cool.domo.community.android.vip

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.view.LayoutInflater
import cool.domo.community.android.databinding.DomoVipFeaturesLoadingItemViewBinding

/** Placeholder of one VIP feature while the features load. */
class DomoVipFeaturesLoadingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The inflated root is a shimmer layout, which is why startShimmer and stopShimmer are called
     * on binding.root.
     */
    private val binding = DomoVipFeaturesLoadingItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val spinner = ProgressBar(context)

    init {
        // Added after the layout, so the spinner is drawn over the shimmer, centred.
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Runs the shimmer while loading and stops it after. */
    fun setLoading(loading: Boolean) {
        // Calling this again with the same value calls start or stop again.
        if (loading) binding.root.startShimmer() else binding.root.stopShimmer()
        // GONE when not loading, so the stopped placeholder shows no spinner and keeps no space
        // for one.
        spinner.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
