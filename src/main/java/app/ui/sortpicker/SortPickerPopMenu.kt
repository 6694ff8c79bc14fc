/*
 * Shows a list of sort options in a popup menu anchored to a view and reports the tapped one
 * through a callback. Menu items are rebuilt from sortTypes on each showAt call, keyed by each
 * option's name. A click is matched back to an option by that name before the popup closes. The
 * companion separately shows a bottom sheet for choosing a DateRange.
 */
package app.ui.sortpicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import rx.DialogUtils
import app.popmenu.MenuData
import app.popmenu.MenuHorizontalPosition
import app.popmenu.MenuVerticalPosition
import app.popmenu.PopMenuWindow
import app.util2.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talribex.community.R
import com.talribex.community.databinding.MostVoteDatePickerDialogBinding

class SortPickerPopMenu(private val context: Context, private val sortTypes: List<SortOption>, private val onClickSortType: (SortOption) -> Unit) {

    private val popupMenu = PopMenuWindow(context)

    init {
        popupMenu.setOnItemClickListener {
            // Options are matched by name, so options sharing a name resolve to the first one, and
            // an ID with no match is ignored, leaving the popup open.
            val type = sortTypes.firstOrNull { s -> it.menuID == s.name } ?: return@setOnItemClickListener
            onClickSortType(type)
            popupMenu.dismiss()
        }
    }

    fun showAt(v: View, sortType: SortOption) {
        bindMenuItems(sortType)
        // showAt toggles: when the popup is already visible, the call only closes it, though the
        // items were rebuilt first either way.
        if(popupMenu.isShowing()) popupMenu.dismiss()
        else popupMenu.showAtPosition(v, ScreenUtils.instance.dpToPx(0), ScreenUtils.instance.dpToPx(8), MenuVerticalPosition.TOP, MenuHorizontalPosition.START)
    }

    private fun bindMenuItems(selectedSortType: SortOption) {
        val menus = sortTypes.map { type ->
            MenuData(type.name, type.getLabel(context), type.getMenuIcon(context),
                if (selectedSortType == type) ContextCompat.getDrawable(context, R.drawable.cell_selected) else null)
        }

        // All options go into a single group, wrapped in one inner list.
        popupMenu.setData(listOf(menus.toList()))
    }

    companion object {
        private fun dismissDialog(dialog: BottomSheetDialog, v: View) {
            DialogUtils.dismiss(dialog)
        }

        private fun onTodayClick(callback: (DateRange) -> Unit, v: View) {
            callback(DateRange.TODAY)
        }

        private fun onThisWeekClick(callback: (DateRange) -> Unit, v: View) {
            callback(DateRange.THIS_WEEK)
        }

        private fun onThisMonthClick(callback: (DateRange) -> Unit, v: View) {
            callback(DateRange.THIS_MONTH)
        }

        private fun onThisYearClick(callback: (DateRange) -> Unit, v: View) {
            callback(DateRange.THIS_YEAR)
        }


        fun showDatePicker(context: Context, pickerDateCallback: (DateRange) -> Unit) {
            val dialog = BottomSheetDialog(context)

            val binding = MostVoteDatePickerDialogBinding.inflate(LayoutInflater.from(context), null, false)

            // Wraps the caller's callback so that each date choice first reports the range and
            // then closes the sheet, while cancel closes it without reporting anything.
            val pickDateCallback: (DateRange) -> Unit = {
                pickerDateCallback(it)
                DialogUtils.dismiss(dialog)
            }

            binding.cancelButton.setOnClickListener { dismissDialog(dialog, it) }
            binding.todayItem.setOnClickListener {
                onTodayClick(pickDateCallback, it)
            }
            binding.thisWeekItem.setOnClickListener {
                onThisWeekClick(pickDateCallback, it)
            }
            binding.thisMonthItem.setOnClickListener {
                onThisMonthClick(pickDateCallback, it)
            }
            binding.thisYearItem.setOnClickListener {
                onThisYearClick(pickDateCallback, it)
            }

            dialog.setContentView(binding.root)

            // Make the bottom sheet container behind the content transparent
            try {
               // This has to run after setContentView, which gives the root its container; the as?
               // cast yields null when that parent is not a ViewGroup, and then nothing changes.
               val parent = binding.root.parent as? ViewGroup
                parent?.setBackgroundResource(android.R.color.transparent)
            } catch (e:Exception) {
                e.printStackTrace()
            }
            // Any exception from the background change is only printed, so the sheet is still
            // shown.
            DialogUtils.show(dialog)
        }
    }
}
