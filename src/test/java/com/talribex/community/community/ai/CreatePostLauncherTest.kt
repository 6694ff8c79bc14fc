/*
 * Each test is bracketed by FeedsServer start and stop. The test seeds one AI community under the
 * id the app reads from DimoCommunity, then builds the tab bar and taps create. It finds the
 * picker sheet in the fragment manager and waits for its list to fill. It compares that list with
 * the server's AI communities, picks the seeded one, and collects started activities until the
 * model preselect page is among them.
 */
package com.talribex.community.community.ai

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.CommunityTabBarActivity
import com.talribex.community.DimoCommunity
import com.talribex.community.createPost.velmeZa.DomoVelmeZaModelPreselectActivity
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.Community
import stubs.server.DomoServerStub

/**
 * Job 6: the tab bar's create button opens the AI-community sheet, which lists the server's AI
 * communities; picking the illustration community opens its model preselect page.
 */
@RunWith(AndroidJUnit4::class)
class CreatePostLauncherTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun createButtonListsAiCommunitiesAndPickOpensPreselect() {
        FeedsServer.signIn()
        val state = DomoServerStub.state
        val acgId = DimoCommunity.instance.velmeZaAcgTorratixId
        // Putting the community under this id replaces any entry already stored there. Setting ai
        // to true makes it count among the AI communities that the later comparison expects.
        state.communities[acgId] = Community(acgId, "AI anime", "", 0, "", 0).also { it.ai = true }
        val intent = Intent(ApplicationProvider.getApplicationContext(), CommunityTabBarActivity::class.java)
        val tabBar = Robolectric.buildActivity(CommunityTabBarActivity::class.java, intent).setup().get()

        tabBar.onClickCreatePost()
        // Idling the main looper lets the sheet's fragment transaction run before the fragments
        // are searched. single() fails if there is no sheet or more than one.
        shadowOf(tabBar.mainLooper).idle()
        val sheet = tabBar.supportFragmentManager.fragments.filterIsInstance<DalveDexPickerBottomFragment>().single()
        FeedsServer.await { sheet.subdomos.isNotEmpty() }
        // The expected names come from every AI community in the state, in the map's iteration
        // order, not just from the seeded one. The sheet must show the same names in the same
        // order.
        assertEquals(state.communities.values.filter { it.ai }.map { it.name }, sheet.subdomos.map { it.name })

        sheet.onClickItem(sheet.subdomos.single { it.id == acgId })
        // the sign-in's restart to the tab bar (DomoApplication) may be started too, before or after the pick
        val started = mutableListOf<String?>()
        FeedsServer.await {
            // Each pass drains every activity started since the previous pass, because
            // nextStartedActivity returns null once none is left. The whole list is kept, so the
            // preselect page is found even when another start came before it.
            generateSequence { shadowOf(tabBar).nextStartedActivity }.mapTo(started) { it.component?.className }
            DomoVelmeZaModelPreselectActivity::class.java.name in started
        }
    }
}
