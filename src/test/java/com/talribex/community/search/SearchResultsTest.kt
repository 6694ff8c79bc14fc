package com.talribex.community.search

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.search.PostSearchController
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.SearchCollectionResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Job 51: the results page shows the first matching posts, and "load more" (DomoSearchCollectionFragment
 * passes the count of posts shown) brings the rest, none twice.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class SearchResultsTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun loadingMoreContinuesAfterTheShownPosts() {
        val me = FeedsServer.signIn()
        val titles = (1..8).map { "zebra $it" }
        titles.forEach { FeedsServer.post(me, it) }
        FeedsServer.post(me, "unrelated")
        val controller = PostSearchController()

        var shown: SearchCollectionResult? = null
        controller.fetchSearchCollection("zebra", { shown = it }, { throw AssertionError("search failed") })
        FeedsServer.await { shown != null }
        var more: List<PostTimeline>? = null
        controller.fetchPostTimelines("zebra", shown!!.posts.size, { more = it }, { throw AssertionError("load more failed") })
        FeedsServer.await { more != null }

        assertEquals(titles.sorted(), (shown!!.posts + more!!).map { it.title }.sorted())
    }
}
