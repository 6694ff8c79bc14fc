/*
 * Tests CommentNotificationFragment against the stub server. Comments are stored straight into
 * state.comments and notified to the signed-in user, and the page is added to a bare activity with
 * commitNow. Tests then wait for its rows. Together they cover opening the post from a row,
 * answering through the inline reply, paging in more notices, and deleting a new notice that sits
 * above a read-divider. notifiedComments is the setup shared by the paging and delete tests.
 */
package com.talribex.community.notification.comment

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.editor.CommentInputView
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.feeds.announcedRows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Comment
import stubs.server.DomoServerStub
import stubs.server.ServiceRoutes

/** Job 57: a comment on my post shows in the comment notifications, opens the post, and the inline reply answers it. */
@RunWith(AndroidJUnit4::class)
class CommentNotificationReplyTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun theInlineReplyAnswersTheComment() {
        val me = FeedsServer.signIn()
        val other = FeedsServer.newUser()
        val post = FeedsServer.post(me, "mine")
        val state = DomoServerStub.state
        // The comment is stored on the stub so the server can resolve it; the notice is then built
        // from it. The trailing nulls, as in the reply built in the comment detail tests, make it
        // a top-level comment.
        val comment = Comment(state.newId(), post.id, other.uid, "nice", null, null).also { state.comments[it.id] = it }
        state.notify(me.uid, "comment", ServiceRoutes.commentNotice(comment))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = CommentNotificationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        var row: View? = null
        FeedsServer.await {
            // The view kept here is the reply button, not the row; the row is found from it later
            // with findContainingItemView.
            row = (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById(R.id.reply_button) }
            row != null
        }

        // a tap on the row opens the post it is about (the tab's navigation, recorded)
        val nav = NavHostController(activity).apply {
            navigatorProvider.addNavigator("fragment", object : Navigator<NavDestination>() { override fun createDestination() = NavDestination("fragment") })
            navigatorProvider.addNavigator("dialog", navigatorProvider.getNavigator<Navigator<NavDestination>>("fragment"))
            setGraph(R.xml.domo_notification_navigation)
        }
        // The controller is set on the page's root, and a lookup from the clicked row walks up its
        // parents to it.
        Navigation.setViewNavController(page.requireView(), nav)
        // Clicking the row rather than its button opens the post; the button is tested next.
        list.findContainingItemView(row!!)!!.performClick()
        assertEquals(R.id.post_detail_fragment to post.id, nav.currentDestination!!.id to nav.currentBackStackEntry!!.arguments!!.getString("post_id"))

        // Clicking the reply button opens the inline comment input that the next lines fill in.
        row!!.performClick()
        val input = page.requireView().findViewById<CommentInputView>(R.id.comment_input_view)
        input.getCommentEditText().setText("thanks")
        input.getReplyButton().performClick()
        // The wait is for any comment by me; single() then also fails if the reply was posted
        // twice.
        FeedsServer.await { state.comments.values.any { it.author == me.uid } }
        val reply = state.comments.values.single { it.author == me.uid }
        // The reply must answer the notified comment, not the post, and carry the typed text.
        assertEquals(comment.id to "thanks", reply.replyTo to reply.content)
    }

    /** [count] comments by another user on a post of mine, each notified to me; the page that lists them. */
    private fun notifiedComments(count: Int, readFirst: Int = 0): CommentNotificationFragment {
        val me = FeedsServer.signIn()
        val other = FeedsServer.newUser()
        val post = FeedsServer.post(me, "mine")
        val state = DomoServerStub.state
        repeat(count) {
            val comment = Comment(state.newId(), post.id, other.uid, "nice $it", null, null).also { c -> state.comments[c.id] = c }
            state.notify(me.uid, "comment", ServiceRoutes.commentNotice(comment))
            if (it < readFirst) state.notices.last().read = true
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The fragment is returned already committed, so its view exists for the caller.
        return CommentNotificationFragment().also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
    }

    /** Loading more adds the next page's rows (and the read divider), announced to the list. */
    @Test
    fun loadingMoreAddsTheNextPage() {
        val page = notifiedComments(25)
        val adapter = page.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!
        FeedsServer.await { adapter.itemCount == 20 }

        val announced = announcedRows(adapter)
        page.fetchData(false)
        // The wait is on the loaded notifications, not on itemCount, because the item count may
        // also include the read divider.
        FeedsServer.await { page.adapter.notifications?.size == 25 }
        // Whatever the divider adds, every item in the adapter must have been announced.
        assertEquals(adapter.itemCount, announced())
    }

    /** Deleting the only new notification above read ones takes the divider row with it. */
    @Test
    fun deletingTheOnlyNewNotificationTakesTheDividerAlong() {
        // Trace: one read notice plus one new notice gives 3 items: the new row, the divider and
        // the read row. The new one is at position 0, which is deleted below.
        val page = notifiedComments(2, readFirst = 1)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter!!
        FeedsServer.await { adapter.itemCount == 3 && list.childCount == 3 }

        val announced = announcedRows(adapter)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).clickOnItem(0)
        // The wait is for the stub to drop the notice, so the delete is confirmed by the server
        // before rows are counted.
        FeedsServer.await { DomoServerStub.state.notices.size == 1 }
        // The new row and the divider both go, leaving the read row: 1 item, and 1 announced.
        assertEquals(1 to 1, adapter.itemCount to announced())
    }
}
