/*
 * Defines the three feed sort choices, each with a raw string equal to its constant name. Every
 * choice maps to resource IDs, a resolved label, a picker icon and a menu icon. The when
 * expressions are exhaustive, so a new constant fails to compile until each mapping covers it.
 */
package app.ui.sortpicker

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.talribex.community.R

enum class FeedSortType(override val raw: String) : SortOption {
    RECOMMEND("RECOMMEND"),
    HOT("HOT"),
    NEWEST("NEWEST");

    @DrawableRes
    fun getIconRes() = when (this) {
        RECOMMEND -> R.drawable.sort_type_recommend
        NEWEST -> R.drawable.sort_type_newest
        HOT -> R.drawable.sort_type_popular
    }

    @StringRes
    fun getLabelRes() = when (this) {
        RECOMMEND -> R.string.domo_recommend
        NEWEST -> R.string.domo_newest
        HOT -> R.string.domo_popular
    }

    /**
     * Repeats the drawable IDs from getIconRes, so keep the two in step.
     */
    override fun getIcon(context: Context): Drawable? {
        return when (this) {
            RECOMMEND -> ContextCompat.getDrawable(context, R.drawable.sort_type_recommend)
            NEWEST -> ContextCompat.getDrawable(context, R.drawable.sort_type_newest)
            HOT -> ContextCompat.getDrawable(context, R.drawable.sort_type_popular)
        }
    }

    /**
     * Goes through getLabelRes, so the label text has a single mapping.
     */
    override fun getLabel(context: Context): String {
        return context.getString(getLabelRes())
    }

    override fun getMenuIcon(context: Context): Drawable? {
        return when (this) {
            RECOMMEND -> ContextCompat.getDrawable(context, R.drawable.menu_sort_type_recommend)
            NEWEST -> ContextCompat.getDrawable(context, R.drawable.menu_sort_type_newest)
            HOT -> ContextCompat.getDrawable(context, R.drawable.menu_sort_type_popular)
        }
    }
}
