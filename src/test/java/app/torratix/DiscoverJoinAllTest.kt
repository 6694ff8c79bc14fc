package app.torratix

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.discover.DiscoverTorratixRecommendPresenter
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.DiscoverCommunityCollectionOut
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.UserTorratix
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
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
        val cats = Community(state.newId(), "Cats", "", 3, "", owner.uid).also { state.communities[it.id] = it }
        val dogs = Community(state.newId(), "Dogs", "", 3, "", owner.uid).also { state.communities[it.id] = it }
        val repository = TorratixRepository()

        var topic: DiscoverCommunityCollectionOut? = null
        repository.fetchDiscoverCollection("3", 0, { topic = it }, { throw AssertionError("topic failed") })
        FeedsServer.await { topic != null }
        assertEquals(setOf(cats.id, dogs.id), topic!!.subdomos.map { it.id }.toSet())

        var joined = false
        repository.joinSubdomos(topic!!.subdomos.map { it.id }.toSet(), JoinAction.JOIN, { joined = true }, { throw AssertionError("join failed") })
        FeedsServer.await { joined }

        var mine: List<UserTorratix>? = null
        repository.loadUserSubdomos(0, { mine = it }, { throw AssertionError("my communities failed") })
        FeedsServer.await { mine != null }
        assertEquals(setOf(cats.id, dogs.id), mine!!.map { it.id }.toSet())
    }

    /** A join the server refuses (the user blocked that community) does not show as joined on the discover page. */
    @Test
    fun aRefusedJoinIsNotShownAsJoined() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        val cats = Community(state.newId(), "Cats", "", 3, "", FeedsServer.newUser().uid).also { state.communities[it.id] = it }
        me.blockedCommunities += cats.id
        val presenter = DiscoverTorratixRecommendPresenter {}
        var loaded = false
        presenter.loadSections({ loaded = true }, { throw AssertionError("sections failed") })
        FeedsServer.await { loaded }

        var refused = false
        presenter.joinTorratix(cats.id, JoinAction.JOIN, { throw AssertionError("join passed") }, { refused = true })
        FeedsServer.await { refused }
        val shown = (0 until presenter.getSectionCount()).flatMap { presenter.sectionAt(it)!!.section.subdomos }.single { it.id == cats.id }
        assertEquals(false, presenter.isJoined(shown))
    }
}
