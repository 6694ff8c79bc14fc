/*
 * Turns a list of sections into the flat positions of a RecyclerView, where each visible section
 * gets a header item followed by its rows. Subclasses supply section and row counts, visibility,
 * view types and binding. The final adapter overrides map each position through getElem and then
 * call the row or section callbacks. Rows of a hidden section still take positions; only its
 * header is left out, and getItemCount counts the same way.
 */
package com.talribex.community

import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerSectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    data class Elem(val type: ElemKind, val section: Int, val row: Int) {
        companion object {
            fun forRow(section: Int, row: Int) = Elem(
                type = ElemKind.ROW,
                section= section,
                row = row
            )

            // Section headers carry no row, marked as -1
            fun forSection(section: Int) = Elem(
                type = ElemKind.SECTION,
                section = section,
                row = -1,
            )
        }
    }

    enum class ElemKind {
        ROW, SECTION
    }

    interface OnItemClickListener {
        fun onClickItem(itemId: String)
        fun onClickSectionItem(section: Int)
    }

    abstract fun isSectionVisible(section: Int): Boolean
    abstract fun numberOfRow(section: Int): Int
    abstract fun numberOfSection(): Int
    abstract fun getRowViewType(section: Int, row: Int): Int
    abstract fun onBindRowViewHolder(viewHolder: RecyclerView.ViewHolder, section: Int, row: Int)
    abstract fun onBindSectionViewHolder(viewHolder: RecyclerView.ViewHolder, section: Int)
    abstract fun getSectionViewType(section: Int): Int

    // Maps an adapter position to either a visible section header or a row in its section
    fun getElem(position: Int): Elem {
        // Walks the sections in order, counting a header slot only when the section is visible.
        // Example: section 0 visible with 2 rows and section 1 hidden with 3 rows give header 0,
        // rows 1-2, then section 1's rows at 3-5, so position 4 returns forRow(1, 1). Each call is
        // linear in the number of sections, and onBindViewHolder and getItemViewType both pay that
        // cost.
        val numberOfSection = numberOfSection()
        var itemCount = 0
        for (section in 0 until numberOfSection) {
            if (isSectionVisible(section)) {
                itemCount += 1
                if (position == itemCount-1) {
                    return Elem.forSection(section)
                }
            }
            val nextItemCount = itemCount + numberOfRow(section)
            if (position < nextItemCount) {
                return Elem.forRow(section, position-itemCount)
            }
            itemCount = nextItemCount
        }
        return Elem.forRow(numberOfSection-1, position-itemCount)
    }

    /**
     * Reverses getElem by summing the headers and rows of the sections before elem.section, then
     * adding a slot for the element's own header if that section is visible. A section header sits
     * one below that count. A negative result, as for the header of a hidden first section, yields
     * null.
     */
    fun getPosition(elem: Elem): Int? {
        var itemCount = 0
        for (section in 0 until elem.section) {
            if (isSectionVisible(section)) {
                itemCount += 1
            }
            val nextItemCount = itemCount + numberOfRow(section)
            itemCount = nextItemCount
        }
        if (isSectionVisible(elem.section)) {
            itemCount += 1
        }

        when (elem.type) {
            ElemKind.ROW -> {
                itemCount += elem.row
            }
            ElemKind.SECTION -> {
                itemCount -= 1
            }
        }

        return if (itemCount < 0) null else itemCount
    }

    /**
     * Counts the visible headers plus the rows of every section, hidden or not, which matches the
     * positions getElem produces.
     */
    final override fun getItemCount(): Int {
        val numberOfSection = numberOfSection()
        var sectionCount = 0
        for (section in 0 until numberOfSection) {
            if (isSectionVisible(section)) {
                sectionCount++
            }
        }
        var rowCount = 0
        for (section in 0 until numberOfSection) {
            rowCount += numberOfRow(section)
        }

        return rowCount + sectionCount
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val elem = getElem(position)

        when (elem.type) {
            ElemKind.ROW -> onBindRowViewHolder(holder, elem.section, elem.row)
            ElemKind.SECTION -> onBindSectionViewHolder(holder, elem.section)
        }
    }

    final override fun getItemViewType(position: Int): Int {
        val elem = getElem(position)
        return when (elem.type) {
            ElemKind.ROW -> getRowViewType(elem.section, elem.row)
            ElemKind.SECTION -> getSectionViewType(elem.section)
        }
    }
}
