/*
 * Defines the two sort choices of the compact feed. Each choice carries a raw string equal to its
 * constant name. The SortOption overrides map each choice to a label, a picker icon and a separate
 * menu icon. It offers HOT and RECOMMEND but no NEWEST.
 */
package app.ui.sortpicker

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.talribex.community.R

enum class CompactFeedSortType(override val raw: String) : SortOption {
    RECOMMEND("RECOMMEND"),
    HOT("HOT");

    @DrawableRes
    fun getIconRes() = when (this) {
        RECOMMEND -> R.drawable.sort_type_recommend
        HOT -> R.drawable.sort_type_popular
    }

    @StringRes
    fun getLabelRes() = when (this) {
        RECOMMEND -> R.string.domo_recommend
        HOT -> R.string.domo_popular
    }

    /**
     * Resolves the same drawable that getIconRes names, so the two mappings must be changed
     * together.
     */
    override fun getIcon(context: Context): Drawable? {
        return when (this) {
            RECOMMEND -> ContextCompat.getDrawable(context, R.drawable.sort_type_recommend)
            HOT -> ContextCompat.getDrawable(context, R.drawable.sort_type_popular)
        }
    }

    override fun getLabel(context: Context): String {
        return context.getString(getLabelRes())
    }

    /**
     * Uses the menu_ drawable variants, which differ from the drawables that getIcon returns.
     */
    override fun getMenuIcon(context: Context): Drawable? {
        return when (this) {
            RECOMMEND -> ContextCompat.getDrawable(context, R.drawable.menu_sort_type_recommend)
            HOT -> ContextCompat.getDrawable(context, R.drawable.menu_sort_type_popular)
        }
    }
}
