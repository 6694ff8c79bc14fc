/*
 * Feeds a two-section list of a user's subdomos. Section 0 holds the moderated ones behind a
 * leading mod-center row, and section 1 holds the joined ones. The RecyclerSectionAdapter
 * overrides work out the row layout from userSubdomos and the two expand flags. The flags' setters
 * send exact insert and remove notifications, while the other setters refresh everything. Clicks
 * on headers, rows, the mod-center row and stars all go back through Listener.
 */
package com.talribex.community

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.TorratixTabModCenterViewHolderBinding
import com.talribex.community.databinding.TorratixTabTorratixViewHolderBinding
import com.talribex.community.databinding.TorratixTabSubdomosSectionViewHolderBinding
import com.talribex.community.service.model.UserTorratix
import com.talribex.community.service.model.UserSubdomos

class TorratixTabRecyclerAdapter(private val listener: Listener) : RecyclerSectionAdapter() {

    interface Listener : RecyclerSectionAdapter.OnItemClickListener {
        fun onClickModCenter()
        fun onClickFavorite(id: String, current: Boolean)
    }

    var userSubdomos: UserSubdomos? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var isShowModDotView = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The field is updated before notifying, so numberOfRow already reflects the new state when
     * RecyclerView asks for counts. Setting the same value again does nothing.
     */
    var moderatingSectionIsExpand: Boolean = true
        set(value) {
            if (field == value) return
            field = value

            // positionOfSection(0) is always 0, so the rows start at position 1, just below the
            // header.
            val rangeStart = positionOfSection(0) + 1
            if (userSubdomos?.moderating.isNullOrEmpty()) {
                // With no moderating rows only the header appears or disappears.
                notifyDataSetChanged()
                return
            }
            // Counts the mod-center row plus each moderated item: with 3 moderated subdomos,
            // positions 1 through 4 are inserted or removed.
            val rangeCount = userSubdomos?.moderating?.size?.plus(1) ?: 0
            if (value) {
                notifyItemRangeInserted(rangeStart, rangeCount)
            } else {
                notifyItemRangeRemoved(rangeStart, rangeCount)
            }
            // The header is rebound with a payload so that its arrow and separator follow the new
            // state.
            notifyItemChanged(positionOfSection(0), Unit)
        }

    var joinedSectionIsExpand: Boolean = true
        set(value) {
            if (field == value) return
            field = value
            // For example, with section 0 expanded over 3 moderated items, the joined header sits
            // at position 5 and the joined rows start at 6.
            val rangeStart = positionOfSection(1) + 1
            val rangeCount = userSubdomos?.joined?.size ?: 0
            if (value) {
                notifyItemRangeInserted(rangeStart, rangeCount)
            } else {
                notifyItemRangeRemoved(rangeStart, rangeCount)
            }
            notifyItemChanged(positionOfSection(1), Unit)
        }

    /**
     * Returns the adapter position of a section header. Section 1 comes after section 0's header
     * and rows, which are counted only while section 0 is visible: 3 moderated items expanded
     * gives 5, collapsed gives 1, and none while expanded gives 0.
     */
    private fun positionOfSection(section: Int): Int {
        var position = 0

        if (section == 1) {
            val moderatingRowCount = numberOfRow(0)
            if (moderatingRowCount >= 1 || !moderatingSectionIsExpand) {
                position += (moderatingRowCount + 1)
            }
        }

        return position
    }

    // region data query [override]

    override fun isSectionVisible(section: Int): Boolean {
        // An empty section stays visible only while collapsed, so its header remains available for
        // expanding; an empty expanded section is hidden.
        if (numberOfRow(section) < 1) {
            if (section == 0 && !moderatingSectionIsExpand) {
                return true
            } else if (section == 1 && !joinedSectionIsExpand) {
                return true
            }
            return false
        }
        return true

    }

    /**
     * There are two sections whenever either list has items, even if the other list is empty.
     * There are none when the data is missing or both lists are empty.
     */
    override fun numberOfSection(): Int {
        val userSubdomos = userSubdomos
        return when {
            userSubdomos == null -> 0
            userSubdomos.moderating.isEmpty() && userSubdomos.joined.isEmpty() -> 0
            else -> 2
        }
    }

    override fun getSectionViewType(section: Int): Int {
        return ITEM_TYPE_SECTION
    }

    override fun getRowViewType(section: Int, row: Int): Int {
        // Row 0 of section 0 is the mod-center entry, which exists only when there are moderated
        // items, because numberOfRow(0) is 0 otherwise.
        return if (section == 0 && row == 0) {
            ITEM_TYPE_MOD_CENTER
        } else {
            ITEM_TYPE_NORMAL
        }
    }

    override fun numberOfRow(section: Int): Int {
        if (section == 0) {
            if (!moderatingSectionIsExpand) {
                return 0
            }
            val moderating = userSubdomos?.moderating
            if (moderating == null || moderating.isEmpty()) {
                return 0
            }
            // The extra row is the mod-center entry placed ahead of the moderated items.
            return moderating.size + 1
        } else {
            if (!joinedSectionIsExpand) {
                return 0
            }
            return userSubdomos?.joined?.size ?: 0
        }
    }

    // endregion

    // region data query [private]

    private fun dataIndexByRow(section: Int, row: Int): Int {
        // Skips past the mod-center row: section 0 row 1 maps to moderating[0].
        return if (section == 0){
            row - 1
        } else {
            row
        }
    }

    // endregion

    // region view holder & view [override]

    override fun onBindSectionViewHolder(holder: RecyclerView.ViewHolder, section: Int) {
        // Headers bound to any other holder type are skipped.
        val viewHolder = holder as? TorratixTabSubdomosSectionViewHolder ?: return
        if (section == 0) {
            val title = holder.itemView.context.getString(R.string.torratix_tab_section_moderating)
            viewHolder.bind(title, moderatingSectionIsExpand, section) {
                listener.onClickSectionItem(it)
            }
        } else if (section == 1) {
            val title = holder.itemView.context.getString(R.string.torratix_tab_section_joined)
            viewHolder.bind(title, joinedSectionIsExpand, section) {
                listener.onClickSectionItem(it)
            }
        }
    }

    override fun onBindRowViewHolder(holder: RecyclerView.ViewHolder, section: Int, row: Int) {
        if (holder is TorratixTabModCenterViewHolder) {
            holder.bind(isShowModDotView)
            holder.itemView.setOnClickListener { listener.onClickModCenter() }
        } else {
            val subdomos = if (section == 0) {
                userSubdomos?.moderating
            } else {
                userSubdomos?.joined
            } ?: return

            val index = dataIndexByRow(section, row)
            val torratix = subdomos.getOrNull(index) ?: return
            if (holder is TorratixTabTorratixViewHolder) {
                // The separator is drawn under every item except the last, so index 2 of 3 gets
                // none. The member-count subtitle is shown only in the moderating section.
                holder.bind(torratix, listener,  index < (subdomos.size -1), section == 0) {
                    listener.onClickFavorite(torratix.id, it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            ITEM_TYPE_NORMAL -> {
                TorratixTabTorratixViewHolder(
                    TorratixTabTorratixViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            ITEM_TYPE_SECTION -> {
                TorratixTabSubdomosSectionViewHolder(
                    TorratixTabSubdomosSectionViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            ITEM_TYPE_MOD_CENTER -> {
                TorratixTabModCenterViewHolder(
                    TorratixTabModCenterViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            else -> {
                // Unknown view types fall back to the normal torratix row.
                TorratixTabTorratixViewHolder(
                    TorratixTabTorratixViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
        }
    }

    /**
     * A missing userSubdomos counts as empty.
     */
    fun isDataEmpty(): Boolean = (userSubdomos?.count() ?: 0) < 1

    // endregion

    companion object {
        private const val ITEM_TYPE_NORMAL = 0
        private const val ITEM_TYPE_SECTION = 1
        private const val ITEM_TYPE_MOD_CENTER = 2
    }
}
