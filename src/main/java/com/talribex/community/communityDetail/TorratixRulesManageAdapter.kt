/*
 * Backs a drag-to-reorder list of rules in which each row shows whether its rule is selected. The
 * drag callback built from this adapter reports moves through itemMove, which reorders rules in
 * place and informs the RecyclerView. Row taps and edit taps reach the listener as rule ids.
 * Assigning selectedRulesId does not notify the adapter, so callers must do that for rows to
 * redraw.
 */
package com.talribex.community.communityDetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.DomoRecyclerViewItemDragCallback
import com.talribex.community.databinding.TorratixRulesManageViewHolderBinding
import com.talribex.community.service.model.TorratixRuleOut
import java.util.Collections

class TorratixRulesManageAdapter(private val listener: RuleItemListener) :
    RecyclerView.Adapter<TorratixRulesManageViewHolder>(), DomoRecyclerViewItemDragCallback.ItemDragListener {
    var rules: List<TorratixRuleOut> = emptyList()
    var selectedRulesId: List<String> = emptyList()
    val itemDragCallback = DomoRecyclerViewItemDragCallback(this)

    interface RuleItemListener {
        fun onClickEditItem(ruleId: String)
        fun onClickRuleItem(ruleId: String)
    }

    override fun itemMove(fromPosition: Int, toPosition: Int) {
        // Shift the moved rule step by step towards its new position
        if (fromPosition < toPosition) {
            // Example: moving 1 to 3 swaps (1,2) then (2,3), so the item from 1 ends at 3 and the
            // items at 2 and 3 each move up one.
            for (i in fromPosition until toPosition) {
                Collections.swap(rules, i, i + 1)
            }
        } else {
            // Example: moving 3 to 1 swaps (3,2) then (2,1), so the items at 1 and 2 each move
            // down one.
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(rules, i, i - 1)
            }
        }
        // Only the moved item is reported, which matches the list after the swaps and lets the
        // RecyclerView animate the drag.
        notifyItemMoved(fromPosition, toPosition)
    }

    fun setData(rules: List<TorratixRuleOut>) {
        this.rules = rules
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TorratixRulesManageViewHolder, position: Int) {
        // A position past the end leaves the holder showing whatever it held before.
        val rule = rules.getOrNull(position) ?: return
        holder.bind(rule, selectedRulesId.contains(rule.id), listener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TorratixRulesManageViewHolder {
        val binding =
            TorratixRulesManageViewHolderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        return TorratixRulesManageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return rules.size
    }

    /**
     * Every row can be dragged.
     */
    override fun isItemViewTypeCanMove(position: Int): Boolean {
        return true
    }
}
