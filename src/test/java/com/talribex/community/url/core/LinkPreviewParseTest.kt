/*
 * Starts a local HTTP server whose single page carries a title tag, an og:title, a
 * twitter:description and an og:image, but no og:description. LinkParser parses that page's URL
 * and reports to a listener, which stores the UrlInfo; any error fails the test. The test idles
 * the main looper until the result arrives, then checks which source each field came from.
 */
package com.talribex.community.url.core

import android.net.Uri
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import urlpreview.UrlInfo
import urlpreview.UrlPreviewListener
import java.net.InetSocketAddress

/**
 * The preview of a link post's card (job 12): Open Graph tags come first, a field they lack is
 * taken from the Twitter card, then from the page itself. A local page stands in for the linked
 * site.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class LinkPreviewParseTest {
    /**
     * Created anew before each test and stopped after it.
     */
    private lateinit var site: HttpServer

    @Before
    fun startSite() {
        // Port 0 lets the system pick a free port, which the test reads back from the server's
        // address.
        site = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // With og:title present the title tag must be ignored; with og:description missing the
        // description must come from the twitter tag.
        site.createContext("/article") { exchange ->
            val page = """<html><head><title>Page title</title>
                <meta property="og:title" content="Shared title">
                <meta name="twitter:description" content="Card text">
                <meta property="og:image" content="https://img.example/cover.png">
                </head><body></body></html>""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            // The declared length is the exact byte count of the page.
            exchange.sendResponseHeaders(200, page.size.toLong())
            exchange.responseBody.use { it.write(page) }
        }
        site.start()
    }

    @After
    fun stopSite() = site.stop(0)

    @Test
    fun missingOpenGraphFieldsComeFromTheTwitterCard() {
        var parsed: UrlInfo? = null
        LinkParser(object : UrlPreviewListener {
            override fun onPostResponse(url: Uri, info: UrlInfo) {
                parsed = info
            }

            // Any error fails the test at once instead of waiting out the loop.
            override fun onError(url: Uri, message: String) = throw AssertionError(message)
        }).parse(Uri.parse("http://127.0.0.1:${site.address.port}/article"))
        // At most 500 rounds of 10 ms, about five seconds, and it stops idling as soon as parsed
        // is set.
        repeat(500) {
            if (parsed == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }

        assertEquals("Shared title", parsed?.title)
        assertEquals("Card text", parsed?.description)
        assertEquals("https://img.example/cover.png", parsed?.image)
    }
}
