package com.talribex.community.notification.comment

import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.R
import com.talribex.community.databinding.TipsNotificationsReadViewHolderBinding

/** The row between the unread comment notifications and the ones already read. */
class TipsNotificationsReadViewHolder(
    binding: TipsNotificationsReadViewHolderBinding,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.titleTextView.setText(R.string.tips_notifications_read)
    }
}
