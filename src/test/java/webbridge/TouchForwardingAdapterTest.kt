/*
 * Drives a pull-down gesture through a TouchForwardingAdapter that wraps a WebViewAdapter, both
 * directly and through DomoWebActivity's page. The first test feeds down, move and up events to
 * onTouch. It checks that a 60 px pull gives a 30 px translation, which is also reported to the
 * offset listener. It then checks that the view springs back to 0 once the looper runs a second of
 * animation time, and that touches reach the touch listener. The second test dispatches the same
 * gesture to the activity's own webView.
 */
package webbridge

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.web.DomoWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job "In-app browser": pulling the page down at its top drags it and reports the offset, then it bounces back; so it does on the in-app browser's page. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class TouchForwardingAdapterTest {

    @Test
    fun pullAtTheTopOfThePageIsReportedAndBouncesBack() {
        val webView = WebView(ApplicationProvider.getApplicationContext<Application>())
        val decor = TouchForwardingAdapter(WebViewAdapter(webView))
        val offsets = mutableListOf<Float>()
        // Records every reported offset, so the last entry is the current drag position.
        decor.setOffsetListener { _, _, offset -> offsets += offset }
        var forwarded = 0
        // Counts the touches handed on to this listener.
        decor.setTouchListener { _, _ -> forwarded++; false }
        // Installs the adapter on the view before any touch is sent.
        decor.attach()

        val down = SystemClock.uptimeMillis()
        // Every event shares the same down time, so together they form one gesture at x = 10.
        fun touch(action: Int, y: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 10f, y, 0)
        decor.onTouch(webView, touch(MotionEvent.ACTION_DOWN, 100f))
        // A move with no vertical distance from the down point is not consumed.
        assertFalse(decor.onTouch(webView, touch(MotionEvent.ACTION_MOVE, 100f)))
        // Moving from y 100 to y 160 is a 60 px pull, and it yields a 30 px translation, half the
        // drag distance.
        assertTrue(decor.onTouch(webView, touch(MotionEvent.ACTION_MOVE, 160f)))
        assertEquals(30f, webView.translationY)
        assertEquals(30f, offsets.last())

        decor.onTouch(webView, touch(MotionEvent.ACTION_UP, 160f))
        // Advances the main looper by one second, long enough for the bounce-back to finish, so
        // both the view and the last offset reach 0.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(0f, webView.translationY)
        assertEquals(0f, offsets.last())
        // Touches the decor does not consume go on to the page's own listener.
        assertTrue(forwarded > 0)
    }

    @Test
    fun pullingTheBrowsersPageAtItsTopDragsIt() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // setup() takes the activity through its lifecycle with the page URL from createIntent, so
        // the webView is already in place.
        val page = Robolectric.buildActivity(DomoWebActivity::class.java, DomoWebActivity.createIntent(context, "https://help.site.example/")).setup().get()
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 10f, y, 0)
        // The gesture is down, still, then a 60 px pull. It goes through dispatchTouchEvent, so
        // the adapter must already be hooked onto the browser's webView.
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_MOVE to 160f)
            .forEach { (action, y) -> page.webView.dispatchTouchEvent(touch(action, y)) }
        // No up event is sent, so the view is still dragged and shows the same 30 px as in the
        // direct test.
        assertEquals(30f, page.webView.translationY)
    }
}
