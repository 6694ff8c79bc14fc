/*
 * Feeds a two-section list for a community's about page: section 0 shows the rules and section 1
 * the moderators, each under a header row. The rules header title comes from a string resource,
 * and the moderator header uses moderatorAlias when it is set. The section base class turns the
 * counts, visibility and view types given here into adapter positions, and a section with no
 * entries is reported as not visible. setData replaces the content and redraws everything, while
 * tapping a rule toggles its id in the expanded set and redraws only that row. A tap on a
 * moderator passes the user's uid to the UserClickListener.
 */
package com.talribex.community.communityDetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.R
import com.talribex.community.RecyclerSectionAdapter
import com.talribex.community.databinding.CommunityAboutHeaderViewHolderBinding
import com.talribex.community.databinding.TorratixRulesDisplayViewHolderBinding
import com.talribex.community.databinding.UserListItemViewBinding
import com.talribex.community.service.model.CommunityAbout

internal class CommunityDetailAboutAdapter(private val listener: UserClickListener): RecyclerSectionAdapter() {
    private var communityAbout: CommunityAbout? = null
    var moderatorAlias: String? = null
        set(value) {
            field = value
            // Only a non-null alias redraws the moderator header, and the position assumes a
            // hidden rules section takes no rows. With 3 rules, the rules header is at 0 and the
            // rules at 1 to 3, so the moderator header is at 3 + 1 = 4. With no rules, it is at 0.
            if(value != null) {
                // The moderator header follows the rules header and its rows, if any
                val rules = communityAbout?.rules
                notifyItemChanged(if(rules.isNullOrEmpty()) 0 else rules.size + 1, Unit)
            }
        }
    /**
     * Holds rule ids rather than positions, so the expanded state follows each rule by its id;
     * setData does not clear it.
     */
    private var isExpandRulesId = mutableSetOf<String>()

    fun setData(communityAbout: CommunityAbout?){
        this.communityAbout = communityAbout
        notifyDataSetChanged()
    }

    override fun isSectionVisible(section: Int): Boolean {
        return when(section){
            0 -> (communityAbout?.rules?.size ?: 0) > 0
            1 -> (communityAbout?.moderators?.size ?: 0) > 0
            else -> false
        }
    }

    override fun numberOfSection(): Int {
        return 2
    }

    override fun numberOfRow(section: Int): Int {
        return when(section){
            0 -> communityAbout?.rules?.size ?: 0
            1 -> communityAbout?.moderators?.size ?: 0
            else -> 0
        }
    }

    override fun onBindRowViewHolder(holder: RecyclerView.ViewHolder, section: Int, row: Int) {
        when(getRowViewType(section, row)){
            ITEM_TYPE_MODERATOR -> {
                // getOrNull and the safe cast skip binding instead of throwing when the row is out
                // of range or the holder type does not match.
                communityAbout?.moderators?.getOrNull(row)?.also {
                    (holder as? UserListViewHolder)?.bind(it){ uid ->
                        listener.onClickUserItem(uid)
                    }
                }
            }
            ITEM_TYPE_RULE -> {
                communityAbout?.rules?.getOrNull(row)?.also { rule ->
                    val isLastRow = row == (communityAbout?.rules?.size ?: 0) - 1
                    (holder as? TorratixRulesDisplayViewHolder)?.also {viewHolder ->
                        viewHolder.bind(rule, isLastRow, isExpandRulesId.contains(rule.id))
                        // The listener is set again on each bind so it captures the current rule,
                        // and at click time the rule's index is searched by id rather than taken
                        // from row.
                        viewHolder.itemView.setOnClickListener {
                            if(isExpandRulesId.contains(rule.id)) isExpandRulesId.remove(rule.id)
                            else isExpandRulesId.add(rule.id)
                            val ruleIndex = communityAbout?.rules?.indexOfFirst { it.id == rule.id } ?: -1
                            if(ruleIndex < 0) return@setOnClickListener
                            // +1 skips the rules section header
                            notifyItemChanged(ruleIndex + 1, Unit)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    override fun onBindSectionViewHolder(holder: RecyclerView.ViewHolder, section: Int) {
        val title = when(section){
            0 -> holder.itemView.context.getString(R.string.torratix_rules)
            1 -> moderatorAlias ?: holder.itemView.context.getString(R.string.moderator)
            else -> ""
        }
        (holder as? CommunityAboutHeaderViewHolder)?.bind(title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            ITEM_TYPE_RULE -> {
                TorratixRulesDisplayViewHolder(TorratixRulesDisplayViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            ITEM_TYPE_SECTION ->{
                CommunityAboutHeaderViewHolder(CommunityAboutHeaderViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            ITEM_TYPE_MODERATOR ->{
                UserListViewHolder(UserListItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> CommunityAboutHeaderViewHolder(CommunityAboutHeaderViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Any section other than 1 gets rule rows, and onCreateViewHolder falls back to a header
     * holder for an unknown view type.
     */
    override fun getRowViewType(section: Int, row: Int): Int {
        return when(section){
            1 -> ITEM_TYPE_MODERATOR
            else -> ITEM_TYPE_RULE
        }
    }

    override fun getSectionViewType(section: Int): Int {
        return ITEM_TYPE_SECTION
    }

    companion object{
        private const val ITEM_TYPE_RULE = 0
        private const val ITEM_TYPE_SECTION = 1
        private const val ITEM_TYPE_MODERATOR = 2
    }

    interface UserClickListener{
        fun onClickUserItem(uid: Int)
    }
}
