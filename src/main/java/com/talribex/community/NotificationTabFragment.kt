/*
 * Shows the chat conversations from a ConversationPresenter and the notifications held by the
 * DomoNotificationCenter singleton in one RecyclerView adapter. Local broadcasts and presenter
 * events push changes from the center into the adapter. Pull-to-refresh and load-more drive both
 * the presenter and the center. The receiver is registered in onViewCreated and removed in
 * onDestroyView, and the view binding only exists between onCreateView and onDestroyView.
 * Callbacks that can arrive later must check for that.
 */
package com.talribex.community

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.popmenu.MenuData
import app.popmenu.MenuVerticalPosition
import app.popmenu.PopMenuWindow
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.posts.findNavControllerOrNull
import app.posts.showDeleteChatItemDialog
import app.util2.ScreenUtils

import com.talribex.community.databinding.DomoNotificationFragmentBinding
import com.talribex.community.notification.NotificationTabAdapter
import com.talribex.community.share.OpenInAppButtonView
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter

import java.io.Serializable

class NotificationTabFragment : BaseTabFirstFragment(), NotificationTabAdapter.Listener {
    companion object {
        const val MENU_ID_SCAN: String = "menu_id_scan"
        const val MENU_ID_ADD_FRIEND: String = "menu_id_add_friend"
        const val TAG: String = "NotificationTab"
    }

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that may finish after the
     * view is gone test this field rather than the getter.
     */
    private var _binding: DomoNotificationFragmentBinding? = null

    /**
     * Throws when read while the view is absent, so only code running with a live view may use it.
     */
    private val binding: DomoNotificationFragmentBinding
        get() = _binding!!
    /**
     * One adapter serves both the conversation rows fed by the presenter and the notification
     * items copied from DomoNotificationCenter.
     */
    private val adapter: NotificationTabAdapter = NotificationTabAdapter()

    private val conversationPresenter: ConversationPresenter = ConversationPresenter()

    /**
     * Created at the start of onViewCreated, before initPopMenu and the add-friend click handler
     * use it.
     */
    private lateinit var popMenu: PopMenuWindow

    /**
     * Copies center state into the adapter, or an unread count into the center, for the three
     * actions it is registered for in onViewCreated.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cool.domo.notification.center.notifications.did.change" -> {
                    adapter.notifications = DomoNotificationCenter.instance.notifications
                }

                "cool.domo.notification.center.notifications.summary.did.change" -> {
                    adapter.notificationSummary = DomoNotificationCenter.instance.summary
                }

                "conversation_unread_count_action" -> {
                    // The count arrives as a Long extra, 0 when missing, and is narrowed to Int
                    // for the center.
                    DomoNotificationCenter.instance.unreadCount =
                        intent.getLongExtra(
                            "unread_count_extra",
                            0
                        ).toInt()
                }

                else -> {}
            }
        }
    }

    override val openInAppButton: OpenInAppButtonView
        get() = binding.openInAppButton
    override val createPostButton: ImageView
        get() = binding.createPostButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DomoNotificationFragmentBinding.inflate(inflater, container, false)

        // Without a NavController the action bar stays unconfigured; with one, the graph's start
        // destination is treated as top-level.
        findNavControllerOrNull()?.also { navController ->
            val appBarConfiguration = AppBarConfiguration(navController.graph)
            binding.actionBar.setupWithNavController(navController, appBarConfiguration)

            // When enabled, the navigation icon becomes a back arrow that finishes the activity if
            // navigateUp finds nothing to pop.
            if (DimoCommunity.enabled) {
                binding.actionBar.setNavigationIcon(R.drawable.back)
                binding.actionBar.setNavigationOnClickListener {
                    if (!findNavController().navigateUp()) {
                        activity?.finish()
                    }
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        popMenu = PopMenuWindow(view.context)
        initPopMenu()

        // On each conversation event the unread count is taken from the presenter total and the
        // notifications are reloaded from the start.
        conversationPresenter.setConversationListener()
        conversationPresenter.setDomoConversationEventListener {
            DomoNotificationCenter.instance.unreadCount =
                conversationPresenter.totalUnreadCount.toInt()
            fetchNotifications(true)
        }

        adapter.setListener(this)

        binding.recyclerView.adapter = adapter

        // Turning off change animations avoids the crossfade when an existing row is rebound in
        // place.
        val itemAnimator = binding.recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

        // The adapter is seeded from the center's current state so cached data shows before any
        // broadcast or fetch arrives.
        conversationPresenter.setAdapter(adapter)
        adapter.notifications = DomoNotificationCenter.instance.notifications
        adapter.notificationSummary = DomoNotificationCenter.instance.summary

        // Reloads conversations from index 0 and restarts notifications; the unread count is read
        // straight after loadConversation is called.
        binding.refreshLayout.setOnRefreshListener {
            conversationPresenter.loadConversation(0)

            DomoNotificationCenter.instance.unreadCount =
                conversationPresenter.totalUnreadCount.toInt()
            fetchNotifications(true)
        }
        // Pages both sources, with notifications continuing from the number the adapter already
        // holds.
        binding.refreshLayout.setOnLoadMoreListener {
            fetchNotifications(false)
            conversationPresenter.loadMoreConversation()
        }

        // Does nothing when no NavController can be found.
        binding.contactsButton.setOnClickListener {
            toContacts(findNavControllerOrNull() ?: return@setOnClickListener)
        }

        // Toggles the pop menu, so a second tap closes it.
        binding.addFriendButton.setOnClickListener {
            if (popMenu.isShowing()) {
                popMenu.dismiss()
            } else {
                popMenu.showAtGravity(it, ScreenUtils.dpToPx(8), MenuVerticalPosition.TOP)
            }
        }

        // Only the last adapter position gets 60 dp of bottom space. With 10 items, position 9 is
        // padded and positions 0 to 8 are not.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.bottom = ScreenUtils.dpToPx(60)
                }
            }
        })

        // The same receiver is registered once per action; the single unregisterReceiver call in
        // onDestroyView removes all three filters.
        val localBroadcastManager = LocalBroadcastManager.getInstance(view.context)
        localBroadcastManager.registerReceiver(
            receiver,
            IntentFilter("cool.domo.notification.center.notifications.did.change"),
        )
        localBroadcastManager.registerReceiver(
            receiver,
            IntentFilter("cool.domo.notification.center.notifications.summary.did.change"),
        )
        localBroadcastManager.registerReceiver(
            receiver,
            IntentFilter().apply {
                this.addAction("conversation_unread_count_action")
            },
        )

        conversationPresenter.loadConversation(0)
    }

    override fun onDestroyView() {
        // Skipped when there is no context; otherwise no later broadcast reaches the receiver.
        context?.also { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
        super.onDestroyView()
        // Cleared after super, so the binding getter fails if used afterwards; async callbacks
        // check this field instead.
        _binding = null
    }

    /**
     * Builds the bundle for the chat screen, with chatType 2 for a group and 1 for one-to-one,
     * plus id, title, top flag and icon.
     */
    override fun onClickConversation(conversationInfo: ConversationInfo) {
        val param = Bundle()
        val type = if (conversationInfo.isGroup) 2 else 1
        param.putInt("chatType", type)
        param.putString("chatId", conversationInfo.id)
        param.putString("chatName", conversationInfo.title)

        // Draft text and time are added only when the conversation has a draft.
        if (null != conversationInfo.draft) {
            param.putString("draftText", conversationInfo.draft.draftText)
            param.putLong("draftTime", conversationInfo.draft.draftTime)
        }

        param.putBoolean(
            "isTopChat",
            conversationInfo.isTop,
        )
        param.putString("faceUrl", conversationInfo.iconPath)
        // Group chats also carry the group type and the @-mention list; the cast throws if the
        // runtime list is not Serializable.
        if (conversationInfo.isGroup) {
            param.putString(
                "groupType",
                conversationInfo.groupType,
            )
            param.putSerializable(
                "atInfoList",
                conversationInfo.groupAtInfoList as Serializable,
            )
        }

        // The activity name passed to TUICore is chosen by the same group flag used for chatType.
        if (conversationInfo.isGroup) {
            TUICore.startActivity("TUIGroupChatActivity", param)
        } else {
            TUICore.startActivity("TUIC2CChatActivity", param)
        }
    }

    /**
     * Deletion runs only after the user confirms; with no context no dialog is shown and nothing
     * changes.
     */
    override fun onDeleteConversation(conversationInfo: ConversationInfo) {
        context?.also { ctx ->
            DialogFactory.showDeleteChatItemDialog(ctx) {
                conversationPresenter.deleteConversation(conversationInfo)
            }
        }
    }

    /**
     * The result goes to ConversationTopCallback, which ignores it, so success and failure are not
     * reported here.
     */
    override fun onTopConversation(conversationInfo: ConversationInfo) {
        conversationPresenter.setConversationTop(
            conversationInfo,
            ConversationTopCallback(),
        )
    }

    /**
     * With refresh=true the notification list restarts. Otherwise more are requested from the
     * count the adapter already shows: 20 items shown gives offset 20.
     */
    private fun fetchNotifications(refresh: Boolean) {
        // Finishes both refresh and load-more, whichever gesture started the fetch, and does
        // nothing once the view is destroyed.
        val closeRefreshState: () -> Unit = {
            _binding?.also {
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
            }
        }
        // The toast is shown whenever a context exists, even after the view is gone. The
        // indicators are closed and the error logged only while the binding is alive.
        val onFailure: (Throwable) -> Unit = onFailure@{ e: Throwable ->
            val ctx = context ?: return@onFailure
            ToastBuilder(ctx).setText(getString(R.string.common_error_network))
                .setStyle(ToastBuilder.ToastStyle.ERROR).show()

            // Nothing left to update once the view is gone
            _binding ?: return@onFailure
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            Log.e(TAG, "fetch notifications fail: $e")
        }
        // Both branches share the same success and failure handlers and differ only in which
        // center call starts the fetch.
        if (refresh) {
            DomoNotificationCenter.instance.refreshNotifications(
                onSuccess = closeRefreshState,
                onFailure = onFailure,
            )
        } else {
            DomoNotificationCenter.instance.fetchMoreNotifications(
                adapter.notifications.count(),
                onSuccess = closeRefreshState,
                onFailure = onFailure,
            )
        }
    }

    /**
     * Returns without setting items when the fragment has no context, leaving the pop menu empty.
     */
    private fun initPopMenu() {
        val ctx = context ?: return
        val menuItems = listOf<MenuData>(
            MenuData(
                MENU_ID_ADD_FRIEND,
                ctx.getString(R.string.domo_contacts_add_friend),
                ContextCompat.getDrawable(ctx, R.drawable.domo_menu_add_friend),
                textColor = ContextCompat.getColor(ctx, R.color.domo_gunmetal_and_white_text_color),
            ),
            MenuData(
                MENU_ID_SCAN,
                ctx.getString(R.string.domo_scan),
                ContextCompat.getDrawable(ctx, R.drawable.domo_menu_scan),
                textColor = ContextCompat.getColor(ctx, R.color.domo_gunmetal_and_white_text_color),
            ),
        )
        // All items are passed as a single inner list.
        popMenu.setData(listOf(menuItems))
        // Each choice navigates only when a NavController is found. The menu is dismissed for
        // every click, including unknown ids.
        popMenu.setOnItemClickListener {
            when (it.menuID) {
                MENU_ID_ADD_FRIEND -> findNavControllerOrNull()?.apply {
                    toUsersSearchPreview(this)
                }

                MENU_ID_SCAN -> findNavControllerOrNull()?.apply {
                    toScan(this)
                }
            }
            popMenu.dismiss()
        }
    }
}
