package com.talribex.community.search

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.search.PostSearchController
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.SearchAutoCompleteResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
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

    private fun autocomplete(query: String): List<SearchAutoCompleteResult> {
        var results: List<SearchAutoCompleteResult>? = null
        PostSearchController().fetchAutoComplete(query, { results = it }, { throw AssertionError("search failed") })
        FeedsServer.await { results != null }
        return results!!
    }

    @Test
    fun aQueryGetsTheMatchingUsersAndCommunities() {
        FeedsServer.signIn()
        val other = FeedsServer.newUser().apply { username = "zebra_painter" }
        val community = DomoServerStub.state.communities.values.first()

        assertEquals(listOf(other.uid.toString()), autocomplete("zebra").map { it.id })
        assertEquals(community.name, autocomplete(community.name).first().name)
        assertEquals(emptyList<String>(), autocomplete("no-such-name").map { it.id })
    }
}
