/*
 * Checks which banners the app event manager exposes after the app comes to the foreground. The
 * test puts four banners on the server under the key the AI artwork feed uses and listens for the
 * manager's local broadcast that the banners changed. It then registers the manager and starts an
 * activity. Once the broadcast arrives, the visible banners must be the live ones for a normal
 * user, sorted by their order number.
 */
package com.talribex.community.manager

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.server.DomoServerStub
import stubs.server.date
import stubs.server.obj

/**
 * Job 10: when the app comes to the foreground (its first activity starts) the banner manager fetches the server's app events and
 * announces the AI feed's banners that are live and meant for this user, in their order.
 */
@RunWith(AndroidJUnit4::class)
class AppEventBannersTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun becomingActiveFetchesLiveBannersForThisUser() {
        // A user must be signed in, because the banners are filtered by user type.
        FeedsServer.signIn()
        val now = System.currentTimeMillis()
        // Each banner is live from `from` until `to` and is meant for only the one user type it is
        // given.
        fun banner(id: String, order: Int, from: Long, to: Long, type: String) = obj(
            "id" to id, "publish_at" to date(from), "expires_at" to date(to), "order_num" to order,
            "user_types" to listOf(type)
        )
        // The entries arrive out of order: "second" (order 2) comes before "first" (order 1).
        // "expired" ended a minute ago and "vip-only" is for VIP users, so only "first" then
        // "second" should remain.
        DomoServerStub.state.appEvents["ai-artwork"] = listOf(
            banner("second", 2, now - 60_000, now + 60_000, "NORMAL"),
            banner("first", 1, now - 60_000, now + 60_000, "NORMAL"),
            banner("expired", 0, now - 120_000, now - 60_000, "NORMAL"),
            banner("vip-only", 0, now - 60_000, now + 60_000, "VIP"),
        )
        val context = ApplicationProvider.getApplicationContext<Context>()
        val lbm = LocalBroadcastManager.getInstance(context)
        // Set from the receiver on the main looper, which FeedsServer.await idles between its
        // checks.
        var changed = false
        lbm.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { changed = true }
        }, IntentFilter(DomoActivityManager.BANNERS_CHANGED_ACTION))

        // The manager is registered before any activity starts, so it sees the first activity
        // start as the app coming to the foreground.
        DomoActivityManager.register(context)
        // Any activity will do; starting it is what triggers the fetch.
        Robolectric.buildActivity(Activity::class.java).setup()
        // Waits for the broadcast rather than the fetch, so the banner list is read only after the
        // manager has announced it.
        FeedsServer.await { changed }
        assertEquals(listOf("first", "second"), DomoActivityManager.instance.getVisibleBanners().map { it.id })
    }
}
