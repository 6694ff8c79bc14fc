package com.talribex.community.notification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics3.AnalyticsEvent
import analytics3.toUriOrNull
import app.permission.ToastBuilder
import app.posts.findNavControllerOrNull
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoNavigator
import com.talribex.community.DomoNotificationCenter
import com.talribex.community.NotificationDirections
import com.talribex.community.R
import com.talribex.community.RecyclerSectionAdapter
import com.talribex.community.RecyclerSectionAdapter.ElemKind
import com.talribex.community.databinding.DomoConversationItemBinding
import com.talribex.community.databinding.DomoNotificationHeaderViewBinding
import com.talribex.community.databinding.DomoNotificationItemBinding
import com.talribex.community.service.model.DomoNotification
import com.talribex.community.service.model.DomoNotificationType
import com.talribex.community.service.model.NotificationSummary
import com.talribex.community.web.DomoWebActivity
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.interfaces.IConversationListAdapter
import conversation.ConversationActionListener

/**
 * Shows a single section: a header row at adapter position 0, then one row per dataList entry. All
 * position maths below relies on that one header.
 */
class NotificationTabAdapter() : RecyclerSectionAdapter(), IConversationListAdapter {
    private var listener: Listener? = null
    /**
     * Merged rows in display order: pinned conversations, then notifications, then unpinned
     * conversations. Rebuilt by updateDataList whenever either source changes.
     */
    private var dataList: List<Any>? = null

    var notifications: List<DomoNotification> = emptyList()
        set(value) {
            field = value
            updateDataList()
        }

    private var conversations: List<ConversationInfo>? = null

    var notificationSummary: NotificationSummary? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun numberOfSection(): Int = 1

    override fun isSectionVisible(section: Int): Boolean = true
    override fun numberOfRow(section: Int): Int = dataList?.size ?: 0

    override fun getSectionViewType(section: Int): Int = SECTION_VIEW_TYPE_NOTIFICATION_HEADER
    override fun getRowViewType(section: Int, row: Int): Int {
        // An out-of-range row yields 0, which onCreateViewHolder treats as a notification; the
        // bind then returns early because the item is not a DomoNotification.
        val item = dataList?.getOrNull(row) ?: return 0

        return if (item is ConversationInfo) {
            ITEM_VIEW_TYPE_CONVERSATION
        } else {
            ITEM_VIEW_TYPE_NOTIFICATION
        }
    }

    /**
     * Maps an index in conversations to an adapter position. It assumes pinned conversations come
     * first in that list. With 2 pinned and 3 notifications, index 1 maps to 2, and index 2
     * (unpinned) maps to 2 + 3 + 1 = 6. Returns null for negative or unknown indexes.
     */
    private fun getConversationPositionFromIndex(index: Int): Int? {
        if (index < 0) return null

        val conversation = conversations?.getOrNull(index) ?: return null

        return if (conversation.isTop) {
            index + 1
        } else {
            index + notifications.size + 1
        }
    }

    /**
     * Inverse for notifications: skip the header and the pinned conversations. With 2 pinned,
     * position 3 maps to notification 0. NO_POSITION (-1) gives a negative index, which getOrNull
     * turns into null.
     */
    private fun getNotificationIndexFromPosition(position: Int): Int {
        val pinnedCount = conversations?.count { it.isTop } ?: 0
        return position - pinnedCount - 1
    }


    private fun onBindNotificationViewHolder(holder: NotificationViewHolder, position: Int) {
        val notification = dataList?.getOrNull(position) as? DomoNotification ?: return
        // The last row hides its separator.
        val hasNextItem = position < (dataList?.size ?: 0 )- 1

        holder.bind(
            notification,
            onClickListener = {
                DimoCommunity.recEventReporter?.reportEvent(
                    AnalyticsEvent.RECEIVE_NOTIFICATION.eventName,
                    null
                )
                DomoNotificationCenter.shared.markNotificationRead(notification.id)

                if (notification.type == DomoNotificationType.MESSAGE) {
                    val navController =
                        holder.itemView.findNavControllerOrNull()
                    val direction =
                        NotificationDirections.notificationToNotificationMessage(notification)

                    // Navigates only while still on the notification screen. A repeated tap after
                    // leaving would run the action from another destination, which NavController
                    // rejects with an exception.
                    if (navController?.currentDestination?.id == R.id.notification_fragment) {
                        holder.itemView.findNavControllerOrNull()?.navigate(
                            direction
                        )
                    }
                    // Message notifications never fall through to URL handling.
                    return@bind
                }

                try {
                    // Any failure while parsing the URL, navigating or starting the activity is
                    // ignored, so the tap just does nothing. Without a NavController the URL is
                    // not opened at all.
                    notification.url?.toUriOrNull()?.let { uri -> 
                        val navController = holder.itemView.findNavControllerOrNull()
                        if (navController != null) {
                            // Native routes win. Only http and https schemes fall back to the
                            // in-app web view; other schemes are dropped.
                            if (DomoNavigator.handleUrl(uri, navController)) {
                                // Successfully navigated to native destination
                            } else if (uri.scheme?.startsWith("http") == true) {
                                // Open in web view for non-native URLs
                                holder.itemView.context.startActivity(
                                    DomoWebActivity.createIntent(
                                        holder.itemView.context, uri.toString()
                                    )
                                )
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            },
            onClickDelete = {
                notifications.getOrNull(getNotificationIndexFromPosition(holder.absoluteAdapterPosition))
                    ?.let {
                        // The position is read at click time rather than captured at bind, because
                        // rows may have moved since binding.
                        DomoNotificationCenter.shared.deleteNotification(
                            it.id,
                            onError = {
                                ToastBuilder(holder.itemView.context).setStyle(
                                    ToastBuilder.ToastStyle.ERROR
                                )
                                    .setText(
                                        holder.itemView.context.getString(R.string.common_error_network)
                                    )
                                    .show()
                            }
                        )
                    }
            },
            hideSeparator = !hasNextItem
        )
    }

    private fun onBindConversationViewHolder(
        holder: ConversationViewHolder,
        position: Int
    ) {
        val conversation = dataList?.getOrNull(position) as? ConversationInfo ?: return
        val hasNextItem = position < (dataList?.size ?: 0) - 1
        holder.bind(conversation, listener, hideItemSeparator = !hasNextItem)
    }

    override fun onBindSectionViewHolder(holder: RecyclerView.ViewHolder, section: Int) {
        if (holder is NotificationTabHeaderViewHolder) {
            // The header counts as empty only when there are no notifications and no
            // conversations.
            val isEmpty =
                notifications.isEmpty() && (conversations == null || conversations!!.isEmpty())
            holder.bind(notificationSummary, isEmpty)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            SECTION_VIEW_TYPE_NOTIFICATION_HEADER -> {
                val viewBinding =
                    DomoNotificationHeaderViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                NotificationTabHeaderViewHolder(viewBinding)
            }

            ITEM_VIEW_TYPE_CONVERSATION -> {
                val viewBinding =
                    DomoConversationItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                ConversationViewHolder(viewBinding)
            }

            else -> {
                val viewBinding =
                    DomoNotificationItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                NotificationViewHolder(viewBinding)
            }
        }
    }

    override fun onBindRowViewHolder(
        holder: RecyclerView.ViewHolder,
        section: Int,
        row: Int
    ) {
        // Row indexes are dataList indexes; the header is handled separately by
        // onBindSectionViewHolder.
        if (holder is NotificationViewHolder) {
            onBindNotificationViewHolder(holder, row)
        }
        if (holder is ConversationViewHolder) {
            onBindConversationViewHolder(holder, row)
        }
    }

    private fun setConversations(list: List<ConversationInfo>?) {
        this.conversations = list
        updateDataList()
    }

    private fun setDataList(list: List<Any>?) {
        this.dataList = list
        // Any source change rebuilds the whole list, so a full refresh is used rather than
        // item-level notifications.
        notifyDataSetChanged()
    }

    private fun updateDataList() {
        val data = mutableListOf<Any>()
        conversations?.filter { it.isTop }?.let { data.addAll(it) }
        data.addAll(notifications)
        conversations?.filterNot { it.isTop }?.let { data.addAll(it) }
        setDataList(data)
    }

    override fun getItem(position: Int): ConversationInfo? {
        // The position includes the header, so getElem is needed to strip it. The header and
        // notification rows return null.
        val elem = getElem(position)
        return when (elem.type) {
            ElemKind.ROW -> {
                dataList?.getOrNull(elem.row) as? ConversationInfo
            }

            ElemKind.SECTION -> null
        }
    }

    override fun onItemChanged(index: Int) {
        val position = getConversationPositionFromIndex(index)
        if (position != null) {
            notifyItemChanged(position)
        }
    }

    override fun onItemRemoved(index: Int) {
        val position = getConversationPositionFromIndex(index)
    }

    override fun onViewNeedRefresh() {
        notifyDataSetChanged()
    }

    override fun onItemRangeChanged(startIndex: Int, itemNum: Int) {
        for (index in startIndex until startIndex + itemNum) {
            onItemChanged(index)
        }
    }

    override fun onItemInserted(index: Int) {
        val position = getConversationPositionFromIndex(index)
        if (position != null) {
            notifyItemInserted(position)
        }
    }

    /**
     * The passed list is ignored; the rows come only from onDataSourceChanged.
     */
    override fun onConversationChanged(conversationInfoList: List<ConversationInfo>?) {
        notifyDataSetChanged()
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {

    }

    override fun onDataSourceChanged(conversations: List<ConversationInfo>?) {
        setConversations(conversations)
    }

    interface Listener : ConversationActionListener

    companion object {
        /**
         * Must stay distinct from each other and from 0, the fallback row type.
         */
        const val SECTION_VIEW_TYPE_NOTIFICATION_HEADER = 10
        const val ITEM_VIEW_TYPE_NOTIFICATION = 11
        const val ITEM_VIEW_TYPE_CONVERSATION = 12
    }
}
