package com.talribex.community

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.ApiCallback
import api.DomoServiceFactory
import api.ServiceFactory
import app.ui.sortpicker.DefaultSortType
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoNotification
import com.talribex.community.service.model.DomoNotificationCollectionType
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.ModPostTimeline
import com.talribex.community.service.model.ModProcessStatus
import com.talribex.community.service.model.NotificationSummary
import com.talribex.community.usercenter.UserCenter
import java.util.Date

/**
 * The signed-in user's notifications: the system messages (paged), the summary of the comment and
 * vote collections, the unread counts that badge the Notification tab, and the mod-queue news
 * that dots the Community tab. While a user is signed in it polls the server every
 * [POLL_INTERVAL_MS] on the main looper; it stops when the user signs out and starts again when
 * one signs in. Every change is told by a local broadcast (the ACTION_ constants).
 */
class DomoNotificationCenter private constructor() {

    /** The system messages loaded so far, newest first. */
    var notifications: List<DomoNotification> = emptyList()
        private set

    /** The unread counts of the comment and vote collections; null until fetched. */
    var summary: NotificationSummary? = null
        private set

    /** Unread notifications on the server (system, comment and vote); null until fetched. */
    var unreadTotal: Int? = null
        private set

    /** Unread conversations, told by the conversation list; counted into the tab's badge. */
    var unreadCount: Int = 0
        set(value) {
            if (field == value) return
            field = value
            broadcast(ACTION_UNREAD_COUNT_DID_CHANGE)
        }

    /** Unprocessed mod-queue posts published since the mod centre was last opened; null until fetched. */
    @get:JvmName("modQueueNewsValue")
    var modQueueNews: Int? = null
        private set

    fun getModQueueNews(): Int? = modQueueNews

    private var modQueueSeenAt: Date = Date(0)

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private var polling = false

    private var userReceiver: BroadcastReceiver? = null

    private val poll = object : Runnable {
        override fun run() {
            if (token() == null) {
                stopPolling()
                return
            }
            fetchLatest()
            handler.postDelayed(this, POLL_INTERVAL_MS)
        }
    }

    /**
     * Starts polling at once when a user is signed in; with [restart] false a running poll is left
     * as it is. Also follows the user: polling stops at sign-out and restarts at sign-in.
     */
    fun startPolling(restart: Boolean) {
        listenToUserChanges()
        if (polling && !restart) return
        handler.removeCallbacks(poll)
        polling = token() != null
        if (polling) handler.post(poll)
    }

    private fun stopPolling() {
        polling = false
        handler.removeCallbacks(poll)
    }

    private fun listenToUserChanges() {
        if (userReceiver != null) return
        val context = context() ?: return
        userReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                stopPolling()
                clear()
                startPolling(true)
            }
        }.also {
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(it, IntentFilter(UserCenter.ACTION_USER_DID_CHANGE))
        }
    }

    /** Forgets the last user's notifications and counts. */
    private fun clear() {
        notifications = emptyList()
        summary = null
        modQueueNews = null
        modQueueSeenAt = Date(0)
        broadcast(ACTION_NOTIFICATIONS_DID_CHANGE)
        broadcast(ACTION_SUMMARY_DID_CHANGE)
        broadcast(ACTION_MOD_QUEUE_NEWS_DID_CHANGE)
        updateUnreadTotal()
    }

    /** One poll: the first page (merged into the loaded list), the summary and the mod queue. */
    private fun fetchLatest() {
        val token = token() ?: return
        ServiceFactory.createService(token).getNotifications(0, PAGE_SIZE)
            .enqueue(object : ApiCallback<DomoResult<List<DomoNotification>>>() {
                override fun onSuccess(body: DomoResult<List<DomoNotification>>) {
                    val ids = body.data.map { it.id }.toSet()
                    setNotifications(body.data + notifications.drop(PAGE_SIZE).filter { it.id !in ids })
                }

                override fun onError(t: Throwable) {}
            })
        fetchSummary()
        fetchModQueueNews(token)
    }

    /** Reloads the first page of system messages and the summary. */
    fun refreshNotifications(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        fetchNotifications(0, onSuccess, onFailure)
        fetchSummary()
    }

    /** Loads the page of system messages that starts at [offset] and appends it. */
    fun fetchMoreNotifications(offset: Int, onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        fetchNotifications(offset, onSuccess, onFailure)
    }

    private fun fetchNotifications(offset: Int, onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        val token = token() ?: return onFailure(IllegalStateException("not logged in"))
        ServiceFactory.createService(token).getNotifications(offset, PAGE_SIZE)
            .enqueue(object : ApiCallback<DomoResult<List<DomoNotification>>>() {
                override fun onSuccess(body: DomoResult<List<DomoNotification>>) {
                    val ids = body.data.map { it.id }.toSet()
                    setNotifications(notifications.take(offset).filter { it.id !in ids } + body.data)
                    onSuccess()
                }

                override fun onError(t: Throwable) = onFailure(t)
            })
    }

    private fun fetchSummary() {
        val token = token() ?: return
        ServiceFactory.createService(token).getNotificationSummary()
            .enqueue(object : ApiCallback<DomoResult<NotificationSummary>>() {
                override fun onSuccess(body: DomoResult<NotificationSummary>) {
                    summary = body.data
                    broadcast(ACTION_SUMMARY_DID_CHANGE)
                    updateUnreadTotal()
                }

                override fun onError(t: Throwable) {}
            })
    }

    /** Counts the unprocessed posts of the moderated communities published since the mod centre was opened. */
    private fun fetchModQueueNews(token: String) {
        val seenAt = modQueueSeenAt
        DomoServiceFactory.createDomoService(token).fetchModPosts(
            null, 0, PAGE_SIZE, DefaultSortType.NEWEST.raw, listOf(ModProcessStatus.UNPROCESSED.name), null, null
        ).enqueue(object : ApiCallback<DomoResult<List<ModPostTimeline>>>() {
            override fun onSuccess(body: DomoResult<List<ModPostTimeline>>) {
                if (seenAt != modQueueSeenAt) return
                setModQueueNews(body.data.count { it.publishAt.after(seenAt) })
            }

            override fun onError(t: Throwable) {}
        })
    }

    /** The mod centre was opened: what is in its queue now is no longer news. */
    fun clearModQueueNews() {
        modQueueSeenAt = Date()
        setModQueueNews(0)
    }

    private fun setModQueueNews(count: Int) {
        if (modQueueNews == count) return
        modQueueNews = count
        broadcast(ACTION_MOD_QUEUE_NEWS_DID_CHANGE)
    }

    /** Marks one notification read here at once and on the server. */
    fun markNotificationRead(id: String) {
        notifications.find { it.id == id && !it.read }?.let {
            it.read = true
            broadcast(ACTION_NOTIFICATIONS_DID_CHANGE)
            updateUnreadTotal()
        }
        val token = token() ?: return
        ServiceFactory.createService(token).markNotificationRead(id).enqueue(ignored())
    }

    /** Marks a whole collection (comments or votes) read here at once and on the server. */
    fun markCollectionRead(type: DomoNotificationCollectionType) {
        summary?.let {
            when (type) {
                DomoNotificationCollectionType.COMMENT -> it.unreadCommentCount = 0
                DomoNotificationCollectionType.VOTE -> {
                    it.unreadVoteCount = 0
                    it.unreadVoteAmount = 0
                }
            }
            broadcast(ACTION_SUMMARY_DID_CHANGE)
            updateUnreadTotal()
        }
        val token = token() ?: return
        ServiceFactory.createService(token).markCollectionRead(type.name.lowercase()).enqueue(ignored())
    }

    /** Deletes a notification on the server; it leaves the list when the server agrees, else [onError] runs. */
    fun deleteNotification(id: String, onError: () -> Unit = {}) {
        val failed = onError
        val token = token() ?: return failed()
        ServiceFactory.createService(token).deleteNotification(id)
            .enqueue(object : ApiCallback<DomoCodeResult>() {
                override fun onSuccess(body: DomoCodeResult) {
                    if (notifications.any { it.id == id }) setNotifications(notifications.filter { it.id != id })
                    fetchSummary()
                }

                override fun onError(t: Throwable) = failed()
            })
    }

    private fun setNotifications(list: List<DomoNotification>) {
        notifications = list
        broadcast(ACTION_NOTIFICATIONS_DID_CHANGE)
        updateUnreadTotal()
    }

    private fun updateUnreadTotal() {
        val summary = summary
        val total = if (summary == null && notifications.isEmpty()) null
        else notifications.count { !it.read } + (summary?.unreadCommentCount ?: 0) + (summary?.unreadVoteCount ?: 0)
        if (total == unreadTotal) return
        unreadTotal = total
        broadcast(ACTION_UNREAD_COUNT_DID_CHANGE)
    }

    private fun ignored() = object : ApiCallback<DomoCodeResult>() {
        override fun onSuccess(body: DomoCodeResult) {}
        override fun onError(t: Throwable) {}
    }

    private fun token(): String? = UserCenter.getInstance().currentUser?.token

    private fun context(): Context? = UserCenter.getInstance().context

    private fun broadcast(action: String) {
        val context = context() ?: return
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action))
    }

    companion object {
        const val ACTION_NOTIFICATIONS_DID_CHANGE = "cool.domo.notification.center.notifications.did.change"
        const val ACTION_SUMMARY_DID_CHANGE = "cool.domo.notification.center.notifications.summary.did.change"
        const val ACTION_UNREAD_COUNT_DID_CHANGE = "cool.domo.notification.center.notification.unread.count.did.change"
        const val ACTION_MOD_QUEUE_NEWS_DID_CHANGE = "cool.domo.notification.center.notification.mod.queue.news.did.change"

        const val PAGE_SIZE = 20
        const val POLL_INTERVAL_MS = 60_000L

        @get:JvmName("instanceValue")
        val instance: DomoNotificationCenter by lazy { DomoNotificationCenter() }

        @get:JvmName("sharedValue")
        val shared: DomoNotificationCenter get() = instance

        @JvmStatic
        fun getInstance(): DomoNotificationCenter = instance

        @JvmStatic
        fun getShared(): DomoNotificationCenter = instance
    }
}
