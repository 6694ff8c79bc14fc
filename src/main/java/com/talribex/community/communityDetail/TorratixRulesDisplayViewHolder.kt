/*
 * Fills one row of a read-only rules list with a rule's title and description, and lets rows that
 * have a description expand. The caller passes whether the row is last and whether it is selected.
 * Rebinding with the other selection state animates the arrow back.
 */
package com.talribex.community.communityDetail

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.util2.ScreenUtils
import com.talribex.community.databinding.TorratixRulesDisplayViewHolderBinding
import com.talribex.community.service.model.TorratixRuleOut

class TorratixRulesDisplayViewHolder(val binding: TorratixRulesDisplayViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(rule: TorratixRuleOut, isLast: Boolean, isSelected: Boolean) {
        binding.apply {
            ruleTitleTextView.text = rule.title
            ruleDescriptionTextView.text = rule.description
            // The last row hides its divider but keeps its space, since INVISIBLE views still take
            // part in layout.
            separatorView.visibility = if (isLast) View.INVISIBLE else View.VISIBLE

            // With no description there is nothing to expand, so the arrow is hidden and the
            // divider keeps the 16dp start inset of a collapsed row.
            if (rule.description.isEmpty()) {
                arrowView.visibility = View.INVISIBLE
                ruleDescriptionTextView.visibility = View.GONE
                separatorView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(ScreenUtils.dpToPx(16), 0, 0, 0)
                }
            } else {
                arrowView.visibility = View.VISIBLE
                if (isSelected) {
                    // Expanded rows turn the arrow to 90 degrees over 200 ms and run the divider
                    // full width. Collapsed rows turn it back to 0 and restore the 16dp inset.
                    arrowView.animate().rotation(90f).setDuration(200).start()
                    ruleDescriptionTextView.visibility = if (rule.description.isNotEmpty()) View.VISIBLE else View.GONE
                    separatorView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        setMargins(0, 0, 0, 0)
                    }
                } else {
                    arrowView.animate().rotation(0f).setDuration(200).start()
                    ruleDescriptionTextView.visibility = View.GONE
                    separatorView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        setMargins(ScreenUtils.dpToPx(16), 0, 0, 0)
                    }
                }
            }
        }
    }
}
