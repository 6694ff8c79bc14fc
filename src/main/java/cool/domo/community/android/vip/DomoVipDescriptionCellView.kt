/*
 * A description row whose inner TextView takes its text, size and colour from the XML attributes
 * declared for this view, and whose dot view is clipped to its outline. Each attribute is applied
 * only when the XML sets it, so an unset attribute keeps the layout's default.
 */
package cool.domo.community.android.vip

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.effects.clipToOutline
import cool.domo.community.android.R
import cool.domo.community.android.databinding.DomoVipDescriptionCellViewBinding

class DomoVipDescriptionCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = DomoVipDescriptionCellViewBinding.inflate(LayoutInflater.from(context)
        , this, true)

    init {
        binding.dotView.clipToOutline()
        // Passing 0 for defStyleAttr and defStyleRes means only the XML attributes and theme are
        // read; the constructor's defStyleAttr is not used here.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.DomoVipDescriptionCellView, 0, 0)
        try {
            // Styleable index 2: text
            if (ta.hasValue(2)) {
                binding.textView.text = ta.getString(2)
            }
            // Styleable index 0: text size
            if (ta.hasValue(0)) {
                // The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled
                // a second time; the 12 fallback is unreachable behind hasValue.
                binding.textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ta.getDimensionPixelSize(0, 12)
                        .toFloat()
                )
            }
            // Styleable index 1: text color
            if (ta.hasValue(1)) {
                // The white fallback applies only if the present value cannot be resolved as a
                // colour.
                binding.textView.setTextColor(
                    ta.getColor(
                        1,
                        ContextCompat.getColor(context, android.R.color.white)
                    )
                )
            }
        } finally {
            // Recycling in finally returns the typed array even if a getter throws.
            ta.recycle()
        }
    }
}
