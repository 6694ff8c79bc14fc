/*
 * Checks that a system notice shows its markdown rendered. With a plain Application, setup starts
 * the server and attaches the user center and the community to the app. The test queues a system
 * notice for the signed-in user and refreshes the notification center until the notice arrives. It
 * then opens NotificationMessageFragment with the arguments the notification directions build for
 * that notice and reads the content text view.
 */
package com.talribex.community.notification

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.talribex.community.DomoNotificationCenter
import com.talribex.community.NotificationDirections
import com.talribex.community.NotificationMessageFragment
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.DomoServerStub

/** Job 56: a system notice opened from the notification tab shows its markdown text rendered. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class SystemNoticeMarkdownTest {
    @Before
    fun start() {
        FeedsServer.start()
        // The test application is a plain Application, so the app's own setup does not run, and
        // initApp attaches the user center and the community by hand.
        FeedsServer.initApp()
    }

    @After
    fun stop() {
        FeedsServer.stop()
        // Idling after stop delivers the work the teardown left pending on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theNoticePageRendersItsMarkdown() {
        val me = FeedsServer.signIn()
        // md_content holds the markdown; the rendered text "Hello Alice" shows that the bold
        // markers were consumed, not printed.
        val message = JsonObject().apply {
            addProperty("description", "Hello Alice"); addProperty("md_content", "Hello **Alice**"); addProperty("type", "MESSAGE")
        }
        // The notice is stored on the server for this user under the system category, so the next
        // refresh returns it.
        DomoServerStub.state.notify(me.uid, "system", message)
        var loaded = false
        // The failure callback throws, so a failed refresh fails the test instead of leaving await
        // to time out.
        DomoNotificationCenter.shared.refreshNotifications({ loaded = true }, { throw AssertionError("refresh failed", it) })
        FeedsServer.await { loaded }

        // the notification tab's row hands the notice on to its page
        val notice = DomoNotificationCenter.shared.notifications.single()
        // A bare FragmentActivity hosts the page, so no navigation graph is needed.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The arguments come from the same generated direction the notification row uses, so the
        // page gets the notice in the form it expects.
        val page = NotificationMessageFragment().apply { arguments = NotificationDirections.notificationToNotificationMessage(notice).arguments }
        // commitNow creates the fragment's view at once, so requireView works in the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        assertEquals("Hello Alice", page.requireView().findViewById<TextView>(R.id.content_text_view).text.toString())
    }
}
