/*
 * Shows a placeholder for one coin product while the products load: the placeholder layout, with a
 * spinner centred over it.
 */
package cool.domo.community.android.purchase

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.view.LayoutInflater
import cool.domo.community.android.databinding.DomoCoinBuyItemLoadingViewBinding

/** Placeholder of one coin product while the products load. */
class DomoCoinBuyItemLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * attachToParent is true, so the layout becomes this frame's first child.
     */
    private val binding = DomoCoinBuyItemLoadingViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Added after the layout, so the FrameLayout draws the spinner on top of it, centred.
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
