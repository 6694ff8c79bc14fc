package app.timeline

import analytics3.PageState
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.media.SelfMediaFragment
import com.talribex.community.media.UserPostsMediaAdapter
import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.TimelineViewMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import stubs.server.DomoServerStub
import timeline.CategoryTimelinePresenter

/** Job 14: a user's post list, as the profile's grid (and its list mode) loads it. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class UserPostsLoaderTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun loadsOnlyThatUsersPosts() {
        val me = FeedsServer.signIn()
        val other = FeedsServer.newUser()
        FeedsServer.post(other, "first")
        FeedsServer.post(other, "second")
        FeedsServer.post(me, "mine")

        var titles: List<String>? = null
        IdTimelineLoader().apply { targetId = other.uid }
            .loadTimeline(0, "NEWEST", null, null, PostCategory.ALL, { posts -> titles = posts.map { it.title } }, { throw it })
        FeedsServer.await { titles != null }

        assertEquals(setOf("first", "second"), titles!!.toSet())
    }

    /** The own grid: when the server refuses the list (here the session it issued has ended), the grid is told of the failure, not handed an empty list. */
    @Test
    fun aRefusedOwnListIsAFailure() {
        val me = FeedsServer.signIn()
        FeedsServer.post(me, "mine")
        DomoServerStub.state.tokens.values.remove(me.uid)

        var failed: Throwable? = null
        var posts: List<Any>? = null
        FilteredTimelineLoader().loadTimeline(0, "NEWEST", null, null, PostCategory.ALL, { posts = it }, { failed = it })
        FeedsServer.await { failed != null || posts != null }

        assertNull(posts)
    }

    /** The grids (another user's and one's own) and the list mode follow the sort asked for: popular puts the voted post before the newer one. */
    @Test
    fun aUsersPostsComeInTheAskedSort() {
        val me = FeedsServer.signIn()
        val other = FeedsServer.newUser()
        FeedsServer.post(other, "voted").votes[me.uid] = 1
        FeedsServer.post(other, "newer")
        FeedsServer.post(me, "mine voted").votes[other.uid] = 1
        FeedsServer.post(me, "mine newer")

        var own: List<String>? = null
        FilteredTimelineLoader().loadTimeline(0, "HOT", null, null, PostCategory.ALL, { posts -> own = posts.map { it.title } }, { throw it })
        var grid: List<String>? = null
        var list: List<String>? = null
        IdTimelineLoader().apply { targetId = other.uid }
            .loadTimeline(0, "HOT", null, null, PostCategory.ALL, { posts -> grid = posts.map { it.title } }, { throw it })
        CategoryTimelinePresenter().apply { userId = other.uid }
            .fetchData(0, "HOT", null, null, null, { posts -> list = posts.map { it.title } }, { throw it }, null)
        FeedsServer.await { own != null && grid != null && list != null }

        assertEquals(listOf("mine voted", "mine newer"), own)
        assertEquals(listOf("voted", "newer"), grid)
        assertEquals(listOf("voted", "newer"), list)
    }

    /** The posts of a new user with posts titled [titles], as the profile's grid loads them. */
    private fun postsOf(vararg titles: String): List<PostTimeline> {
        FeedsServer.signIn()
        val other = FeedsServer.newUser()
        titles.forEach { FeedsServer.post(other, it) }
        var posts: List<PostTimeline>? = null
        IdTimelineLoader().apply { targetId = other.uid }.loadTimeline(0, "NEWEST", null, null, PostCategory.ALL, { posts = it }, { throw it })
        FeedsServer.await { posts != null }
        return posts!!
    }

    private val clicked = mutableListOf<String>()

    private val listener = object : UserPostsMediaAdapter.PostItemClickListener {
        override fun onClickPostItem(postId: String) { clicked += postId }
        override fun onClickPostCategoryItem(postCategory: PostCategory) {}
        override fun onClickTimelineViewModeButton(viewMode: TimelineViewMode) {}
    }

    /** A further page is inserted after the grid's posts, the old last row (here one post) rebound as it no longer ends the grid. */
    @Test
    fun aFurtherPageIsInsertedAfterTheGrid() {
        val posts = postsOf("a", "b", "c", "d", "e", "f")
        val adapter = UserPostsMediaAdapter(listener)
        adapter.setData(posts.take(4))
        val reports = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { reports += "changed $start+$count" }
            override fun onItemRangeInserted(start: Int, count: Int) { reports += "inserted $start+$count" }
        })

        adapter.appendData(posts.drop(4))

        assertEquals(listOf("changed 4+1", "inserted 5+2"), reports)
        assertEquals(7, adapter.itemCount)
    }

    /** With the header off, each cell opens its own post, from the first to the last. */
    @Test
    fun withoutTheHeaderEachCellOpensItsOwnPost() {
        val posts = postsOf("a", "b", "c")
        val adapter = UserPostsMediaAdapter(listener).apply { isShowHeaderView = false }
        adapter.setData(posts)
        val parent = FrameLayout(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat))

        (0 until adapter.itemCount).forEach { position ->
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            holder.itemView.performClick()
        }

        assertEquals(posts.map { it.postId }, clicked)
    }

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /** The own grid whose first load fails while its view is away (the tab switched off) shows the network error when the view comes back, not the loader for ever. */
    @Test
    fun aFirstLoadFailedWhileAwayShowsTheErrorOnReturn() {
        val me = FeedsServer.signIn()
        DomoServerStub.state.tokens.values.remove(me.uid)
        val host = Robolectric.buildActivity(Host::class.java).setup()
        val tab = Fragment().also { host.get().supportFragmentManager.beginTransaction().add(it, "me").commitNow() }
        val grid = SelfMediaFragment()
        tab.childFragmentManager.beginTransaction().add(grid, "grid").commitNow()
        tab.childFragmentManager.beginTransaction().detach(grid).commitNow()

        FeedsServer.await { grid.pageStateMachine.pageState != PageState.LOADING }
        tab.childFragmentManager.beginTransaction().attach(grid).commitNow()

        assertEquals(View.VISIBLE, grid.pageStateView(PageState.ERROR)!!.visibility)
        assertEquals(View.INVISIBLE, grid.binding.timelineLoadingView.visibility)
        host.destroy()
    }
}
