/*
 * Checks that setOnSingleClickListener drops a second click arriving within Debouncer.INTERVAL_MS
 * but counts a click that comes after the interval.
 */
package rx

import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.compose.Debouncer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class ThrottledClickTest {
    @Test
    fun tapsWithinTheIntervalCountOnce() {
        val view = View(ApplicationProvider.getApplicationContext())
        var clicks = 0
        view.setOnSingleClickListener { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        // Real time passes here, and the 50 ms margin keeps the third click clear of the
        // interval's edge.
        Thread.sleep(Debouncer.INTERVAL_MS + 50)
        view.performClick()
        assertEquals(2, clicks)
    }
}
