package com.talribex.community.search

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import timeline.SearchTimelinePresenter
import timeline.SearchTorratixPostsTimelinePresenter

/** Job 53: searching inside a community, or among my own posts, lists only the posts there that match the query. */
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

    /** The own-posts search (SearchSelfPostsTimelineFragment's presenter) lists only my posts, the private ones too. */
    @Test
    fun theOwnPostSearchListsOnlyMyPosts() {
        val me = FeedsServer.signIn()
        FeedsServer.post(me, "my fox")
        FeedsServer.post(me, "my secret fox").visibility = 0
        FeedsServer.post(FeedsServer.newUser(), "their fox")

        val presenter = SearchTimelinePresenter().apply { query = "fox" }
        var titles: List<String>? = null
        presenter.fetchData(0, "NEW", null, null, null, { posts -> titles = posts.map { it.title } }, { throw it }, null)
        FeedsServer.await { titles != null }
        assertEquals(listOf("my secret fox", "my fox"), titles)
    }
}
