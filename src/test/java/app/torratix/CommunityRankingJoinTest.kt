/*
 * Runs against the FeedsServer stub, which each test starts before and stops after. Each test
 * signs in and puts communities straight into DomoServerStub.state, then waits with
 * FeedsServer.await for a callback or a view. The first test drives TorratixRepository directly:
 * it fetches the rank, joins, then reads the user's list. Each step starts only after await has
 * seen the previous callback's variable, so the calls run in that order. The second builds
 * CommunityTabBarActivity under Robolectric and finds views by walking only shown views with
 * shown. It scrolls the ranking until its see more button appears, clicks it and checks the
 * discover page that opens.
 */
package app.torratix

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.talribex.community.CommunityTabBarActivity
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.model.Topic
import com.talribex.community.tabBar.MainTabBarView
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.Torratix
import com.talribex.community.service.model.UserTorratix
import cool.domo.community.android.DomoApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import stubs.server.Community
import stubs.server.DomoServerStub

/**
 * Jobs 32 and 31: joining from the ranking puts the community among my communities on the tab; the
 * ranking's "see more" opens the discover page (job 33) on its topic, listing that topic's communities.
 */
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
        // The community is put straight into the stub state's map under its own id, so the server
        // side sees it without any create request.
        val c = Community(state.newId(), "Cats", "", 1, "", owner.uid).also { state.communities[it.id] = it }
        val repository = TorratixRepository()

        var ranked: List<Torratix>? = null
        // The rank answer comes in groups; flattening each group's subdomos gives one list to
        // search for the seeded id, and the failure callback throws an AssertionError.
        repository.fetchRank({ rank -> ranked = rank.flatMap { it.subdomos } }, { throw AssertionError("rank failed") })
        // ranked stays null until the success callback runs, so this waits for the rank answer
        // before the assertion reads it.
        FeedsServer.await { ranked != null }
        assertTrue(ranked!!.any { it.id == c.id })

        var joined = false
        // The join starts only after the rank check, since the await above has already returned.
        repository.joinTorratix(c.id, JoinAction.JOIN, { joined = true }, { throw AssertionError("join failed") })
        FeedsServer.await { joined }

        var mine: List<UserTorratix>? = null
        // Page 0 of the signed-in user's communities, read after the join callback; the joined id
        // must be among them.
        repository.loadUserSubdomos(0, { mine = it }, { throw AssertionError("my communities failed") })
        FeedsServer.await { mine != null }
        assertTrue(mine!!.any { it.id == c.id })
    }

    @Test
    @Config(application = DomoApplication::class)
    fun seeMoreInTheRankingOpensTheDiscoverPageOnItsTopic() {
        FeedsServer.signIn()
        val owner = FeedsServer.newUser()
        val state = DomoServerStub.state
        // Two communities under Topic.GAMING; the later await looks for their names as D/Chess and
        // D/Go.
        for (name in listOf("Chess", "Go")) Community(state.newId(), name, "", Topic.GAMING.raw, "", owner.uid).also { state.communities[it.id] = it }
        val intent = CommunityTabBarActivity.newIntent(ApplicationProvider.getApplicationContext(), MainTabBarView.TabType.COMMUNITY)
        Robolectric.buildActivity(CommunityTabBarActivity::class.java, intent).setup().use { controller ->
            val tabBar = controller.get()
            val gaming = Topic.GAMING.localizedName(tabBar)
            // The ranking's topic header is matched against this formatted title, not the bare
            // topic name.
            val gamingTitle = tabBar.getString(R.string.domo_discover_topic_title, gaming)
            var tabPages: ViewPager2? = null
            // The tab bar's pager may not exist or be shown yet, so the search repeats until a
            // shown ViewPager2 turns up.
            FeedsServer.await { tabPages = shown(tabBar.window.decorView).filterIsInstance<ViewPager2>().firstOrNull(); tabPages != null }
            // Jumps to the pager's last page without animation; the ranking is searched for inside
            // the pager from here on.
            tabPages!!.setCurrentItem(tabPages!!.adapter!!.itemCount - 1, false)
            // the ranking's rows, scrolled through: a topic's title, its communities, then its "see more" button
            var seeMore: View? = null
            var pastTitle = false
            FeedsServer.await {
                // Only shown RecyclerViews that are not the pager's own inner list and have some
                // area on screen count as the ranking.
                val ranking = shown(tabPages!!).filterIsInstance<RecyclerView>().filter { it.parent !is ViewPager2 && it.getGlobalVisibleRect(Rect()) }
                // Rows are the lists' attached children in order, so rows further down only appear
                // after scrolling.
                var rows = ranking.flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
                // When the title is absent, title is -1 and drop(0) keeps every row; if the title
                // is row 2, rows 0 to 2 are dropped and the search starts after the header.
                val title = rows.indexOfFirst { it.findViewById<TextView>(R.id.topic_title_text_view)?.text?.toString() == gamingTitle }
                // pastTitle stays true once the title has been seen, so later rounds still search
                // for see more after the title has scrolled away.
                if (title >= 0) pastTitle = true
                rows = rows.drop(title + 1)
                if (pastTitle) seeMore = rows.firstNotNullOfOrNull { it.findViewById(R.id.check_more_button) }
                // Scrolls each list by half its height per round, and the next await pass looks
                // again.
                if (seeMore == null) ranking.forEach { it.scrollBy(0, it.height / 2) }
                seeMore != null
            }
            seeMore!!.performClick()

            // The discover page counts as open once both seeded names show with their D/ prefix.
            FeedsServer.await {
                val texts = shown(tabBar.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
                "D/Chess" in texts && "D/Go" in texts
            }
            // single() also asserts there is exactly one shown TabLayout; its selected tab must
            // carry the gaming name.
            val topics = shown(tabBar.window.decorView).filterIsInstance<TabLayout>().single()
            assertEquals(gaming, topics.getTabAt(topics.selectedTabPosition)!!.text)
        }
    }

    /**
     * Depth-first, in child order; a view that is not shown drops its whole subtree, since isShown
     * also depends on every ancestor being visible.
     */
    private fun shown(view: View): List<View> = if (!view.isShown) emptyList() else
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
}
