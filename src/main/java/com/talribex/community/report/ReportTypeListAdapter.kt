/*
 * Lists report reasons in two sections: the torratix's own rules, filled once torratixRules is
 * assigned, and one row per ReportType constant. The adapter answers the section and row queries
 * of RecyclerSectionAdapter and binds headers and rows through its two bind hooks. Each row is
 * given a corner shape from its place in the section. Taps are read back from the holder's adapter
 * position through getElem before ReportTypeListener is called.
 */
package com.talribex.community.report

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.posts.addTorratixPrefix
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.RecyclerSectionAdapter
import com.talribex.community.databinding.ReportListItemBinding
import com.talribex.community.databinding.ReportTypeSectionHeaderBinding
import com.talribex.community.service.model.TorratixRuleOut
import com.talribex.community.service.model.TorratixRulesOut
import report.ReportOptionType
import report.ReportType

/**
 * Shows two sections: the torratix's own rules (section 0), then every ReportType (section 1). Taps
 * are passed to the listener as a rule text or a ReportType.
 */
class ReportTypeListAdapter(
    private val listener: ReportTypeListener,
) : RecyclerSectionAdapter() {
    /**
     * Assigning rebinds everything, because the rule row count and header visibility both depend
     * on this value. A null value and an empty rule list both leave section 0 with zero rows.
     */
    var torratixRules: TorratixRulesOut? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun numberOfSection(): Int = 2

    /**
     * Every section index other than 0 is treated as the report-type section.
     */
    override fun numberOfRow(section: Int): Int = when (section) {
        SECTION_INDEX_TORRATIX_RULE -> torratixRules?.rules?.size ?: 0
        else -> ReportType.values().size
    }

    // Section headers are only shown when the torratix has rules of its own
    override fun isSectionVisible(section: Int): Boolean {
        // The section argument is not consulted, so both headers are shown or hidden together.
        // With no rules, the report types appear as a plain list.
        return numberOfRow(SECTION_INDEX_TORRATIX_RULE) > 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ITEM_TYPE_SECTION_HEADER ->
                ReportTypeSectionHeaderViewHolder(
                    ReportTypeSectionHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )

            else ->
                ReportTypeItemViewHolder(
                    ReportListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
        }

    override fun onBindSectionViewHolder(holder: RecyclerView.ViewHolder, section: Int) {
        // Section 0 uses the rule section title with the prefixed torratix name; section 1 always
        // uses the generic other label.
        val sectionTitle = if (section == SECTION_INDEX_TORRATIX_RULE) {
            // Falls back to the generic rule label when rules or their torratixName are null.
            torratixRules?.let { rules ->
                val rulesName = rules.torratixName ?: return@let null
                holder.itemView.context.getString(
                    R.string.report_type_torratix_rule_section_title,
                    rulesName.addTorratixPrefix(),
                )
            } ?: ReportOptionType.TORRATIX_RULE.localizedLabel(holder.itemView.context)
        } else {
            holder.itemView.context.getString(R.string.domo_other)
        }
        (holder as? ReportTypeSectionHeaderViewHolder)?.bind(sectionTitle)
    }

    override fun onBindRowViewHolder(holder: RecyclerView.ViewHolder, section: Int, row: Int) {
        val lastRowIndex = numberOfRow(section) - 1
        // With three rows, row 0 gets TOP, row 1 gets null and row 2 gets BOTTOM. A single row is
        // both first and last, so it gets ALL.
        val corner = if (row == 0 && row == lastRowIndex) {
            ReportPickerFragment.OutlineCorner.ALL
        } else if (row == 0) {
            ReportPickerFragment.OutlineCorner.TOP
        } else if (row == lastRowIndex) {
            ReportPickerFragment.OutlineCorner.BOTTOM
        } else {
            null
        }

        if (section == SECTION_INDEX_TORRATIX_RULE) {
            // getOrNull keeps a row index past the end of the rule list from throwing; a missing
            // rule is bound with no text.
            val torratixRule = torratixRules?.rules?.getOrNull(row)
            val ruleName = torratixRule?.reportContent ?: ""
            (holder as? ReportTypeItemViewHolder)?.bind(ruleName, corner) { position ->
                val elem = getElem(position)
                val rule = torratixRules?.rules?.getOrNull(elem.row)
                rule?.let { listener.onClickTorratixRule(it.reportContent) }
            }
            return
        }

        val reportType = ReportType.values().getOrNull(row) ?: return
        (holder as? ReportTypeItemViewHolder)?.bind(reportType, corner) { position ->
            val elem = getElem(position)
            // An out-of-range row ends the lambda without notifying the listener.
            val report =
                ReportType
                    .values()
                    .getOrNull(elem.row) ?: return@bind
            listener.onClickCommentReportType(report)
        }
    }

    override fun getSectionViewType(section: Int): Int = ITEM_TYPE_SECTION_HEADER

    override fun getRowViewType(section: Int, row: Int): Int = ITEM_TYPE_ITEM

    class ReportTypeSectionHeaderViewHolder(
        private val binding: ReportTypeSectionHeaderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(text: String) {
            binding.root.text = text
        }
    }

    class ReportTypeItemViewHolder(
        val binding: ReportListItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * A 16 dp corner radius, converted to pixels once per holder.
         */
        private val radius = ScreenUtils.dpToPx(16)

        fun bind(
            reportType: ReportType,
            corner: ReportPickerFragment.OutlineCorner?,
            onClick: (viewHolderPosition: Int) -> Unit,
        ) {
            // The text overload runs first because it hides the arrow. Setting the arrow
            // afterwards keeps it shown for INFRINGEMENT and OTHER.
            this.bind(reportType.localizedLabel(itemView.context), corner, onClick)

            if (reportType == ReportType.INFRINGEMENT ||
                reportType == ReportType.OTHER
            ) {
                binding.arrowsImageView.visibility = View.VISIBLE
            } else {
                binding.arrowsImageView.visibility = View.GONE
            }
        }

        fun bind(
            text: String,
            corner: ReportPickerFragment.OutlineCorner?,
            onClick: (viewHolderPosition: Int) -> Unit,
        ) {
            // Each bind sets every state again because holders are recycled between rows.
            binding.arrowsImageView.visibility = View.GONE
            binding.reportName.text = text

            if (corner != null) {
                itemView.outlineProvider = corner.createOutlineProvider(radius)
                binding.root.clipToOutline = true
                // Only a section's last row hides its separator; INVISIBLE still reserves its
                // space.
                binding.separatorView.visibility =
                    if (corner == ReportPickerFragment.OutlineCorner.BOTTOM) {
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
            } else {
                // Middle rows turn clipping off, so a recycled holder that was a top or bottom row
                // loses its rounded outline.
                binding.root.clipToOutline = false
                binding.separatorView.visibility = View.VISIBLE
            }

            itemView.setOnClickListener {
                // The position is read when the tap happens, so it reflects the holder's current
                // place.
                onClick.invoke(this.absoluteAdapterPosition)
            }
        }
    }

    companion object {
        const val SECTION_INDEX_TORRATIX_RULE = 0
        const val SECTION_INDEX_REPORT_TYPE = 1
        const val ITEM_TYPE_ITEM = 1
        /**
         * A view type of 2 selects the header layout in onCreateViewHolder; any other view type
         * gets a row holder.
         */
        const val ITEM_TYPE_SECTION_HEADER = 2
    }

    interface ReportTypeListener {
        fun onClickTorratixRule(ruleName: String)

        fun onClickCommentReportType(reportType: ReportType)
    }
}
