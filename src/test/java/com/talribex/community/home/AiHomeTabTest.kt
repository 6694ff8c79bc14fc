package com.talribex.community.home

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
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
import stubs.server.Community
import stubs.server.DomoServerStub

/**
 * Job 4: the AI home tab, where the tab bar opens, shows the server's AI-creation communities;
 * tapping one opens that community's AI model preselect page.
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
        val acgId = DimoCommunity.instance.velmeZaAcgTorratixId
        DomoServerStub.state.communities[acgId] = Community(acgId, "AI anime", "", 0, "", 0).also { it.ai = true }
        val intent = Intent(ApplicationProvider.getApplicationContext(), CommunityTabBarActivity::class.java)
        val tabBar = Robolectric.buildActivity(CommunityTabBarActivity::class.java, intent).setup().also { this.tabBar = it }.get()

        compose.waitUntil(5_000) { compose.onAllNodesWithText("AI anime").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("AI anime").onFirst().performClick()
        FeedsServer.await { shadowOf(tabBar).peekNextStartedActivity() != null }
        assertEquals(DomoVelmeZaModelPreselectActivity::class.java.name, shadowOf(tabBar).nextStartedActivity.component?.className)
    }
}
