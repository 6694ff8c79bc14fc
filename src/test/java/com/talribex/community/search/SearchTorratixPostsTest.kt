package com.talribex.community.search

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import timeline.SearchTorratixPostsTimelinePresenter

/** Job 53: searching inside a community lists only that community's posts that match the query. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class SearchTorratixPostsTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun theQueryListsTheMatchingPosts() {
        val me = FeedsServer.signIn()
        val fox = FeedsServer.post(me, "red fox")
        FeedsServer.post(me, "blue whale")

        // The presenter that SearchTorratixPostsFragment's results page fetches through.
        val presenter = SearchTorratixPostsTimelinePresenter(fox.community).apply { query = "fox" }
        var titles: List<String>? = null
        presenter.fetchData(0, "NEW", null, null, null, { posts -> titles = posts.map { it.title } }, { throw it }, null)
        FeedsServer.await { titles != null }

        assertEquals(listOf("red fox"), titles)
    }
}
