/*
 * Shows a popup-style vertical menu whose items are arranged in groups, given as a list of lists
 * of MenuData. setData hands the groups to MenuAdapter, which flattens them into a single list of
 * rows and keeps the nested form for PopMenuDividerItemDecoration. Within a group, each item row
 * shows its own separator view. Between groups, the decoration draws a divider. refreshStyle
 * reloads the divider and background drawables and rebinds every row.
 */
package com.talribex.popmenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.popmenu.MenuData
import com.talribex.popmenu.databinding.PopMenuItemBinding
import com.talribex.popmenu.databinding.PopMenuViewLayoutBinding

class PopMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = PopMenuViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    val adapter = MenuAdapter()
    val dividerItemDecoration = PopMenuDividerItemDecoration()

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        dividerItemDecoration.divider = ContextCompat.getDrawable(context, R.drawable.pop_menu_divider)

        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        background = ContextCompat.getDrawable(context, R.drawable.pop_menu_background)
    }

    fun refreshStyle() {
        // Reloads both drawables from the current context and rebinds all rows, so the rows
        // re-resolve their default text colour.
        dividerItemDecoration.divider = ContextCompat.getDrawable(context, R.drawable.pop_menu_divider)
        background = ContextCompat.getDrawable(context, R.drawable.pop_menu_background)
        adapter.notifyDataSetChanged()
    }

    /**
     * Replaces the first item whose menuID matches, then stops. If no item matches, nothing
     * changes. The matching group and the outer list are copied before the change, so the
     * adapter's existing lists are never modified in place. The adapter is then given a fresh list
     * through setData.
     */
    fun updateMenu(menu: MenuData) {
        val newMenus = adapter.menus.toMutableList()
        for (groupIndex in newMenus.indices) {
            val items = newMenus[groupIndex]
            for (index in items.indices) {
                val item = items[index]
                if (item.menuID == menu.menuID) {
                    val group = items.toMutableList()
                    group[index] = menu
                    newMenus[groupIndex] = group
                    setData(newMenus)
                    binding.recyclerView.requestLayout()
                    return
                }
            }
        }
    }

    fun setData(menus: List<List<MenuData>>) {
        adapter.setData(menus)
        binding.recyclerView.requestLayout()
    }

    fun setOnItemClickListener(listener: (MenuData) -> Unit) {
        adapter.setOnItemClickListener(listener)
    }

    class MenuAdapter : RecyclerView.Adapter<PopMenuViewHolder>() {
        private var onClickListener: ((MenuData) -> Unit)? = null
        /**
         * This is the flat copy of menus and is rebuilt by setData. Positions index into this
         * list.
         */
        private var flattenMenus: List<MenuData> = emptyList()
        var menus: List<List<MenuData>> = emptyList()
            private set

        fun setData(menus: List<List<MenuData>>) {
            this.menus = menus
            // Flattening groups [[A, B], [C]] gives the rows A, B, C at positions 0, 1 and 2.
            flattenMenus = menus.flatten()
            notifyDataSetChanged()
        }

        fun setOnItemClickListener(listener: (MenuData) -> Unit) {
            onClickListener = listener
        }

        // True for the last item of any menu group
        private fun isShowSeparatorView(position: Int): Boolean {
            val topAreaSize = menus.size
            var count = 0

            for (i in 0 until topAreaSize) {
                val menus = menus.getOrNull(i)
                count += menus?.size ?: 0
                val dividerPos = count - 1

                if (position == dividerPos) {
                    return true
                } else if (position < dividerPos) {
                    break
                }
            }
            return false
        }

        override fun onBindViewHolder(holder: PopMenuViewHolder, position: Int) {
            val item = flattenMenus.getOrNull(position) ?: return
            // The separator is hidden on the last row of each group, where the decoration draws a
            // divider instead, and is shown on every other row.
            holder.bindData(item, !isShowSeparatorView(position))
            // The click handler is replaced on every bind, so a recycled row always reports the
            // item it currently shows.
            holder.itemView.setOnClickListener {
                onClickListener?.invoke(item)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopMenuViewHolder {
            val binding = PopMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The row fills the list's width and wraps its content in height.
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
            binding.root.layoutParams = layoutParams
            return PopMenuViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return flattenMenus.size
        }
    }
}
