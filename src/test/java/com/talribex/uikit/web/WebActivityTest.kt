/*
 * Launches WebActivity with a URL extra and calls its WebViewClient directly through Robolectric's
 * shadow WebView. One test checks that a mailto link starts an ACTION_VIEW intent carrying the
 * link, while the page's last loaded URL stays the same. The other makes activity resolution
 * strict and checks that a tel link is still reported as handled, with the page left on its URL.
 */
package com.talribex.uikit.web

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 82: Generic web activity — it loads the given page and hands mail links to another app. */
@RunWith(AndroidJUnit4::class)
class WebActivityTest {

    @Test
    fun loadsTheUrlAndHandsMailLinksOn() {
        val url = "https://help.site.example/page"
        val start = Intent(ApplicationProvider.getApplicationContext(), WebActivity::class.java).putExtra(WebActivity.extraKeyURL, url)
        val web = Robolectric.buildActivity(WebActivity::class.java, start).setup().get()
        val view = shadowOf(web.webView)
        assertEquals(url, view.lastLoadedUrl)

        // The client is called as the WebView would call it for a link, so the WebView itself is
        // never navigated here.
        view.webViewClient.shouldOverrideUrlLoading(web.webView, "mailto:help@site.example")
        val mail = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, mail.action)
        assertEquals("mailto:help@site.example", mail.dataString)
        assertEquals(url, view.lastLoadedUrl)
    }

    @Test
    fun aPhoneLinkOnADeviceWithoutADialerLeavesThePageOpen() {
        val url = "https://help.site.example/page"
        val start = Intent(ApplicationProvider.getApplicationContext(), WebActivity::class.java).putExtra(WebActivity.extraKeyURL, url)
        val web = Robolectric.buildActivity(WebActivity::class.java, start).setup().get()
        // No installed app takes the link.
        shadowOf(web.application).checkActivities(true)
        // With checkActivities(true), starting an intent that no activity resolves throws, so a
        // true result shows that the client handled the link without the activity crashing.
        assertTrue(shadowOf(web.webView).webViewClient.shouldOverrideUrlLoading(web.webView, "tel:10086"))
        assertEquals(url, shadowOf(web.webView).lastLoadedUrl)
    }
}
