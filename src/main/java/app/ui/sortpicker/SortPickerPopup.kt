/*
 * Shows a popup menu of the three SortOrder values anchored to a view and marks the current one
 * with a checkmark. It reports the tapped choice to a delegate. show rebuilds the items and then
 * toggles the window. The click listener set in init maps the item ID back to a SortOrder, calls
 * the delegate and dismisses the menu.
 */
package app.ui.sortpicker

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.popmenu.MenuData
import app.popmenu.MenuHorizontalPosition
import app.popmenu.MenuVerticalPosition
import app.popmenu.PopMenuWindow
import app.util2.ScreenUtils
import com.talribex.community.R
import java.lang.ref.WeakReference

class SortPickerPopup(val context: Context, _delegate: SortPickerDelegate) {
    interface SortPickerDelegate {
        /**
         * Callback when user clicks on a sort picker popup menu item
         * @param ordering selected sort order, nonnull
         */
        fun onClickSortPickerPopMenuItem(ordering: SortOrder)
    }

    private val popupMenu: PopMenuWindow = PopMenuWindow(context)
    /**
     * The delegate is held only weakly, so this class does not keep it alive. Once it has been
     * collected, get returns null and a click only closes the menu.
     */
    private val delegateRef: WeakReference<SortPickerDelegate> = WeakReference(_delegate)

    init {
        // The IDs must match the literals used in populateItems. An unknown ID calls no delegate
        // but still dismisses the menu.
        popupMenu.setOnItemClickListener { data: MenuData ->
            when (data.menuID) {
                "NEWEST" -> {
                    delegateRef.get()?.onClickSortPickerPopMenuItem(SortOrder.NEWEST)
                }

                "TOP" -> {
                    delegateRef.get()?.onClickSortPickerPopMenuItem(SortOrder.TOP)
                }

                "BEST" -> {
                    delegateRef.get()?.onClickSortPickerPopMenuItem(SortOrder.BEST)
                }
            }
            popupMenu.dismiss()
        }
    }

    /**
     * @param view anchor view
     * @param sortType current selected sort order
     */
    fun show(view: View, sortType: SortOrder) {
        // The items are rebuilt on every call, even when the call only closes an open menu.
        populateItems(sortType)

        // A second call to show while the menu is open closes it instead of reopening it.
        if (popupMenu.isShowing()) {
            popupMenu.dismiss()
        } else {
            popupMenu.showAtPosition(
                view,
                ScreenUtils.dpToPx(0), ScreenUtils.dpToPx(8),
                MenuVerticalPosition.TOP, MenuHorizontalPosition.START
            )
        }
    }

    private fun populateItems(sortType: SortOrder) {
        val postsOrderingItems = arrayOf(
            MenuData("BEST", SortOrder.BEST.getLabel(context), leftImage = ContextCompat.getDrawable(context, R.drawable.menu_sort_type_best), rightImage = if (sortType == SortOrder.BEST) ContextCompat.getDrawable(context, R.drawable.cell_selected) else null),
            MenuData("NEWEST", SortOrder.NEWEST.getLabel(context), leftImage = ContextCompat.getDrawable(context, R.drawable.menu_sort_type_newest), rightImage = if (sortType == SortOrder.NEWEST) ContextCompat.getDrawable(context, R.drawable.cell_selected) else null),
            MenuData("TOP", SortOrder.TOP.getLabel(context), leftImage = ContextCompat.getDrawable(context, R.drawable.menu_sort_type_most_vote), rightImage = if (sortType == SortOrder.TOP) ContextCompat.getDrawable(context, R.drawable.cell_selected) else null),
        ).toList()

        // setData takes a list of groups; here a single group holds all three items.
        popupMenu.setData(listOf(postsOrderingItems))
    }

}
