/*
 * Binds one rule row: title, description, separator, and corner clipping chosen by the adapter.
 */
package com.talribex.community.communityDetail

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import app.util2.ScreenUtils
import com.talribex.community.databinding.TorratixRuleViewHolderBinding
import com.talribex.community.report.ReportPickerFragment.OutlineCorner
import com.talribex.community.service.model.TorratixRuleOut

class TorratixRuleViewHolder(val binding: TorratixRuleViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(rule: TorratixRuleOut, singleSelectedCorner: OutlineCorner?, isLast: Boolean) {
        binding.titleTextView.text = rule.title
        binding.subtitleTextView.text = rule.description
        // isInvisible keeps the separator's space on the last row. The description below uses
        // isGone and collapses fully when empty.
        binding.separatorView.isInvisible = isLast
        binding.subtitleTextView.isGone = rule.description.isEmpty()

        // 裁剪圆角
        if (singleSelectedCorner != null) {
            // All rounded corners use a 16 dp radius.
            val radius = ScreenUtils.dpToPx(16)
            itemView.outlineProvider = singleSelectedCorner.createOutlineProvider(radius)
            itemView.clipToOutline = true
        } else {
            // Clipping is switched off explicitly for middle rows, so a recycled holder does not
            // keep the rounding from its previous position.
            itemView.clipToOutline = false
        }
    }
}
