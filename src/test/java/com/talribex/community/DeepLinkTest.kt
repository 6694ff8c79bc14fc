/*
 * Both tests run against FeedsServer, which is started before and stopped after each test. The
 * first launches the tab bar with a VIEW intent for the in-app prefix's webview/open link carrying
 * an encoded url query. It idles the main looper, drains every started activity and expects
 * exactly one web page start with the decoded address. The second opens a user detail page and
 * feeds LinkHandler.openLink two web links. A model-info link must start the model detail activity
 * with the post's community, and a post link must navigate in place to the post detail fragment
 * without starting any activity.
 */
package com.talribex.community

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import analytics3.LinkHandler
import androidx.navigation.fragment.NavHostFragment
import app.domo.image.DomainConfig
import com.talribex.community.createPost.velmeZa.model.VelmeZaModelDetailActivity
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.navigationStackActivity.DomoUserDetailActivity
import com.talribex.community.web.DomoWebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Job 7: a VIEW intent with an in-app web link, opening the tab bar, is routed through the selected
 * tab's navigator to the web page with the decoded address.
 */
@RunWith(AndroidJUnit4::class)
class DeepLinkTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun inAppWebLinkOpensWebPage() {
        FeedsServer.signIn()
        // The query part means the address must be encoded inside the link, so getting it back
        // unchanged shows the url parameter was decoded.
        val target = "https://help.example/page?a=1"
        val link = Uri.parse("${DomainConfig.inAppPrefix}://webview/open?url=${Uri.encode(target)}")
        val intent = Intent(Intent.ACTION_VIEW, link, ApplicationProvider.getApplicationContext(), CommunityTabBarActivity::class.java)

        val tabBar = Robolectric.buildActivity(CommunityTabBarActivity::class.java, intent).setup().get()
        shadowOf(tabBar.mainLooper).idle()

        // generateSequence stops at the first null, so this drains every queued start in order.
        val started = generateSequence { shadowOf(tabBar).nextStartedActivity }.toList()
        // Other started activities are filtered out, while listOf(target) requires exactly one web
        // page start.
        assertEquals(listOf(target), started.filter { it.component?.className == DomoWebActivity::class.java.name }.map { it.getStringExtra("url") })
    }

    @Test
    fun postLinksOpenThePostOnceAndModelLinksThePostsCommunity() {
        val me = FeedsServer.signIn()
        val post = FeedsServer.post(me, "linked")
        // The profile's loading shimmer never lets a frame run end: frames wait for the clock until the page closes.
        ShadowChoreographer.setPaused(true)
        val intent = DomoUserDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), me.uid)
        val controller = Robolectric.buildActivity(DomoUserDetailActivity::class.java, intent).setup()
        try {
            val page = controller.get()
            // The page's primary navigation fragment is taken as its NavHostFragment, and its
            // controller is the one given to both links.
            val nav = (page.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
            // Drops starts made while building the page, so later peeks see only what the links
            // trigger.
            shadowOf(page).clearNextStartedActivities()

            LinkHandler.openLink("https://${DomainConfig.domains[0]}/d/${post.id}/model-info/7", page, nav)
            // The clock moves a frame a turn, so that layout passes (and their barriers) end while the server answers.
            repeat(500) {
                // Up to 500 turns. While nothing has started, each turn advances the paused clock
                // by 16 ms and sleeps 10 ms; once an activity is queued, the remaining turns do
                // nothing.
                if (shadowOf(page).peekNextStartedActivity() == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)).also { Thread.sleep(10) }
            }
            val model = shadowOf(page).nextStartedActivity
            assertEquals(VelmeZaModelDetailActivity::class.java.name, model.component?.className)
            // The extra must equal the post's community, not the number that follows model-info in
            // the link.
            assertEquals(post.community, model.getStringExtra("extra_torratix_id"))

            LinkHandler.openLink("https://${DomainConfig.domains[0]}/post/${post.id}", page, nav)
            // Checked straight after openLink with no looper turn, so the navigation must already
            // have happened.
            assertEquals(R.id.post_detail_fragment, nav.currentDestination?.id)
            assertNull(shadowOf(page).nextStartedActivity)
        } finally {
            // The page is destroyed before the choreographer is unpaused, and one 16 ms frame is
            // then run, so paused frames do not spill into later tests.
            controller.destroy()
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }
}
