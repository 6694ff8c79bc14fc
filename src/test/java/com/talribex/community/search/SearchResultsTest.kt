/*
 * Checks post search end to end against FeedsServer, which is started before each test and stopped
 * after it. PostSearchController fetches a first page and then a load-more page whose offset is
 * the number of posts already shown. DomoPostsCollectionSearchAdapter is fed those posts so its
 * change notifications can be compared with itemCount after an append or a removal. A hosted
 * DomoSearchCollectionFragment deletes a result through its confirmation dialog. Every callback
 * only stores its result in a local var, and FeedsServer.await blocks until that var is set, so
 * each assertion runs after the asynchronous reply; the error callbacks throw AssertionError.
 */
package com.talribex.community.search

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.search.PostSearchController
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.feeds.announcedRows
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.SearchCollectionResult
import com.talribex.community.timeline.TimelinePopMenu.MenuAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Job 51: the results page shows the first matching posts, and "load more" (DomoSearchCollectionFragment
 * passes the count of posts shown) brings the rest, none twice.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class SearchResultsTest {
    /**
     * Each test gets a freshly started FeedsServer, so posts from one test never match another
     * test's query.
     */
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun loadingMoreContinuesAfterTheShownPosts() {
        val me = FeedsServer.signIn()
        // Eight titles match the query and one does not; the final check needs exactly these eight
        // across both pages.
        val titles = (1..8).map { "zebra $it" }
        titles.forEach { FeedsServer.post(me, it) }
        FeedsServer.post(me, "unrelated")
        // The same controller instance makes both requests, as the results page does.
        val controller = PostSearchController()

        var shown: SearchCollectionResult? = null
        controller.fetchSearchCollection("zebra", { shown = it }, { throw AssertionError("search failed") })
        // Blocks until the success callback has stored the first page; shown stays null until
        // then.
        FeedsServer.await { shown != null }
        var more: List<PostTimeline>? = null
        // The offset is the size of the first page. If it held 5 posts, load-more starts at 5 and
        // must bring the remaining 3.
        controller.fetchPostTimelines("zebra", shown!!.posts.size, { more = it }, { throw AssertionError("load more failed") })
        FeedsServer.await { more != null }

        // Sorting makes the check independent of server order. A post returned on both pages would
        // make the joined list longer than eight and fail; a missing one would make it shorter.
        assertEquals(titles.sorted(), (shown!!.posts + more!!).map { it.title }.sorted())
    }

    /** The page that load-more brings is announced as added rows, so the list's count agrees with the adapter's. */
    @Test
    fun loadingMoreAnnouncesTheAddedRows() {
        val me = FeedsServer.signIn()
        (1..3).forEach { FeedsServer.post(me, "zebra $it") }
        var more: List<PostTimeline>? = null
        // Offset 0 returns the matching posts without a separate first page; the test splits them
        // below.
        PostSearchController().fetchPostTimelines("zebra", 0, { more = it }, { throw AssertionError("load more failed") })
        FeedsServer.await { more != null }

        // The inner adapter is built on a fragment that is never attached, so only its row
        // bookkeeping runs.
        val adapter = DomoSearchCollectionFragment().DomoPostsCollectionSearchAdapter()
        // The first post is put in before announcedRows is set up, so the notifications that
        // follow come from the append alone.
        adapter.replacePosts(more!!.take(1), true)
        val announced = announcedRows(adapter)
        adapter.appendData(more!!.drop(1))
        // announced() is read after the append and must equal the adapter's own row count.
        assertEquals(adapter.itemCount, announced())
    }

    /** Deleting the only post in the results takes its section row away too, both announced as removed. */
    @Test
    fun deletingTheOnlyPostAnnouncesTheSectionRowGone() {
        val me = FeedsServer.signIn()
        FeedsServer.post(me, "zebra")
        var shown: SearchCollectionResult? = null
        PostSearchController().fetchSearchCollection("zebra", { shown = it }, { throw AssertionError("search failed") })
        FeedsServer.await { shown != null }

        val adapter = DomoSearchCollectionFragment().DomoPostsCollectionSearchAdapter()
        // The single post goes in as a normal result list, which also gives the adapter its
        // section row.
        adapter.replacePosts(shown!!.posts, false)
        val announced = announcedRows(adapter)
        // single() also asserts that the search found exactly one post.
        adapter.removePost(shown!!.posts.single().postId)
        // If only the post row were announced as removed and not its section row, the announced
        // count would be one row higher than itemCount.
        assertEquals(adapter.itemCount, announced())
    }

    /** A post the user deletes from the results leaves the list once the server confirms. */
    @Test
    fun aPostDeletedFromTheResultsLeavesThem() {
        FeedsServer.initApp()
        val me = FeedsServer.signIn()
        val post = FeedsServer.post(me, "zebra")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The query reaches the fragment through its navigation arguments bundle, just as it does
        // when the page is navigated to.
        val page = DomoSearchCollectionFragment().apply { arguments = DomoSearchCollectionFragmentArgs("zebra").toBundle() }
        // commitNow attaches the fragment at once, so requireView on the next line already has a
        // view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val rows = page.requireView().findViewById<RecyclerView>(R.id.post_search_recycler_view).adapter
            as DomoSearchCollectionFragment.DomoPostsCollectionSearchAdapter
        // The fragment runs the search itself; the test waits until the posts have reached the
        // adapter.
        FeedsServer.await { rows.posts.isNotEmpty() }

        // The DELETE menu action only opens a confirmation dialog; the post stays until the
        // positive button is pressed.
        page.onClickTimelinePopMenuItem(MenuAction.DELETE, rows.posts.single())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for both the server-side deleted flag and the dialog closing, so the list has
        // received the confirmed result.
        FeedsServer.await { post.deleted && !ShadowDialog.getLatestDialog().isShowing }

        assertFalse(rows.posts.any { it.postId == post.id })
    }
}
