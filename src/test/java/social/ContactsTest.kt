/*
 * Checks the followers and friends lists against FeedsServer, both through the fetchers' own calls
 * and through the pages that show them. uids runs a fetch from 0 and waits for its callback,
 * turning a list into the uids it holds. The follow test changes relations and reads the lists
 * back, and the paging test watches the adapter to see where new rows go. The last test opens the
 * tab bar activity on its notification tab and follows the navigation from the contacts page.
 */
package social

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.CommunityTabBarActivity
import com.talribex.community.R
import com.talribex.community.contacts.FollowersContactsFragment
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.tabBar.MainTabBarView
import cool.domo.community.android.DomoApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        // The failure callback rethrows its error; uids is set only on success, which the await
        // below waits for.
        fetcher.fetch(0, { users, _ -> uids = users.map { it.uid } }, { throw it })
        FeedsServer.await { uids != null }
        return uids!!
    }

    @Test
    fun followingBackAFollowerMakesAFriendUntilRemoved() {
        val me = FeedsServer.signIn()
        // Adding me to the new user's following list in the stub makes that user my follower
        // without any request.
        val fan = FeedsServer.newUser().apply { following += me.uid }
        assertEquals(listOf(fan.uid), uids(FollowersFetcher()))

        var followed = false
        // Passing true follows the fan back, so with each following the other the friends list
        // below holds the fan.
        FollowersFetcher().follow(fan.uid, true, { followed = true }, { throw it })
        FeedsServer.await { followed }
        assertEquals(listOf(fan.uid), uids(FriendsFetcher()))

        var removed = false
        FriendsFetcher().removeFriend(fan.uid, { removed = true }, { throw it })
        FeedsServer.await { removed }
        assertTrue(uids(FriendsFetcher()).isEmpty())
        // Removing the friend undid both follows: the fan's and the one made back.
        assertTrue(fan.uid !in me.following && me.uid !in fan.following)
    }

    @Test
    fun loadingMoreFollowersInsertsThemAfterTheShownRows() {
        val me = FeedsServer.signIn()
        repeat(25) { FeedsServer.newUser().following += me.uid }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val contacts = Fragment() // the contacts page, whose tabs share its counts
        // commitNow adds each fragment at once, so both exist before the await starts.
        activity.supportFragmentManager.beginTransaction().add(contacts, "contacts").commitNow()
        val page = FollowersContactsFragment()
        contacts.childFragmentManager.beginTransaction().add(page, "followers").commitNow()
        // The first load fills 20 of the 25 followers.
        FeedsServer.await { page.adapter.users.size == 20 }

        val inserted = mutableListOf<Pair<Int, Int>>()
        page.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })
        // With isRefresh false the page asks for the next page instead of reloading the first.
        page.fetchData(isRefresh = false)
        FeedsServer.await { page.adapter.users.size == 25 }
        // A single insertion of 5 rows at position 20 shows the new followers go after the shown
        // ones, without the first 20 being inserted again.
        assertEquals(listOf(20 to 5), inserted)
    }

    @Test
    @Config(application = DomoApplication::class)
    fun theAddFriendIconOfContactsOpensTheAddFriendPage() {
        FeedsServer.signIn()
        val intent = CommunityTabBarActivity.newIntent(ApplicationProvider.getApplicationContext(), MainTabBarView.TabType.NOTIFICATION)
        // use closes the controller when the block ends, even when an assertion inside it fails.
        Robolectric.buildActivity(CommunityTabBarActivity::class.java, intent).setup().use { controller ->
            val root = controller.get().window.decorView
            FeedsServer.await { root.findViewById<View>(R.id.contacts_button)?.isShown == true }
            root.findViewById<View>(R.id.contacts_button).performClick()
            FeedsServer.await { root.findViewById<View>(R.id.contacts_private_tips_view)?.isShown == true }
            // the contacts page's own icon (the notification tab had one under the same id)
            val addFriend = (root.findViewById<View>(R.id.contacts_private_tips_view).parent as View).findViewById<View>(R.id.add_friend_button)
            addFriend.performClick()
            // The nav controller is found from the icon's own view, so the check is made on the
            // graph that hosts the contacts page.
            assertEquals(R.id.domo_users_search_preview_fragment, Navigation.findNavController(addFriend).currentDestination!!.id)
        }
    }
}
