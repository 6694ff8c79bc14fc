/*
 * Hosts a Compose home screen inside a fragment. Its data lives in Compose state fields: the
 * content view reads them, and network callbacks and a local broadcast receiver write them. The
 * fragment is also the view's listener. Reload, refresh and load-more requests start token-based
 * service calls, and each call's callback sets both a list and its loading state. Clicks go to
 * navigation or to the hosting activity. The receiver is registered in onViewCreated and removed
 * in onDestroy, and it keeps the coin count, VIP level and countdown text current.
 */
package com.talribex.community.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.domo.home.DomoAIHomeContentView
import app.domo.home.DomoAIHomeListener
import app.posts.findNavControllerOrNull
import velmeza.picker.LoadingState
import app.permission.ToastBuilder
import com.talribex.community.CommunityTabBarActivity
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.common.NavigationFragment
import com.talribex.community.service.model.AICreationExploreEvent
import com.talribex.community.service.model.AICreationTorratix
import com.talribex.community.service.model.AICreationTorratixOut
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.DomoVIPLevel
import com.talribex.community.toUrl
import com.talribex.community.usercenter.UserCenter
import api.DomoServiceFactory
import api.DomoSimpleCallback
import timeline.ScrollToTopTarget

internal class DomoAIHomeFragment : NavigationFragment(), DomoAIHomeListener, ScrollToTopTarget {

    private var toast: Toast? = null

    /**
     * Each of these is Compose state read inside setContent, so assigning one from a callback or
     * the receiver recomposes the home view.
     */
    private var subdomos by mutableStateOf(listOf<AICreationTorratix>())
    private var exploreEvents by mutableStateOf(listOf<AICreationExploreEvent>())
    private var domoCoins by mutableIntStateOf(0)
    private var vipLevel by mutableStateOf<DomoVIPLevel?>(null)
    private var subdomosListState by mutableStateOf(LoadingState.LOADING)
    private var exploreEventsListState by mutableStateOf(LoadingState.LOADING)
    private var activityTimeCountdownText by mutableStateOf<String?>(null)
    private var isSticky by mutableStateOf(false)

    /**
     * Only the two actions below are handled; any other action is ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cool.domo.user.center.user.profile.did.change" -> updateUserInfo()
                "cool.domo.limit.activity.time.countdown.change" -> {
                    // The extra is stored as it is, so a broadcast without it sets the text back
                    // to null.
                    activityTimeCountdownText = intent.getStringExtra("result_timer_text")
                }
            }
        }
    }

    /**
     * A pull to refresh reloads the subdomos and restarts the explore events from offset 0.
     */
    override fun onRefresh() {
        fetchAISubdomos()
        fetchExploreEvents(true)
    }

    override fun onAISubdomosReload() {
        fetchAISubdomos()
    }

    override fun onClickTorratixItem(torratix: AICreationTorratix) {
        context?.let {
            DomoNavigator.openPostEditorForTorratixId(
                context = it,
                torratixId = torratix.id,
            )
        }
    }

    override fun onExploreEventsReload() {
        fetchExploreEvents(true)
    }

    override fun onExploreEventsLoadMore() {
        fetchExploreEvents(false)
    }

    override fun onClickCreatePost() {
        (activity as? CommunityTabBarActivity)?.onClickCreatePost()
    }

    /**
     * A null uri does nothing. Otherwise DomoNavigator gets the first chance at the URL, and only
     * when it returns false does toUrl navigate to it.
     */
    override fun onClickExploreActionButton(uri: Uri?) {
        uri ?: return
        val navController = this.findNavControllerOrNull() ?: return
        if (DomoNavigator.handleUrlString(uri.toString(), navController)) return
        navController.toUrl(uri.toString())
    }

    override fun onClickUpgradeVip() {
        activity?.let { DimoCommunity.openVipUpgrade(it) }
    }

    /**
     * The same route as the action button, but the URL comes from the event, and events without
     * one are ignored.
     */
    override fun onClickExploreItem(exploreEvent: AICreationExploreEvent) {
        val uri = exploreEvent.url ?: return
        val navController = this.findNavControllerOrNull() ?: return
        if (DomoNavigator.handleUrlString(uri.toString(), navController)) return
        navController.toUrl(uri.toString())
    }

    /**
     * This only raises the flag. The content view sees stickyTrigger, scrolls, and calls
     * onStickyEvent to clear it, so the next call can raise it again.
     */
    override fun smoothScrollToTop() {
        isSticky = true
    }

    override fun onClickDomoAccount() {
        activity?.let { DimoCommunity.openAccount(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val density = LocalDensity.current
                // The status bar inset comes in pixels and is converted to dp for the top padding.
                val top = with(density) { WindowInsets.statusBars.getTop(density).toDp() }
                DomoAIHomeContentView(
                    modifier = Modifier.padding(top = top),
                    coinCount = domoCoins,
                    level = vipLevel,
                    subdomos = subdomos,
                    exploreEvents = exploreEvents,
                    subdomosListState = subdomosListState,
                    exploreEventsListState = exploreEventsListState,
                    listener = this@DomoAIHomeFragment,
                    stickyTrigger = isSticky,
                    onStickyEvent = { isSticky = false },
                    countdownText = activityTimeCountdownText,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first fetches run only when isRestored is false. The user info below is refreshed on
        // every view creation.
        if (!isRestored) {
            fetchAISubdomos()
            fetchExploreEvents(true)
        }
        updateUserInfo()
        LocalBroadcastManager.getInstance(view.context).let { lbm ->
            // A view recreated from the back stack comes here again; the receiver stays until
            // onDestroy, so it is dropped first to be registered once.
            lbm.unregisterReceiver(receiver)
            lbm.registerReceiver(receiver, IntentFilter("cool.domo.user.center.user.profile.did.change"))
            lbm.registerReceiver(receiver, IntentFilter("cool.domo.limit.activity.time.countdown.change"))
        }
    }

    /**
     * Unregistration happens here rather than in onDestroyView, pairing with the re-registration
     * in onViewCreated.
     */
    override fun onDestroy() {
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
        super.onDestroy()
    }

    /**
     * With no current user or token, nothing is requested and the state is left unchanged.
     */
    private fun fetchAISubdomos() {
        UserCenter.currentUserProvider().currentUser?.token?.let { token ->
            subdomosListState = if (subdomos.isEmpty()) LoadingState.LOADING else LoadingState.REFRESHING
            DomoServiceFactory.createDomoService(token).getAISubdomos()
                .enqueue(object : DomoSimpleCallback<DomoResult<AICreationTorratixOut>>() {
                    override fun onSuccess(body: DomoResult<AICreationTorratixOut>) {
                        subdomosListState = LoadingState.NORMAL
                        subdomos = body.data.subdomos
                    }

                    // If items are already shown, they are kept and a network error toast appears.
                    // An empty list switches to ERROR instead, so the view can offer a reload.
                    override fun onError(t: Throwable) {
                        if (subdomos.isNotEmpty()) {
                            subdomosListState = LoadingState.NORMAL
                            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                        } else {
                            subdomosListState = LoadingState.ERROR
                        }
                    }
                })
        }
    }

    /**
     * A refresh requests from offset 0, and a load-more request uses the current list size as the
     * offset. For example, with 40 events loaded, load-more asks for offset 40 and limit 20.
     */
    private fun fetchExploreEvents(refresh: Boolean) {
        UserCenter.currentUserProvider().currentUser?.token?.let { token ->
            if (refresh) {
                exploreEventsListState = if (exploreEvents.isEmpty()) LoadingState.LOADING else LoadingState.REFRESHING
            } else {
                // A load-more request always shows LOADING_MORE, whatever the list currently
                // holds.
                exploreEventsListState = LoadingState.LOADING_MORE
            }
            DomoServiceFactory.createDomoService(token)
                .getExploreEvents(if (refresh) 0 else exploreEvents.size, pageLimit).enqueue(object :
                    DomoSimpleCallback<DomoResult<List<AICreationExploreEvent>>>() {
                    override fun onSuccess(body: DomoResult<List<AICreationExploreEvent>>) {
                        // A short page ends paging. If offset 40 returns 13 events, 13 < 20 sets
                        // NO_MORE_DATA, while a full page of 20 leaves NORMAL.
                        exploreEventsListState = if (body.data.size < pageLimit) LoadingState.NO_MORE_DATA else LoadingState.NORMAL
                        // Pages may overlap, so events are kept unique by id
                        if (refresh) {
                            exploreEvents = body.data.distinctBy { it.id }
                        } else {
                            // The new page is appended and then deduplicated by id. distinctBy
                            // keeps the first occurrence, so an event already in the list wins
                            // over a repeat in the new page.
                            exploreEvents = exploreEvents
                                .toMutableList()
                                .also { it.addAll(body.data) }
                                .distinctBy { it.id }
                        }
                    }

                    override fun onError(t: Throwable) {
                        if (exploreEvents.isNotEmpty()) {
                            exploreEventsListState = LoadingState.NORMAL
                            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                        } else {
                            exploreEventsListState = LoadingState.ERROR
                        }
                    }
                })
        }
    }

    private fun showToast(@StringRes resId: Int, style: ToastBuilder.ToastStyle) {
        // Without an attached context, no toast is shown.
        val context = context ?: return
        // The previous toast is cancelled so that repeated errors don't stack up on screen.
        toast?.cancel()
        toast = ToastBuilder(context)
            .setStyle(style)
            .setText(getString(resId))
            .build()
        toast?.show()
    }

    private fun updateUserInfo() {
        // With no current user, the coin count and VIP level keep their previous values.
        val user = UserCenter.currentUserProvider().currentUser ?: return
        domoCoins = user.domoCoins
        vipLevel = user.vipLevel
    }

    companion object {
        /**
         * This is both the request limit and the threshold that decides when explore events reach
         * NO_MORE_DATA.
         */
        private const val pageLimit = 20
    }
}
