/*
 * Keeps an in-app list of promotional banners in step with the server and tells the rest of the
 * app when it changes. After `register` stores a context and subscribes the shared instance, each
 * app-activation broadcast calls `fetchEvents`. Each successful response replaces the stored
 * events, `getVisibleBanners` filters and sorts them, and `notifyIfChanged` sends
 * `BANNERS_CHANGED_ACTION` locally. Dismissed ids and fixed-timer start times live in
 * `CommunityPreferences`, so they survive restarts.
 */
package com.talribex.community.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import analytics3.CommunityPreferences

import api.DomoServiceFactory
import api.DomoSimpleCallback

import com.talribex.community.service.model.AppEventBannerOut
import com.talribex.community.service.model.AppEventBannerTimerType
import com.talribex.community.service.model.AppEventUserType
import com.talribex.community.service.model.AppEventsOut
import com.talribex.community.service.model.DomoResult

import com.talribex.community.usercenter.UserCenter

import java.util.Date

class DomoActivityManager : BroadcastReceiver() {
    var context: Context? = null
        private set

    private var events: AppEventsOut? = null

    /**
     * Last visible list, used only to tell whether both the old and new lists are empty.
     */
    private var banners: List<AppEventBannerOut> = emptyList()

    fun getVisibleBanners(): List<AppEventBannerOut> {
        // Banners sort by `orderNum`, then by `publishAt`, so two banners with order 1 appear
        // oldest-published first.
        return (events?.homeViewEvents?.get(AI_ARTWORK_KEY) ?: emptyList())
            .filter { banner ->
                banner.publishAt <= Date() &&
                    computeExpiry(banner) > Date() &&
                    isEligible(banner)
            }
            .sortedWith(compareBy<AppEventBannerOut>({ it.orderNum }, { it.publishAt }))
    }

    fun dismiss(activityId: String) {
        // Dismissing an id twice neither duplicates it in preferences nor broadcasts again.
        if (CommunityPreferences.ignoreActivityIds.contains(activityId)) return
        CommunityPreferences.ignoreActivityIds = CommunityPreferences.ignoreActivityIds + activityId
        broadcastChange()
    }

    fun isEligible(banner: AppEventBannerOut): Boolean {
        // With no context, that is before `register`, no banner is eligible, so the visible list
        // is empty.
        return context != null &&
            !CommunityPreferences.ignoreActivityIds.contains(banner.id) &&
            banner.userTypes.contains(AppEventUserType.activityUserType())
    }

    fun computeExpiry(banner: AppEventBannerOut): Date {
        // A banner without a timer uses its own `expiresAt`, like an expiration-based timer.
        return when (banner.timer?.timerType) {
            null, AppEventBannerTimerType.BASED_ON_EXPIRATION -> banner.expiresAt
            AppEventBannerTimerType.FIXED -> computeFixedExpiry(banner)
        }
    }

    // A fixed timer starts when the banner is first seen; the start time is remembered in preferences.
    private fun computeFixedExpiry(banner: AppEventBannerOut): Date {
        // Without a context, nothing is stored, so the expiry is recalculated from the current
        // time on each call. A `fixDuration` of 3600 gives one hour from now, truncated to whole
        // seconds.
        context ?: return Date((Date().time / 1000L + (banner.timer?.fixDuration ?: 0)) * 1000L)

        val startTime = CommunityPreferences.activityFixBannersStartTime[banner.id]
        if (startTime != null) {
            // The stored start time is in milliseconds and `fixDuration` is in seconds, hence the
            // `* 1000L`.
            return Date(startTime + (banner.timer?.fixDuration ?: 0) * 1000L)
        }

        val expiry = Date((Date().time / 1000L + (banner.timer?.fixDuration ?: 0)) * 1000L)
        // `getVisibleBanners` calls this while filtering, so merely computing visibility starts
        // and records a banner's fixed timer.
        val map = CommunityPreferences.activityFixBannersStartTime.toMutableMap()
        map[banner.id] = Date().time
        CommunityPreferences.activityFixBannersStartTime = map

        return expiry
    }

    fun fetchEvents() {
        // Without a logged-in user's token, no request is made.
        val token = UserCenter.instance().currentUser?.token ?: return
        val service = DomoServiceFactory.createDomoService(token)

        service.events().enqueue(object : DomoSimpleCallback<DomoResult<AppEventsOut>>() {
            override fun onSuccess(body: DomoResult<AppEventsOut>) {
                events = body.data
                val visible = getVisibleBanners()
                notifyIfChanged(visible)
            }

            // On failure, the previous events and banners are kept.
            override fun onError(t: Throwable) {}
        })
    }

    private fun notifyIfChanged(newBanners: List<AppEventBannerOut>) {
        // The only case that skips the broadcast is an empty list replacing an empty list. Any
        // other result broadcasts, even if it is identical to the last one.
        if (banners.isEmpty() && newBanners.isEmpty()) return
        banners = newBanners
        broadcastChange()
    }

    private fun broadcastChange() {
        context?.let {
            val manager = LocalBroadcastManager.getInstance(it)
            val intent = Intent().apply {
                action = BANNERS_CHANGED_ACTION
            }
            manager.sendBroadcast(intent)
        }
    }

    /**
     * The stored context is used, not this parameter.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "sh.tyy.broadcast.application.did.become.active" -> {
                fetchEvents()
            }
        }
    }

    companion object {
        const val TAG = "DomoActivityManager"
        const val BANNERS_CHANGED_ACTION = "domo.activity.manager.broadcast.banners.changed"
        const val AI_ARTWORK_KEY = "ai-artwork"
        /**
         * Single shared receiver. `register` must run before banners can become eligible or
         * broadcasts can be sent.
         */
        val instance: DomoActivityManager by lazy { DomoActivityManager() }

        fun register(context: Context) {
            instance.context = context
            val manager = LocalBroadcastManager.getInstance(context)
            manager.registerReceiver(instance, IntentFilter("sh.tyy.broadcast.application.did.become.active"))
        }
    }
}
