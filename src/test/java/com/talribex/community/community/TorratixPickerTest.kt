/*
 * Tests the community picker against FeedsServer, which is started and stopped around each test.
 * Each test seeds DomoServerStub.state with communities linked to the signed-in user, opens
 * TorratixPickerActivity through its result contract and waits for subdomos to load. The first
 * test taps the Cats cell and parses the picked id back through the contract. The second loads a
 * further page and records the adapter's insertions. The third accepts the join alert for a
 * community the user blocked and checks that it stays unjoined and that a toast appears.
 * openPicker holds the shared open-and-wait steps.
 */
package com.talribex.community.community

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.Community
import stubs.server.DomoServerStub

/**
 * Job 23: the original editor's community picker lists the user's favourite communities from the
 * server; tapping its cell closes the picker with that community as the editor's target.
 */
@RunWith(AndroidJUnit4::class)
class TorratixPickerTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun pickingAFavouriteReturnsItToTheEditor() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        // The user is both a member and a favouriter of Cats, so it appears among the picker's
        // favourites.
        val favourite = Community(state.newId(), "Cats", "", 0, "", 0).also {
            it.members += me.uid
            it.favorites += me.uid
            state.communities[it.id] = it
        }
        val contract = TorratixPickerActivity.ResultContract()
        val picker = Robolectric.buildActivity(
            TorratixPickerActivity::class.java, contract.createIntent(ApplicationProvider.getApplicationContext(), Unit)
        ).setup().get()
        FeedsServer.await { picker.subdomos != null }
        // Exactly the one seeded favourite is listed.
        assertEquals(listOf(favourite.id), picker.subdomos!!.favorites.map { it.id })

        // Depth-first search for the first TextView whose text ends with Cats, so any prefix
        // before the name still matches.
        fun name(v: View): TextView? =
            (v as? TextView)?.takeIf { it.text.endsWith("Cats") } ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull(::name)
        var cell: View = name(picker.findViewById(R.id.recycler_view))!!
        // Climbs from the name label to the nearest ancestor with a click listener, since the
        // tappable cell may wrap the label.
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        // The cell must be visible with a nonzero height, so a collapsed row fails before the
        // click.
        assertTrue(cell.isShown && cell.height > 0)
        cell.performClick()
        assertTrue(picker.isFinishing)
        // Parsed with the same contract that built the launch intent.
        val picked = contract.parseResult(shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(favourite.id, picked?.id)
    }

    /**
     * Opens the picker and waits until subdomos is non-null, so callers can read it at once.
     */
    private fun openPicker() = Robolectric.buildActivity(
        TorratixPickerActivity::class.java, TorratixPickerActivity.ResultContract().createIntent(ApplicationProvider.getApplicationContext(), Unit)
    ).setup().get().also { picker -> FeedsServer.await { picker.subdomos != null } }

    /** Loading more of my communities adds their rows after the ones shown (the section row and Cats). */
    @Test
    fun loadingMoreAddsTheNextCommunitiesAsNewRows() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        val owner = FeedsServer.newUser()
        // Three communities owned by another user, each with the signed-in user as a member.
        val mine = listOf("Cats", "Dogs", "Owls").map { name ->
            Community(state.newId(), name, "", 0, "", owner.uid).also { it.members += me.uid; state.communities[it.id] = it }
        }
        // Only Cats is a favourite at first, so the first page holds a section row and Cats.
        mine[0].favorites += me.uid
        val picker = openPicker()
        val inserted = mutableListOf<Pair<Int, Int>>()
        picker.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted += positionStart to itemCount
            }
        })

        // autoLoadMore starts the refresh layout's load-more, as a pull to the end would.
        picker.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        // Once favorites holds all three, Dogs and Owls must have arrived as one insertion of 2
        // rows at position 2, after the section row at 0 and Cats at 1.
        FeedsServer.awaitFrames { picker.subdomos!!.favorites.size == 3 }
        assertEquals(listOf(2 to 2), inserted)
    }

    /** A member-only community whose join the server refuses (the user blocked it) is not left marked joined, and the failure shows. */
    @Test
    fun aRefusedJoinIsUndoneAndShown() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        // postingLimit 1 marks Dogs as members-only for this test, with another user as owner.
        val dogs = Community(state.newId(), "Dogs", "", 0, "", FeedsServer.newUser().uid).also { it.postingLimit = 1; state.communities[it.id] = it }
        // The user is not a member of Dogs, so visited is the seeded link between them;
        // torratix(dogs.id) below must find it.
        me.visited += dogs.id
        me.blockedCommunities += dogs.id
        val picker = openPicker()

        // Tapping a members-only community the user has not joined brings up the join alert, which
        // is accepted through its positive button.
        picker.onClickTorratixItem(dogs.id)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for the toast that reports the refused join.
        FeedsServer.await { ShadowToast.shownToastCount() > 0 }
        assertEquals(false, picker.subdomos!!.torratix(dogs.id)!!.joined)
        // The picker stays open, because a refused join picks nothing.
        assertFalse(picker.isFinishing)
    }
}
