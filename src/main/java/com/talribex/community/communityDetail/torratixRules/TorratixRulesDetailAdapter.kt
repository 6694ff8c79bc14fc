/*
 * Binds a list of rules to TorratixRulesDisplayViewHolder rows and tracks which rows are expanded
 * by rule id. Tapping a row toggles its id in the set and refreshes only that row, while setData
 * replaces the whole list and redraws every row.
 */
package com.talribex.community.communityDetail.torratixRules

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.communityDetail.TorratixRulesDisplayViewHolder
import com.talribex.community.databinding.TorratixRulesDisplayViewHolderBinding
import com.talribex.community.service.model.TorratixRuleOut

class TorratixRulesDetailAdapter : RecyclerView.Adapter<TorratixRulesDisplayViewHolder>() {

    private var rules: List<TorratixRuleOut> = listOf()
    /**
     * Keyed by rule id, not position, so a rule stays expanded across setData when the same id
     * comes back. Ids that drop out of the list stay in the set.
     */
    private val isExpandRulesId: MutableSet<String> = mutableSetOf()

    fun setData(rules: List<TorratixRuleOut>) {
        this.rules = rules
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TorratixRulesDisplayViewHolder, position: Int) {
        // getOrNull leaves the holder unbound for a position beyond the list.
        val rule = rules.getOrNull(position) ?: return
        holder.bind(
            rule = rule,
            isLast = position == itemCount - 1,
            isSelected = isExpandRulesId.contains(rule.id)
        )
        holder.itemView.setOnClickListener {
            if (isExpandRulesId.contains(rule.id)) {
                isExpandRulesId.remove(rule.id)
            } else {
                isExpandRulesId.add(rule.id)
            }
            // The row is found again by id at click time, because the position captured at bind
            // time can be stale after setData. If the rule is gone, no row is refreshed. Passing
            // Unit as a payload requests a partial update of that row.
            val index = rules.indexOfFirst { it.id == rule.id }.takeIf { it >= 0 } ?: return@setOnClickListener
            notifyItemChanged(index, Unit)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TorratixRulesDisplayViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = TorratixRulesDisplayViewHolderBinding.inflate(
            layoutInflater, parent, false
        )
        return TorratixRulesDisplayViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return rules.size
    }
}
