/*
 * Wires the rules header's add and edit buttons to the adapter's RuleListener.
 */
package com.talribex.community.communityDetail

import androidx.recyclerview.widget.RecyclerView
import rx.setOnSingleClickListener
import com.talribex.community.databinding.TorratixRuleHeaderViewHolderBinding

class TorratixRuleHeaderViewHolder(val binding: TorratixRuleHeaderViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(listener: TorratixRulesAdapter.RuleListener) {
        // Add goes through setOnSingleClickListener, while edit uses the plain setOnClickListener.
        // Each bind replaces edit's listener rather than adding another.
        binding.addButton.setOnSingleClickListener {
            listener.onClickAddRule()
        }
        binding.editButton.setOnClickListener {
            listener.onClickEditRules()
        }
    }

}
