/*
 * Binds one row of the manage list. The select icon reflects isSelected, a tap anywhere on the row
 * reports a selection toggle by rule id, and the edit button reports an edit by rule id.
 */
package com.talribex.community.communityDetail

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.R
import com.talribex.community.databinding.TorratixRulesManageViewHolderBinding
import com.talribex.community.service.model.TorratixRuleOut
import rx.setOnSingleClickListener

class TorratixRulesManageViewHolder(val binding: TorratixRulesManageViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(
        rule: TorratixRuleOut,
        isSelected: Boolean,
        listener: TorratixRulesManageAdapter.RuleItemListener
    ) {
        binding.selectButton.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                if (isSelected) R.drawable.domo_selected_icon_20 else R.drawable.domo_unselected_icon_20
            )
        )
        // Listeners are set again on each bind so that a recycled row reports the rule it now
        // shows, not an earlier one.
        itemView.setOnClickListener {
            listener.onClickRuleItem(rule.id)
        }
        binding.editButton.setOnSingleClickListener {
            listener.onClickEditItem(rule.id)
        }
        binding.ruleTitleTextView.text = rule.title
    }
}
