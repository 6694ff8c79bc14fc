/*
 * Lists the post ordering choices that SortPickerPopup offers and maps each one to a picker icon
 * and a label. The raw field is private and is read only through getRaw.
 */
package app.ui.sortpicker

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.talribex.community.R

enum class SortOrder(private val raw: String) {
    BEST("BEST"),
    NEWEST("NEWEST"),
    TOP("TOP");

    fun getIcon(context: Context): Drawable? {
        return when (this) {
            BEST -> ContextCompat.getDrawable(context, R.drawable.sort_type_best)
            NEWEST -> ContextCompat.getDrawable(context, R.drawable.sort_type_newest)
            TOP -> ContextCompat.getDrawable(context, R.drawable.sort_type_most_vote)
        }
    }

    fun getLabel(context: Context): String {
        return when (this) {
            BEST -> context.getString(R.string.domo_best)
            NEWEST -> context.getString(R.string.domo_newest)
            TOP -> context.getString(R.string.domo_most_vote)
        }
    }

    /**
     * Returns the string passed to the constructor; for example, TOP gives "TOP", which matches
     * the menu ID that SortPickerPopup uses for it.
     */
    fun getRaw() = raw
}
