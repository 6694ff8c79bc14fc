// the README's start command runs it: mvn -B -o test -Dtest=StartCommand (its name is outside
// surefire's default test patterns, so a plain `mvn test` leaves it out)
package cool.domo.community.android

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import config.AppEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.DomoServerStub

/**
 * The host's part of a start, and no more: the server stand-in on loopback, the app pointed at it,
 * the launcher started inside Robolectric, then each screen it hands on to is started and printed
 * (its class and the texts it shows).
 */
@RunWith(AndroidJUnit4::class)
class StartCommand {

    @Test
    fun start() {
        AppEnvironment.domoServer = "http://127.0.0.1:${DomoServerStub.start(0)}/"
        try {
            var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            repeat(3) {
                print(screen)
                val next = shadowOf(screen).nextStartedActivity ?: return
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                screen = Robolectric.buildActivity(type, next).setup().get()
                shadowOf(Looper.getMainLooper()).idle()
            }
        } finally {
            DomoServerStub.stop()
        }
    }

    private fun print(screen: Activity) {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(screen.window.decorView)
        println("screen: ${screen.javaClass.name}")
        texts.forEach { println("  $it") }
    }
}
