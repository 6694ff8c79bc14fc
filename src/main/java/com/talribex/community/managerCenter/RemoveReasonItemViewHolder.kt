package com.talribex.community.managerCenter

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.RemoveReasonItemViewHolderBinding
import com.talribex.community.service.model.ModRemoveReasonType
import domo.manager.RemoveReasonPickerItemData

/**
 * 移除原因选择列表的单项 ViewHolder。
 *
 * 绑定 [RemoveReasonPickerItemData] 到 UI，控制分隔线、选中对勾和箭头（OTHER 类型）的可见性。
 */
@StabilityInferred(parameters = 0)
class RemoveReasonItemViewHolder(private val binding: RemoveReasonItemViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /** 绑定 itemData 到视图。根据 [RemoveReasonPickerItemData.removeReasonType] 设置标题文字。 */
    fun bind(
        itemData: RemoveReasonPickerItemData,
        showSeparator: Boolean,
        showArrow: Boolean = false,
        isSelected: Boolean,
    ) {
        // Only TORRATIX_RULE rows show their own reasonText, falling back to the localized
        // type name when it is null. Other types always show the localized name, even if text is
        // present.
        if (itemData.removeReasonType == ModRemoveReasonType.TORRATIX_RULE) {
            binding.textView.text = itemData.reasonText ?: itemData.removeReasonType.localizedName(itemView.context)
        } else {
            binding.textView.text = itemData.removeReasonType.localizedName(itemView.context)
        }

        binding.separatorView.visibility = if (showSeparator) {
            View.VISIBLE
        } else {
            // INVISIBLE keeps the separator's layout space, unlike the GONE used for the icons
            // below.
            View.INVISIBLE
        }

        binding.selectedImageView.visibility = if (isSelected) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.arrowsImageView.visibility = if (showArrow) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

}
