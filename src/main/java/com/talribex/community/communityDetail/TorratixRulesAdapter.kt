/*
 * Adapter for a rules list with a header row at position 0 followed by one row per rule. An empty
 * rule list shows nothing, not even the header. Adapter positions map to rule indices by
 * subtracting one. Each rule row's corner rounding depends on whether it is the first, last, or
 * only rule. Header button taps and row taps are all forwarded to the RuleListener given at
 * construction.
 */
package com.talribex.community.communityDetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.TorratixRuleHeaderViewHolderBinding
import com.talribex.community.databinding.TorratixRuleViewHolderBinding
import com.talribex.community.report.ReportPickerFragment.OutlineCorner
import com.talribex.community.service.model.TorratixRuleOut

class TorratixRulesAdapter(private val listener: RuleListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface RuleListener {
        fun onClickEditRules()
        fun onClickAddRule()
        fun onClickRuleItem(id: String)
    }

    /**
     * Assigning this directly does not notify the RecyclerView. setData is the path that also
     * refreshes the list.
     */
    var rules: List<TorratixRuleOut> = emptyList()

    companion object {
        private const val ITEM_TYPE_NORMAL = 0
        private const val ITEM_TYPE_HEADER = 1
    }

    /**
     * Replaces the list and redraws every row, since no per-item diff is computed.
     */
    fun setData(rules: List<TorratixRuleOut>) {
        this.rules = rules
        notifyDataSetChanged()
    }

    /**
     * Example: position 1 maps to rule index 0; position 0, the header, would map to -1.
     */
    private fun ruleIndexByPosition(position: Int): Int {
        return position - 1 // 减去Header
    }

    override fun getItemCount(): Int {
        // Example: three rules give four items (the header plus three rows). No rules give zero
        // items.
        return if (rules.isEmpty()) 0 else rules.size + 1 // 加上Header
    }

    /**
     * Position 0 can be treated as the header unconditionally only because an empty list reports
     * zero items.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return ITEM_TYPE_HEADER
        }
        return ITEM_TYPE_NORMAL
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_NORMAL -> TorratixRuleViewHolder(
                TorratixRuleViewHolderBinding.inflate(
                    LayoutInflater.from (parent.context),
                    parent,
                    false
                )
            )

            ITEM_TYPE_HEADER -> TorratixRuleHeaderViewHolder(
                TorratixRuleHeaderViewHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> TorratixRuleViewHolder(
                TorratixRuleViewHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }


    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The row type is recomputed from the position rather than read from the holder.
        val viewType = getItemViewType(position)
        if (viewType == ITEM_TYPE_HEADER) {
            (holder as? TorratixRuleHeaderViewHolder)?.bind(listener)
        } else {
            val ruleIndex = ruleIndexByPosition(position)
            // An index outside the list leaves the row unbound instead of throwing.
            val rule = rules.getOrNull(ruleIndex) ?: return
            // Because of the header offset, the last position always holds the last rule. Example:
            // with three rules, itemCount is 4 and position 3 is last.
            val isLast = position == itemCount - 1

            // 一组内第一个与最后一个，应该具有特殊样式（圆角）
            val outlineCorner = if (ruleIndex == 0) { // 组首
                // Example: with three rules, indices 0, 1 and 2 get TOP, none and BOTTOM. With a
                // single rule, index 0 gets ALL.
                if (ruleIndex == rules.size - 1) { // 单独一组，全圆角
                    OutlineCorner.ALL
                } else { // 普通组首，上圆角
                    OutlineCorner.TOP
                }
            } else if (ruleIndex == rules.size - 1) { // 组尾
                OutlineCorner.BOTTOM // 下圆角
            } else { // 普通中间数据，无圆角
                null
            }

            (holder as? TorratixRuleViewHolder)?.apply {
                bind(rule, outlineCorner, isLast)
                // The click listener is set again on every bind, so a recycled row reports the id
                // of the rule it currently shows.
                itemView.setOnClickListener {
                    listener.onClickRuleItem(rule.id)
                }
            }
        }

    }
}
