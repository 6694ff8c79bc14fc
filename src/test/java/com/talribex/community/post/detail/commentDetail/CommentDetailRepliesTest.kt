/*
 * Tests CommentDetailFragment, opened with CommentDetailFragmentArgs for a comment stored on the
 * stub server. The fixed 360 x 740 dp screen set by the qualifiers lets layout give the reply list
 * a real size. The first test checks that a stored reply is laid out with a non-zero list height
 * and shows its text. The second posts the first reply through the comment input and counts the
 * rows announced as added.
 */
package com.talribex.community.post.detail.commentDetail

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.editor.CommentInputView
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.feeds.announcedRows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.Comment
import stubs.server.DomoServerStub

/** Job 18: the comment detail page lists the comment's replies in a list that has a height. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class, qualifiers = "w360dp-h740dp")
class CommentDetailRepliesTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun theRepliesShowInTheList() {
        FeedsServer.signIn()
        val author = FeedsServer.newUser()
        val post = FeedsServer.post(author, "theirs")
        val state = DomoServerStub.state
        // A top-level comment; the next line stores a reply to it, whose last argument is this
        // comment's id.
        val comment = Comment(state.newId(), post.id, author.uid, "first", null, null).also { state.comments[it.id] = it }
        Comment(state.newId(), post.id, author.uid, "a reply", null, comment.id).also { state.comments[it.id] = it }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = CommentDetailFragment().apply { arguments = CommentDetailFragmentArgs(comment.id).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.comment_recycler_view)

        // Collects the text of every TextView anywhere under the list, nested rows included, so a
        // reply's text is found whatever its row layout.
        fun texts(): List<String> = mutableListOf<String>().also { out ->
            fun walk(v: android.view.View) {
                if (v is TextView) out += v.text.toString()
                if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(list)
        }
        // Items may exist before layout has run. The idles that follow let posted layout work run,
        // and each idle also runs tasks that the previous one posted.
        FeedsServer.await { (list.adapter?.itemCount ?: 0) > 0 }
        repeat(20) { shadowOf(Looper.getMainLooper()).idle() }

        // A zero height would mean the list is laid out but shows nothing, even with items in the
        // adapter.
        assertTrue("replies list height ${list.height}", list.height > 0)
        // texts() is called twice: once for the failure message and once for the check.
        assertTrue(texts().toString(), "a reply" in texts())
    }

    /** The first reply to a comment without any shows with the list's header row, both announced as added. */
    @Test
    fun theFirstReplyIsAnnouncedWithTheHeader() {
        FeedsServer.signIn()
        val author = FeedsServer.newUser()
        val post = FeedsServer.post(author, "theirs")
        val state = DomoServerStub.state
        val comment = Comment(state.newId(), post.id, author.uid, "first", null, null).also { state.comments[it.id] = it }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = CommentDetailFragment().apply { arguments = CommentDetailFragmentArgs(comment.id).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val adapter = page.requireView().findViewById<RecyclerView>(R.id.comment_recycler_view).adapter!!
        // The counter is set up before the comment finishes loading, so it covers every row added
        // from here on.
        val announced = announcedRows(adapter)
        // The loading view going away is taken as the sign that the comment has loaded and the
        // input can post a reply to it.
        FeedsServer.await { page.requireView().findViewById<android.view.View>(R.id.detail_loading_view).visibility == android.view.View.GONE }

        val input = page.requireView().findViewById<CommentInputView>(R.id.comment_input_view)
        input.getCommentEditText().setText("a reply")
        input.getReplyButton().performClick()
        // Two items: the list's header row and the new reply, as the test's comment states.
        FeedsServer.await { adapter.itemCount == 2 }
        assertEquals(2, announced())
    }
}
