package debugkit

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.didichuxing.doraemonkit.DoKit
import com.didichuxing.doraemonkit.kit.AbstractKit
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.usercenter.UserCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowLooper

/**
 * Job 89: Debug kit. The served DoKit is its no-op release build, so these shadows only note what the app
 * hands it: the kits it is built with and whether its icon is shown.
 */
@RunWith(AndroidJUnit4::class)
@Config(
    instrumentedPackages = ["com.didichuxing.doraemonkit"],
    shadows = [DebugKitTest.ShadowBuilder::class, DebugKitTest.ShadowDoKit::class],
)
class DebugKitTest {

    @Implements(className = "com.didichuxing.doraemonkit.DoKit\$Builder")
    class ShadowBuilder {
        @RealObject lateinit var builder: DoKit.Builder

        @Implementation
        fun customKits(list: List<AbstractKit>): DoKit.Builder {
            kits = list
            return builder
        }
    }

    @Implements(className = "com.didichuxing.doraemonkit.DoKit\$Companion")
    class ShadowDoKit {
        @Implementation
        fun show() { shown = true }

        @Implementation
        fun hide() { shown = false }
    }

    companion object {
        var kits: List<AbstractKit> = emptyList()
        var shown: Boolean? = null
    }

    @Before fun setUp() = FeedsServer.start()
    @After fun tearDown() = FeedsServer.stop()

    @Test
    fun fourKitsShownOnlyWhileSignedIn() {
        // the application's start built the kit with the four custom kits
        assertEquals(
            setOf(UidDebugKit::class, ServerDebugKit::class, ChannelDebugKit::class, VersionDebugKit::class),
            kits.map { it::class }.toSet(),
        )
        // each kit shows under its own title and icon, so the four can be told apart
        assertEquals(4, kits.map { it.name to it.icon }.toSet().size)
        FeedsServer.signIn()
        ShadowLooper.idleMainLooper()
        assertTrue(shown == true)

        UserCenter.instance.setUser(null)
        ShadowLooper.idleMainLooper()
        assertFalse(shown!!)
    }
}
