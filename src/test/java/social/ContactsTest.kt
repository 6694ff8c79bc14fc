package social

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Job 49: the contacts lists, as their tabs load and change them. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class ContactsTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    private fun uids(fetcher: RelationController): List<Int> {
        var uids: List<Int>? = null
        fetcher.fetch(0, { users, _ -> uids = users.map { it.uid } }, { throw it })
        FeedsServer.await { uids != null }
        return uids!!
    }

    @Test
    fun followingBackAFollowerMakesAFriendUntilRemoved() {
        val me = FeedsServer.signIn()
        val fan = FeedsServer.newUser().apply { following += me.uid }
        assertEquals(listOf(fan.uid), uids(FollowersFetcher()))

        var followed = false
        FollowersFetcher().follow(fan.uid, true, { followed = true }, { throw it })
        FeedsServer.await { followed }
        assertEquals(listOf(fan.uid), uids(FriendsFetcher()))

        var removed = false
        FriendsFetcher().removeFriend(fan.uid, { removed = true }, { throw it })
        FeedsServer.await { removed }
        assertTrue(uids(FriendsFetcher()).isEmpty())
        assertTrue(fan.uid !in me.following && me.uid !in fan.following)
    }
}
