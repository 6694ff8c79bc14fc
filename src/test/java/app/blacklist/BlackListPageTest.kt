package app.blacklist

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.BlackListItem
import com.talribex.community.service.model.BlackListTargetType
import com.talribex.community.service.model.BlackListUserTarget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Job 68: the blacklist page lists the blocked user, and its remove button takes the user off. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class BlackListPageTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun listsTheBlockedUserAndRemovesIt() {
        val me = FeedsServer.signIn()
        val other = FeedsServer.newUser()
        me.blockedUsers += other.uid

        var items: List<BlackListItem>? = null
        BlackListService().loadBlackList(0, { items = it }, { throw AssertionError("load failed") })
        FeedsServer.await { items != null }
        assertEquals(listOf(other.uid.toString() to BlackListTargetType.USER), items!!.map { it.id to it.type })

        var removed = false
        BlackListService().blockUser(BlackListUserTarget(other.uid), { removed = true }, { throw AssertionError("remove failed") })
        FeedsServer.await { removed }
        assertTrue(me.blockedUsers.isEmpty())
    }
}
