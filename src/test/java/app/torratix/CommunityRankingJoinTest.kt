package app.torratix

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.Torratix
import com.talribex.community.service.model.UserTorratix
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.server.Community
import stubs.server.DomoServerStub

/** Jobs 32 and 31: joining from the ranking puts the community among my communities on the tab. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class CommunityRankingJoinTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun aCommunityJoinedFromTheRankingIsAmongMine() {
        FeedsServer.signIn()
        val owner = FeedsServer.newUser()
        val state = DomoServerStub.state
        val c = Community(state.newId(), "Cats", "", 1, "", owner.uid).also { state.communities[it.id] = it }
        val repository = TorratixRepository()

        var ranked: List<Torratix>? = null
        repository.fetchRank({ rank -> ranked = rank.flatMap { it.subdomos } }, { throw AssertionError("rank failed") })
        FeedsServer.await { ranked != null }
        assertTrue(ranked!!.any { it.id == c.id })

        var joined = false
        repository.joinTorratix(c.id, JoinAction.JOIN, { joined = true }, { throw AssertionError("join failed") })
        FeedsServer.await { joined }

        var mine: List<UserTorratix>? = null
        repository.loadUserSubdomos(0, { mine = it }, { throw AssertionError("my communities failed") })
        FeedsServer.await { mine != null }
        assertTrue(mine!!.any { it.id == c.id })
    }
}
