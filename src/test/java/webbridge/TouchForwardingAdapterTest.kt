package webbridge

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job "In-app browser": pulling the page down at its top drags it and reports the offset, then it bounces back. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class TouchForwardingAdapterTest {

    @Test
    fun pullAtTheTopOfThePageIsReportedAndBouncesBack() {
        val webView = WebView(ApplicationProvider.getApplicationContext<Application>())
        val decor = TouchForwardingAdapter(WebViewAdapter(webView))
        val offsets = mutableListOf<Float>()
        decor.setOffsetListener { _, _, offset -> offsets += offset }
        var forwarded = 0
        decor.setTouchListener { _, _ -> forwarded++; false }
        decor.attach()

        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 10f, y, 0)
        decor.onTouch(webView, touch(MotionEvent.ACTION_DOWN, 100f))
        assertFalse(decor.onTouch(webView, touch(MotionEvent.ACTION_MOVE, 100f)))
        assertTrue(decor.onTouch(webView, touch(MotionEvent.ACTION_MOVE, 160f)))
        assertEquals(30f, webView.translationY)
        assertEquals(30f, offsets.last())

        decor.onTouch(webView, touch(MotionEvent.ACTION_UP, 160f))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(0f, webView.translationY)
        assertEquals(0f, offsets.last())
        // Touches the decor does not consume go on to the page's own listener.
        assertTrue(forwarded > 0)
    }
}
