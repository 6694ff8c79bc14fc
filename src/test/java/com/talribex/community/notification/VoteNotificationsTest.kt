/*
 * Tests VoteNotificationsFragment's list of vote notices against the stub server. Notices are
 * seeded for the signed-in user with state.notify, and the fragment is added to a bare
 * FragmentActivity with commitNow so its view exists at once. Each test then waits on the
 * RecyclerView or its adapter and on the stub's notice list. Row taps are checked through a
 * NavHostController whose navigator only records destinations. Deletes go through a long click and
 * the first item of the latest AlertDialog. Failing requests are forced by pointing
 * AppEnvironment.domoServer at a port with no listener and restoring it afterwards.
 */
package com.talribex.community.notification

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.feeds.announcedRows
import config.AppEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.DomoServerStub
import stubs.server.ServiceRoutes
import java.net.ServerSocket

/** Job 58: the vote notifications page lists who upvoted my post and marks them read; a row opens the post. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class VoteNotificationsTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun anUpvoteOfMyPostIsListedAndRead() {
        // The signed-in user is the recipient of every notice below and the author of the post
        // they are about.
        val me = FeedsServer.signIn()
        val post = FeedsServer.post(me, "mine")
        val state = DomoServerStub.state
        // The voter is a separate new user, so the notice is about someone else's upvote of my
        // post.
        state.notify(me.uid, "vote", ServiceRoutes.voteNotice(post, null, FeedsServer.newUser()))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = VoteNotificationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Both conditions must hold together: one row is shown, and the stub's only notice is
        // flagged read. Showing the page is therefore what marks it read, and single() fails if
        // more than one notice exists.
        FeedsServer.await { list.childCount == 1 && state.notices.single().read }

        // a tap on the row opens the post it is about (the tab's navigation, recorded)
        val nav = NavHostController(activity).apply {
            // The navigator only creates plain destinations and does no fragment work, so
            // navigating just moves the controller's back stack, which the assertion then reads.
            navigatorProvider.addNavigator("fragment", object : Navigator<NavDestination>() { override fun createDestination() = NavDestination("fragment") })
            // setGraph fails on a destination whose navigator name is not registered, so "dialog"
            // destinations get the same recording navigator.
            navigatorProvider.addNavigator("dialog", navigatorProvider.getNavigator<Navigator<NavDestination>>("fragment"))
            // The graph is the notification tab's own, so the row's navigate call must name an
            // action or destination that exists in it.
            setGraph(R.xml.domo_notification_navigation)
        }
        val row = list.getChildAt(0)
        // The bare activity has no nav host, so the row itself carries the controller that a
        // lookup from the click will find.
        Navigation.setViewNavController(row, nav)
        row.performClick()
        // Destination and post_id are compared as one pair, so a failure shows both values.
        assertEquals(R.id.post_detail_fragment to post.id, nav.currentDestination!!.id to nav.currentBackStackEntry!!.arguments!!.getString("post_id"))
    }

    /** A vote notice that comes without its post (e.g. the post is gone) is still listed. */
    @Test
    fun anUpvoteWithoutItsPostIsListed() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        // The "post" field is removed from the notice JSON before it is stored, so the row must be
        // built from a notice that has no post.
        state.notify(me.uid, "vote", ServiceRoutes.voteNotice(FeedsServer.post(me, "mine"), null, FeedsServer.newUser()).apply { remove("post") })

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = VoteNotificationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        FeedsServer.await { list.childCount == 1 }
    }

    /** Loading more adds the next page's rows, announced to the list as added. */
    @Test
    fun loadingMoreAddsTheNextPage() {
        val me = FeedsServer.signIn()
        val post = FeedsServer.post(me, "mine")
        // With 25 notices, the first load is expected to stop at 20, leaving 5 for the next page.
        repeat(25) { DomoServerStub.state.notify(me.uid, "vote", ServiceRoutes.voteNotice(post, null, FeedsServer.newUser())) }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = VoteNotificationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val adapter = page.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!
        FeedsServer.await { adapter.itemCount == 20 }

        // The counter is set up after the first page shows and before more are fetched. The check
        // that it reports 25, equal to the final item count, is what ties the new rows to their
        // announcements.
        val announced = announcedRows(adapter)
        // Passing false asks for the next page rather than a reload, as the wait for 25 rows (not
        // 20) shows.
        page.fetchData(false)
        FeedsServer.await { adapter.itemCount == 25 }
        assertEquals(25, announced())
    }

    /** A delete that fails after a second row was deleted puts back only its own row. */
    @Test
    fun aFailedDeletePutsBackOnlyItsOwnRow() {
        // Three rows, each a notice from a different voter; only the list is needed here.
        val list = votesPage(3).second
        val announced = announcedRows(list.adapter!!)
        val server = AppEnvironment.domoServer
        // Only the first delete's request goes to the closed port. The server is restored before
        // the second delete, so that one succeeds.
        AppEnvironment.domoServer = closedServer()
        delete(list, 0)
        AppEnvironment.domoServer = server
        // Position 0 again: the first delete already took its row out, so this is the next row.
        delete(list, 0)
        // Trace: 3 rows, minus 2 deleted, plus 1 put back by the failed delete, gives 2 rows. The
        // stub keeps 2 of its 3 notices, because only the second delete reached it.
        FeedsServer.await { announced() == 2 && DomoServerStub.state.notices.size == 2 }
        assertEquals(2, list.adapter!!.itemCount)
    }

    /** A delete that fails after the user left the page puts the row back without its view. */
    @Test
    fun aDeleteFailingAfterLeavingThePageRestoresTheRow() {
        // A single row, so any row the adapter has afterwards is the restored one.
        val (page, list) = votesPage(1)
        val adapter = list.adapter!!
        AppEnvironment.domoServer = closedServer()
        delete(list, 0)
        // Detaching destroys the fragment's view while the failed request may still be pending.
        // The adapter kept from before is then the only place the row can come back.
        page.parentFragmentManager.beginTransaction().detach(page).commitNow()
        FeedsServer.await { adapter.itemCount == 1 }
    }

    /**
     * The wait is on laid-out children, not just the item count, so that
     * findViewHolderForAdapterPosition in delete finds a bound holder for each row.
     */
    private fun votesPage(rows: Int): Pair<VoteNotificationFragment, RecyclerView> {
        val me = FeedsServer.signIn()
        val post = FeedsServer.post(me, "mine")
        repeat(rows) { DomoServerStub.state.notify(me.uid, "vote", ServiceRoutes.voteNotice(post, null, FeedsServer.newUser())) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = VoteNotificationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        FeedsServer.await { list.childCount == rows }
        return page to list
    }

    /**
     * Port 0 binds a free port, and use closes the socket after reading it. The URL therefore
     * points at a port that was just free and now has no listener, so requests to it should fail
     * to connect.
     */
    private fun closedServer() = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"

    private fun delete(list: RecyclerView, row: Int) {
        // The !! fails the test if the row has no bound view holder at that position.
        list.findViewHolderForAdapterPosition(row)!!.itemView.performLongClick()
        // The long click opens an AlertDialog whose first item the tests use as the delete choice.
        shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).clickOnItem(0)
    }
}
