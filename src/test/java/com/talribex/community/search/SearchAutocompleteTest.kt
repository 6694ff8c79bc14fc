/*
 * Tests autocomplete search against the stub server. One test calls
 * PostSearchController.fetchAutoComplete directly and checks which users and communities match a
 * query. The other types into the DomoAutocompleteSearchFragment's SearchView and checks that a
 * query cleared before its search ran leaves no rows. The same query typed again does produce
 * rows.
 */
package com.talribex.community.search

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.search.PostSearchController
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.SearchAutoCompleteResult
import com.talribex.uikit.SearchView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.DomoServerStub

/** Job 50: a typed query gets the server's matching users and communities as autocomplete rows. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class SearchAutocompleteTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    /**
     * Blocks until the success callback has stored a list; the failure callback throws instead of
     * storing one.
     */
    private fun autocomplete(query: String): List<SearchAutoCompleteResult> {
        var results: List<SearchAutoCompleteResult>? = null
        PostSearchController().fetchAutoComplete(query, { results = it }, { throw AssertionError("search failed") })
        FeedsServer.await { results != null }
        return results!!
    }

    @Test
    fun aQueryGetsTheMatchingUsersAndCommunities() {
        FeedsServer.signIn()
        // The stub user is renamed in place, so the next query matches on this name.
        val other = FeedsServer.newUser().apply { username = "zebra_painter" }
        val community = DomoServerStub.state.communities.values.first()

        // Ids come back as strings, so the uid is converted before comparing; only this one user
        // should match.
        assertEquals(listOf(other.uid.toString()), autocomplete("zebra").map { it.id })
        // Only the first result's name is checked, so other matches may follow it.
        assertEquals(community.name, autocomplete(community.name).first().name)
        // A query that matches nothing gives an empty list, not a failure.
        assertEquals(emptyList<String>(), autocomplete("no-such-name").map { it.id })
    }

    @Test
    fun aQueryClearedBeforeItsSearchShowsNoRows() {
        FeedsServer.signIn()
        FeedsServer.newUser().apply { username = "zebra_painter" }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = DomoAutocompleteSearchFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val box = page.requireView().findViewById<SearchView>(R.id.search_view)
        val rows = page.requireView().findViewById<RecyclerView>(R.id.search_recycler_view).adapter!!

        box.text = "zebra"
        // Cleared at once, before the search's delay has passed.
        box.text = ""
        // past the 500 ms the search waits for, and long enough for its answer
        repeat(150) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // No rows: the cleared box must not show the answer to "zebra".
        assertEquals(0, rows.itemCount)

        // typed again, the query is searched: its user and the search button
        box.text = "zebra"
        FeedsServer.await { rows.itemCount == 2 }
    }
}
