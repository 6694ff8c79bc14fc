package com.talribex.community.home

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.CommunityTabBarActivity
import com.talribex.community.DimoCommunity
import com.talribex.community.createPost.velmeZa.DomoVelmeZaModelPreselectActivity
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.server.Community
import stubs.server.DomoServerStub

/**
 * Job 4: the AI home tab, where the tab bar opens, shows the server's AI-creation communities and
 * explore cards; tapping a community opens its AI model preselect page.
 */
@RunWith(AndroidJUnit4::class)
class AiHomeTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun start() = FeedsServer.start()

    private var tabBar: ActivityController<CommunityTabBarActivity>? = null

    @After
    fun stop() {
        FeedsServer.stop()
        tabBar?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aiCommunityTileOpensItsPreselectPage() {
        FeedsServer.signIn()
        // The run keeps the app's first set-up: made against a test server, its avatar id is the stand-in's own
        // (State.AI_AVATAR); one made earlier in the run against production names another, added here.
        val avatarId = DimoCommunity.instance.velmeZaAvatarTorratixId
        val avatar = DomoServerStub.state.communities.getOrPut(avatarId) { Community(avatarId, "AI portraits", "", 0, "", 0).also { it.ai = true } }
        val intent = Intent(ApplicationProvider.getApplicationContext(), CommunityTabBarActivity::class.java)
        val tabBar = Robolectric.buildActivity(CommunityTabBarActivity::class.java, intent).setup().also { this.tabBar = it }.get()
        // The sign-in restarts the app on its tab bar (DomoApplication's user receiver): not this job's start.
        shadowOf(tabBar).clearNextStartedActivities()

        // the server's AI communities (under the ids the app is set up with) and its explore cards; the list
        // keeps its place when the communities arrive after the cards, so it is scrolled back to its top
        val list = compose.onAllNodes(hasScrollToIndexAction()).onFirst()
        compose.waitUntil(5_000) {
            runCatching { list.performScrollToIndex(0) }.isSuccess && compose.onAllNodesWithText(avatar.name).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onAllNodesWithText(avatar.name).onFirst().performClick()
        FeedsServer.await { shadowOf(tabBar).peekNextStartedActivity() != null }
        assertEquals(DomoVelmeZaModelPreselectActivity::class.java.name, shadowOf(tabBar).nextStartedActivity.component?.className)
        compose.waitUntil(5_000) { runCatching { list.performScrollToNode(hasText("Create with AI avatar")) }.isSuccess }
        list.performScrollToNode(hasText("Create with AI illustration"))
    }

    /** Job 4: the explore cards' list asks for its next page once its end is reached. */
    @Test
    fun exploreListScrolledToItsEndLoadsTheNextPage() = exploreListReachesCard24(scrollToEnd = true)

    /** Job 4: a first page of explore cards that is shown whole is followed by the next page. */
    @Test
    @Config(qualifiers = "w360dp-h7000dp") // the whole first page in sight
    fun exploreFirstPageShownWholeLoadsTheNextPage() = exploreListReachesCard24(scrollToEnd = false)

    private fun exploreListReachesCard24(scrollToEnd: Boolean) {
        FeedsServer.signIn()
        val events = DomoServerStub.state.exploreEvents
        val first = events.first()
        while (events.size < 25) events += first.deepCopy().apply { addProperty("id", "event-${events.size}"); addProperty("title", "Card ${events.size}") }
        val intent = Intent(ApplicationProvider.getApplicationContext(), CommunityTabBarActivity::class.java)
        Robolectric.buildActivity(CommunityTabBarActivity::class.java, intent).setup().also { tabBar = it }
        val list = compose.onAllNodes(hasScrollToIndexAction()).onFirst()
        if (scrollToEnd) compose.waitUntil(5_000) { runCatching { list.performScrollToIndex(20) }.isSuccess }
        compose.waitUntil(5_000) { runCatching { list.performScrollToNode(hasText("Card 24")) }.isSuccess }
    }
}
