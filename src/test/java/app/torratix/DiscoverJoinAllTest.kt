/*
 * Tests joining from the discover side against the FeedsServer stub, which is started and stopped
 * around each test. The first test uses TorratixRepository: it fetches a topic's collection, joins
 * all its ids in one call, then reads back the user's list. The second uses
 * DiscoverTorratixRecommendPresenter with a community the user has blocked in the stub. It expects
 * the failure callback, and isJoined false afterwards. The last two share joinThenLeaveThePage,
 * which hosts DiscoverTorratixTopicDetailFragment in a bare FragmentActivity and listens for a
 * local broadcast. It clicks the given button and detaches the fragment before the answer comes.
 */
package app.torratix

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.discover.DiscoverTorratixRecommendPresenter
import com.talribex.community.discover.DiscoverTorratixTopicDetailFragment
import com.talribex.community.discover.DiscoverTorratixTopicDetailFragmentArgs
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.DiscoverCommunityCollectionOut
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.UserTorratix
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.Community
import stubs.server.DomoServerStub

/** Job 33: a discover topic lists its communities, and joining them all puts them among mine. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class DiscoverJoinAllTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun joiningAllOfATopicMakesThemMine() {
        FeedsServer.signIn()
        val owner = FeedsServer.newUser()
        val state = DomoServerStub.state
        // Both communities carry topic 3, and the collection below is fetched for "3".
        val cats = Community(state.newId(), "Cats", "", 3, "", owner.uid).also { state.communities[it.id] = it }
        val dogs = Community(state.newId(), "Dogs", "", 3, "", owner.uid).also { state.communities[it.id] = it }
        val repository = TorratixRepository()

        var topic: DiscoverCommunityCollectionOut? = null
        // Page 0 of topic "3"; the assertion expects both seeded ids and no others.
        repository.fetchDiscoverCollection("3", 0, { topic = it }, { throw AssertionError("topic failed") })
        FeedsServer.await { topic != null }
        assertEquals(setOf(cats.id, dogs.id), topic!!.subdomos.map { it.id }.toSet())

        var joined = false
        // Every id of the topic goes in a single joinSubdomos call, as a set.
        repository.joinSubdomos(topic!!.subdomos.map { it.id }.toSet(), JoinAction.JOIN, { joined = true }, { throw AssertionError("join failed") })
        FeedsServer.await { joined }

        var mine: List<UserTorratix>? = null
        repository.loadUserSubdomos(0, { mine = it }, { throw AssertionError("my communities failed") })
        FeedsServer.await { mine != null }
        // Set equality also requires that the list holds nothing besides the two joined ids.
        assertEquals(setOf(cats.id, dogs.id), mine!!.map { it.id }.toSet())
    }

    /** A join the server refuses (the user blocked that community) does not show as joined on the discover page. */
    @Test
    fun aRefusedJoinIsNotShownAsJoined() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        val cats = Community(state.newId(), "Cats", "", 3, "", FeedsServer.newUser().uid).also { state.communities[it.id] = it }
        // The block is written directly on the stub's user record, before any join is sent.
        me.blockedCommunities += cats.id
        val presenter = DiscoverTorratixRecommendPresenter {}
        var loaded = false
        // Sections are loaded first because the check below reads the community out of the
        // presenter's sections.
        presenter.loadSections({ loaded = true }, { throw AssertionError("sections failed") })
        FeedsServer.await { loaded }

        var refused = false
        // The callbacks are reversed here: success throws and failure sets the flag.
        presenter.joinTorratix(cats.id, JoinAction.JOIN, { throw AssertionError("join passed") }, { refused = true })
        FeedsServer.await { refused }
        // single() also asserts that the community appears exactly once across all sections.
        val shown = (0 until presenter.getSectionCount()).flatMap { presenter.sectionAt(it)!!.section.subdomos }.single { it.id == cats.id }
        assertEquals(false, presenter.isJoined(shown))
    }

    /** Join all on the topic's page, then leave the page before the answer: the loading dialog goes and the joins reach my lists. */
    @Test
    fun joiningAllThenLeavingThePageStillCounts() = joinThenLeaveThePage(R.id.section_all_button)

    /** A community's own join button, then leaving the page before the answer: the join reaches my lists. */
    @Test
    fun joiningOneThenLeavingThePageStillCounts() = joinThenLeaveThePage(R.id.joined_image_view)

    /**
     * button is a view id: either the section's join all button or the first community's own join
     * image.
     */
    private fun joinThenLeaveThePage(button: Int) {
        val me = FeedsServer.signIn()
        val owner = FeedsServer.newUser()
        val state = DomoServerStub.state
        for (name in listOf("Cats", "Dogs")) Community(state.newId(), name, "", 3, "", owner.uid).also { state.communities[it.id] = it }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The arguments carry topic "3", the topic of the seeded communities.
        val page = DiscoverTorratixTopicDetailFragment().apply { arguments = DiscoverTorratixTopicDetailFragmentArgs("3").toBundle() }
        // commitNow adds the page synchronously, so requireView works right away.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Waits until a community row's join button exists, meaning the list has loaded.
        FeedsServer.await { page.requireView().findViewById<View>(R.id.joined_image_view) != null }
        val broadcast = mutableListOf<String>()
        // Collects every id list sent with this action; the extra must be present, or the !!
        // throws.
        LocalBroadcastManager.getInstance(host).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcast += intent.getStringArrayListExtra("extra_torratix_id")!!
            }
        }, IntentFilter("cool.domo.user.center.user.subdomos.did.change"))

        page.requireView().findViewById<View>(button).performClick()
        // Detaching the page right after the click, before await lets the answer through, means
        // the page is gone when the join completes.
        host.supportFragmentManager.beginTransaction().detach(page).commitNow()
        FeedsServer.await { broadcast.isNotEmpty() }
        // Passes when there is no dialog at all or the latest one is no longer showing.
        assertNotEquals(true, ShadowDialog.getLatestDialog()?.isShowing)
        // The broadcast ids must equal the communities whose members now include the user: one
        // community with the single button, both with join all.
        assertEquals(state.communities.values.filter { me.uid in it.members }.map { it.id }.toSet(), broadcast.toSet())
    }
}
