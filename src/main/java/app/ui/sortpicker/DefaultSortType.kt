/*
 * Maps each of three fixed sort orders to its raw string, a list icon, a popup-menu icon and a
 * label, so the enum can be offered anywhere a SortOption is expected, for example in
 * SortPickerPopMenu.
 */
package app.ui.sortpicker

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.talribex.community.R

/**
 * Each raw string equals its constant's name, so name and raw are the same for all three values.
 */
enum class DefaultSortType(override val raw: String):SortOption {
    HOT("HOT"),
    NEWEST("NEWEST"),
    TOP("TOP");

    @DrawableRes
    fun getSortIconRes(): Int {
        return when(this) {
            HOT ->  R.drawable.sort_type_popular
            NEWEST -> R.drawable.sort_type_newest
            TOP -> R.drawable.sort_type_most_vote
        }
    }

    /**
     * getIcon goes through getSortIconRes, while getMenuIcon uses a separate set of drawables.
     */
    override fun getIcon(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, getSortIconRes())
    }

    @StringRes
    fun getLabelRes(): Int {
        return when (this) {
            HOT -> R.string.domo_popular
            NEWEST -> R.string.domo_newest
            TOP -> R.string.domo_most_vote
        }
    }

    override fun getMenuIcon(context: Context): Drawable? {
        return when(this) {
            HOT ->  ContextCompat.getDrawable(context, R.drawable.menu_sort_type_popular)
            NEWEST ->ContextCompat.getDrawable(context,R.drawable.menu_sort_type_newest)
            TOP -> ContextCompat.getDrawable(context, R.drawable.menu_sort_type_most_vote)
        }
    }

    /**
     * The label is resolved from the current context's resources on each call, so it follows the
     * context's locale.
     */
    override fun getLabel(context: Context): String {
        return context.getString(getLabelRes())
    }
}
