/*
 * Shows one pay channel row; setSelect marks it as chosen by setting the selected state and
 * showing the check.
 */
package cool.domo.community.android.purchase

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cool.domo.community.android.databinding.PurchaseDialogPayWaySelectorItemViewBinding

/** One payment channel of the purchase dialog; the selected one shows a check mark. */
class PurchaseDialogPayWaySelectorItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this frame, which holds the row's icon, name and check mark.
     */
    private val binding =
        PurchaseDialogPayWaySelectorItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setSelect(selected: Boolean) {
        // A ViewGroup passes its selected state down to its children, so selector drawables in the
        // row follow it.
        isSelected = selected
        // INVISIBLE rather than GONE keeps the check's space, so the row's layout does not shift
        // when the selection changes.
        binding.selectedImageView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }
}
