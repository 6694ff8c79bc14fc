package domo.manager

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.sortpicker.DefaultSortType
import analytics3.PageState
import com.google.gson.JsonObject
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.managerCenter.DomoManagementCenterFragment
import com.talribex.community.managerCenter.DomoModCenterSearchFragment
import com.talribex.community.managerCenter.ManagementCenterTimelineAdapter
import com.talribex.community.service.model.ModPostTimeline
import com.talribex.community.service.model.ModPostStatusIn
import com.talribex.community.service.model.ModProcessStatus
import com.talribex.community.service.model.ModProcessStatusUpdate
import com.talribex.community.service.model.ModRemoveReasonType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import stubs.server.Community
import stubs.server.DomoServerStub
import stubs.server.Moderator
import stubs.server.Post

/** Job 44: a new post waits in the moderator's queue; once removed with a reason it leaves the unprocessed filter and shows under removed. The management center lists the queue row by row, page after page. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class ModQueueTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    private val presenter = DomoManagementPresenter()

    private fun queue(torratixId: String, status: ModProcessStatus): List<String> = modPosts(torratixId, status).map { it.postId }

    private fun modPosts(torratixId: String, status: ModProcessStatus): List<ModPostTimeline> {
        var posts: List<ModPostTimeline>? = null
        presenter.loadModPosts(
            torratixId, 0, null, null, DefaultSortType.NEWEST.raw, listOf(status.raw),
            { posts = it }, { throw AssertionError("queue failed") },
        )
        FeedsServer.await { posts != null }
        return posts!!
    }

    /** The queue of a new community the signed-in user heads, holding text posts titled [titles] (oldest first). */
    private fun queueOf(vararg titles: String): List<ModPostTimeline> {
        val c = FeedsServer.communityModeratedBy(FeedsServer.signIn())
        val state = DomoServerStub.state
        titles.forEach { Post(state.newId(), FeedsServer.newUser().uid, c.id, 1, JsonObject().apply { addProperty("title", it) }).also { p -> state.posts[p.id] = p } }
        return modPosts(c.id, ModProcessStatus.UNPROCESSED)
    }

    /** The changes the adapter reports, as "changed/inserted/removed start+count". */
    private fun ManagementCenterTimelineAdapter.reports() = mutableListOf<String>().also { log ->
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { log += "changed $start+$count" }
            override fun onItemRangeInserted(start: Int, count: Int) { log += "inserted $start+$count" }
            override fun onItemRangeRemoved(start: Int, count: Int) { log += "removed $start+$count" }
        })
    }

    /** A further page of the queue is inserted after the posts shown (the last of which is rebound, as it no longer ends the list). */
    @Test
    fun aFurtherPageIsInsertedAfterTheQueue() {
        val posts = queueOf("a", "b", "c")
        val adapter = DomoManagementCenterFragment().adapter
        adapter.setData(posts.take(2))
        val reports = adapter.reports()

        adapter.appendData(posts.drop(2))

        assertEquals(listOf("changed 2+1", "inserted 3+1"), reports)
        assertEquals(4, adapter.itemCount)
    }

    /** The search page's list, whose sort row is hidden: row 0 shows the first post and the last post has a row; a change to a post refreshes its own row. */
    @Test
    fun withoutTheSortRowEachRowShowsItsOwnPost() {
        FeedsServer.initApp()
        val posts = queueOf("first", "second")
        // as the search page sets its adapter up
        val adapter = DomoModCenterSearchFragment().adapter.apply { isSearchFragment = true; isHiddenSortItem = true }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val list = RecyclerView(host.get()).apply { layoutManager = LinearLayoutManager(host.get()); this.adapter = adapter }
        host.get().setContentView(list)
        adapter.setData(posts)
        FeedsServer.await { list.childCount == 2 }

        posts.forEachIndexed { row, post ->
            val texts = FeedsServer.nodes(list.findViewHolderForAdapterPosition(row)!!.itemView).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
            assertTrue("row $row shows ${post.title}", texts.any { it.text == post.title })
        }
        val reports = adapter.reports()
        adapter.notifyItemChangeFromPostId(posts[0].postId)
        assertEquals(listOf("changed 0+1"), reports)
        host.destroy()
    }

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /** A first load that fails while the page's view is away (another page opened over it) shows the network error when the view comes back, not the loader for ever. */
    @Test
    fun aFirstLoadFailedWhileAwayShowsTheErrorOnReturn() {
        val me = FeedsServer.signIn()
        val c = FeedsServer.communityModeratedBy(me)
        DomoServerStub.state.tokens.values.remove(me.uid)
        val host = Robolectric.buildActivity(Host::class.java).setup()
        val page = DomoManagementCenterFragment().apply { arguments = Bundle().apply { putString("torratix_id", c.id) } }
        val fragments = host.get().supportFragmentManager
        fragments.beginTransaction().add(android.R.id.content, page).commitNow()
        fragments.beginTransaction().detach(page).commitNow()

        FeedsServer.await { page.pageStateMachine.pageState != PageState.LOADING }
        fragments.beginTransaction().attach(page).commitNow()

        assertEquals(View.VISIBLE, page.pageStateView(PageState.ERROR)!!.visibility)
        assertEquals(View.INVISIBLE, page._binding!!.timelineLoadingView.visibility)
        host.destroy()
    }

    @Test
    fun aRemovedPostMovesFromUnprocessedToRemoved() {
        val master = FeedsServer.signIn()
        val author = FeedsServer.newUser()
        val state = DomoServerStub.state
        val c = Community(state.newId(), "Cats", "", 1, "", master.uid).also {
            it.members += listOf(master.uid, author.uid)
            it.moderators += Moderator(master.uid, JsonObject(), "ACCEPTED")
            state.communities[it.id] = it
        }
        val post = Post(state.newId(), author.uid, c.id, 1, JsonObject().apply { addProperty("title", "Buy now") })
            .also { state.posts[it.id] = it }

        assertEquals(listOf(post.id), queue(c.id, ModProcessStatus.UNPROCESSED))

        var removed = false
        presenter.moderatePost(
            ModPostStatusIn(listOf(post.id), ModProcessStatusUpdate.REMOVED, ModRemoveReasonType.OTHER.raw, null, "spam"),
            { removed = true }, { throw AssertionError("removal failed") },
        )
        FeedsServer.await { removed }

        assertEquals(emptyList<String>(), queue(c.id, ModProcessStatus.UNPROCESSED))
        assertEquals(listOf(post.id), queue(c.id, ModProcessStatus.REMOVED))
    }
}
