/*
 * A community owned by a new user is given two rules, built as JSON objects in the shape the rules
 * page reads. The page is opened through TorratixRulesDetailActivity.createIntent with the
 * community's id and name. The test waits until the recycler's adapter holds two items, then
 * checks that the loading view is no longer shown.
 */
package com.talribex.community.communityDetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.talribex.community.R
import com.talribex.community.communityDetail.torratixRules.TorratixRulesDetailActivity
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import stubs.server.Community
import stubs.server.DomoServerStub

/** Job 35: the rules page lists a community's rules, its loading spinner gone. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class TorratixRulesDetailTest {
    @Before
    fun start() { FeedsServer.start(); FeedsServer.initApp() }

    @After
    fun stop() { FeedsServer.stop() }

    @Test
    fun theRulesPageListsTheCommunitysRules() {
        FeedsServer.signIn()
        val state = DomoServerStub.state
        val c = Community(state.newId(), "Cats", "", 1, "", FeedsServer.newUser().uid).also { state.communities[it.id] = it }
        for (title in listOf("Be kind", "No spam")) {
            c.rules += JsonObject().apply {
                addProperty("id", state.newId()); addProperty("title", title); addProperty("description", "")
                // order_num takes the rule list's size before the add, so "Be kind" gets 0 and "No
                // spam" gets 1. Each rule is reportable and has an empty description.
                addProperty("reporting_allowed", true); addProperty("order_num", c.rules.size)
            }
        }
        val intent = TorratixRulesDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), c.id, c.name)
        Robolectric.buildActivity(TorratixRulesDetailActivity::class.java, intent).setup().use { controller ->
            val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
            // The null-safe adapter access lets the wait start before an adapter is attached, and
            // the count reaches 2 only when both rules are bound. isShown also reads the
            // visibility of the view's parents.
            FeedsServer.await { list.adapter?.itemCount == 2 }
            assertFalse(controller.get().findViewById<View>(R.id.loading_view).isShown)
        }
    }
}
