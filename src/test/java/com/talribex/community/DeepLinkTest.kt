package com.talribex.community

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.domo.image.DomainConfig
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.web.DomoWebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
        val target = "https://help.example/page?a=1"
        val link = Uri.parse("${DomainConfig.inAppPrefix}://webview/open?url=${Uri.encode(target)}")
        val intent = Intent(Intent.ACTION_VIEW, link, ApplicationProvider.getApplicationContext(), CommunityTabBarActivity::class.java)

        val tabBar = Robolectric.buildActivity(CommunityTabBarActivity::class.java, intent).setup().get()
        shadowOf(tabBar.mainLooper).idle()

        val started = generateSequence { shadowOf(tabBar).nextStartedActivity }.toList()
        assertEquals(listOf(target), started.filter { it.component?.className == DomoWebActivity::class.java.name }.map { it.getStringExtra("url") })
    }
}
