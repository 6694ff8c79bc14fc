package com.talribex.community.post.detail

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.post.timeline.PostTimelineViewType
import app.share.ShareMenuAction
import com.talribex.community.R
import com.talribex.community.editor.CommentInputView
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.feeds.announcedRows
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.service.model.VoteDirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import stubs.server.Comment
import stubs.server.DomoServerStub
import java.time.Duration

/** Job 16: the post detail page loads a post, votes it up, and the server counts the vote; its visibility change reaches the server. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class PostDetailVoteTest {
    @Before
    fun start() {
        FeedsServer.start()
        FeedsServer.initApp()
    }

    @After
    fun stop() {
        FeedsServer.stop()
    }

    /** The detail page of [postId], started in an activity as the app starts it. */
    private fun openDetail(postId: String): PostDetailFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = PostDetailFragment().apply { arguments = PostDetailFragmentArgs(postId).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    @Test
    fun anUpVoteOnTheDetailPageIsCounted() {
        val me = FeedsServer.signIn()
        val post = FeedsServer.post(FeedsServer.newUser(), "theirs")
        val page = openDetail(post.id)
        // The page fetches the post when it starts.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        var shown: Int? = null
        page.onClickVote(VoteDirection.UPVOTE, post.id, PostTimelineViewType.TIMELINE) { shown = it.vote }
        FeedsServer.await { post.votes[me.uid] != null }

        assertEquals(1, shown)
        assertEquals(1, post.votes.values.sum())
    }

    @Test
    fun makingThePostPrivateOnTheDetailPageReachesTheServer() {
        val post = FeedsServer.post(FeedsServer.signIn(), "mine")
        val page = openDetail(post.id)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        page.onClickVisibilityButton(post.id)
        val items = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.items_container_view)
        items.getChildAt(PostVisibility.ONLY_MYSELF.ordinal).performClick()
        FeedsServer.await { post.visibility == 0 }
    }

    @Test
    fun theDetailPageShowsTheVisibilityJustChosen() {
        val post = FeedsServer.post(FeedsServer.signIn(), "mine")
        val page = openDetail(post.id)
        // The header's images without a description: the community icon, and the private flag while it shows.
        fun bareImages() = FeedsServer.nodes(page.requireView()).count { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }
        FeedsServer.awaitFrames { bareImages() == 1 }

        // Toolbar More -> Who can see -> the choice, taken by the server; then the page's next frames.
        fun choose(visibility: PostVisibility): Int {
            page.onClickOtherOptionItem(ShareMenuAction.VISIBLE_RANGE)
            ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.items_container_view).getChildAt(visibility.ordinal).performClick()
            FeedsServer.await { post.visibility == visibility.raw }
            repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); Thread.sleep(10) }
            return bareImages()
        }
        assertEquals(2, choose(PostVisibility.ONLY_MYSELF))
        assertEquals(1, choose(PostVisibility.PUBLIC))
    }

    /** Loading more comments, and the first comment on a post without any, add rows announced to the list as added. */
    @Test
    fun newCommentRowsAreAnnouncedAsAdded() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        val busy = FeedsServer.post(FeedsServer.newUser(), "busy")
        repeat(25) { Comment(state.newId(), busy.id, me.uid, "comment $it", null, null).also { c -> state.comments[c.id] = c } }
        var page = openDetail(busy.id)
        var adapter = page.requireView().findViewById<RecyclerView>(R.id.comment_recycler_view).adapter!!
        FeedsServer.await { adapter.itemCount == 21 }
        var announced = announcedRows(adapter)
        page.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        FeedsServer.awaitFrames { adapter.itemCount == 26 }
        assertEquals(26, announced())

        val quiet = FeedsServer.post(FeedsServer.newUser(), "quiet")
        page = openDetail(quiet.id)
        adapter = page.requireView().findViewById<RecyclerView>(R.id.comment_recycler_view).adapter!!
        announced = announcedRows(adapter)
        // The header's community icon (an image without a description) shows once the post is loaded.
        FeedsServer.awaitFrames { FeedsServer.nodes(page.requireView()).any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") } }
        val input = page.requireView().findViewById<CommentInputView>(R.id.comment_input_view)
        input.getCommentEditText().setText("first")
        input.getReplyButton().performClick()
        FeedsServer.await { adapter.itemCount == 2 }
        assertEquals(2, announced())
    }
}
