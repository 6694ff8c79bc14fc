package com.talribex.community.notification

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import api.DomoApi
import com.google.gson.JsonObject
import com.talribex.community.DomoNotificationCenter
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.DomoServerStub

/** Jobs 55/56: the notification tab's badge counts the unread system messages, replies and votes. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class UnreadNotificationsTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() {
        FeedsServer.stop()
        // the sign-out reaches the notification center, which stops the poll that this sign-in started
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun unreadCountsAddUpAndDropWhenRead() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        val message = JsonObject().apply { addProperty("description", "welcome"); addProperty("type", "MESSAGE") }
        state.notify(me.uid, "system", message)
        state.notify(me.uid, "comment", JsonObject())
        state.notify(me.uid, "comment", JsonObject())
        state.notify(me.uid, "vote", JsonObject())
        state.notify(FeedsServer.newUser().uid, "vote", JsonObject())

        val center = DomoNotificationCenter.shared
        var done = false
        center.refreshNotifications({ done = true }, { throw AssertionError("refresh failed", it) })
        // Where an earlier test's application set the center polling, this sign-in starts a poll too:
        // all its answers come in first, so that none of them lands after the mark below.
        FeedsServer.await { DomoApi.client.dispatcher.let { it.runningCallsCount() + it.queuedCallsCount() == 0 } }
        FeedsServer.await { done && center.unreadTotal == 4 }
        assertEquals(2, center.summary?.unreadCommentCount)

        center.markNotificationRead(center.notifications.single().id)
        FeedsServer.await { center.unreadTotal == 3 }
    }
}
