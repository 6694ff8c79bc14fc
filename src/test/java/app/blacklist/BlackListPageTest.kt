/*
 * Robolectric tests of DomoBlackListActivity against FeedsServer, which is started before and
 * stopped after each test. The first blocks one user on the server, waits for the page's single
 * row, then removes that user through the row button and the confirming AlertDialog. The second
 * blocks 25 users and waits for the first page of 20 rows. It then fires load-more through the
 * listener the refresh layout holds and checks that the remaining 5 arrive as one insertion after
 * the shown rows.
 */
package app.blacklist

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.blackList.DomoBlackListActivity
import com.talribex.community.feeds.FeedsServer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Job 68: the blacklist page draws a row for the blocked user, and its remove button takes the user off. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class BlackListPageTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun listsTheBlockedUserAndRemovesIt() {
        val me = FeedsServer.signIn()
        val other = FeedsServer.newUser()
        // The block is written straight into the server-side user before the page is built, so the
        // page's first load already sees it.
        me.blockedUsers += other.uid

        val page = Robolectric.buildActivity(DomoBlackListActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // The list fills after setup returns, so the row is waited for rather than read at once.
        FeedsServer.await { list.childCount == 1 }
        val row = list.getChildAt(0)
        // height > 0 shows the row was measured and laid out, not only created.
        assertTrue(row.height > 0 && row.findViewById<TextView>(R.id.name_text_view).text.isNotBlank())

        row.findViewById<View>(R.id.move_out_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both waits are needed: the server change alone does not show that the adapter dropped
        // the row.
        FeedsServer.await { me.blockedUsers.isEmpty() }
        FeedsServer.await { list.childCount == 0 }
        page.finish()
    }

    @Test
    fun loadingMoreInsertsTheNextPageAfterTheShownRows() {
        val me = FeedsServer.signIn()
        repeat(25) { me.blockedUsers += FeedsServer.newUser().uid }

        val page = Robolectric.buildActivity(DomoBlackListActivity::class.java).setup().get()
        val adapter = page.findViewById<RecyclerView>(R.id.recycler_view).adapter!!
        // With 25 blocked users and a first page of 20 rows, 5 are left for the next page.
        FeedsServer.await { adapter.itemCount == 20 }
        val inserted = mutableListOf<Pair<Int, Int>>()
        // The observer is registered only after the first page has arrived, so notifications from
        // the initial load are not recorded.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })
        // the load-more listener the screen gave its refresh layout
        val layout = page.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // The name must match SmartRefreshLayout's private field exactly, or getDeclaredField
        // throws NoSuchFieldException.
        val loadMore = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }
        (loadMore.get(layout) as OnLoadMoreListener).onLoadMore(layout)
        FeedsServer.await { adapter.itemCount == 25 }
        // The list must hold exactly one insertion, starting at position 20, of 5 rows; a full
        // notifyDataSetChanged reports no range insertion, which would leave the list empty and
        // fail the check.
        assertEquals(listOf(20 to 5), inserted)
        page.finish()
    }
}
