/*
 * A fresh user owns a seeded community. Both that owner and the signed-in user are added as
 * accepted moderators: the owner with an empty permission object, and the signed-in user with one
 * that allows only "rule". CommunityManageFragment is hosted in a plain FragmentActivity with the
 * community's id and name as arguments. The test waits for the edit-information cell to become
 * GONE and then reads the rules cell's visibility once.
 */
package com.talribex.community.communityDetail

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import stubs.server.Community
import stubs.server.DomoServerStub
import stubs.server.Moderator

/** Job 37: a sub-moderator allowed only the rules sees the rules entry of the management page and not the info editor. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class CommunityManageTest {
    @Before
    fun start() { FeedsServer.start(); FeedsServer.initApp() }

    @After
    fun stop() { FeedsServer.stop() }

    @Test
    fun aSubModeratorSeesOnlyTheEntriesItsPermissionsAllow() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        val owner = FeedsServer.newUser()
        val c = Community(state.newId(), "Cats", "", 1, "", owner.uid).also { state.communities[it.id] = it }
        val onlyRules = JsonObject().apply {
            // Every other permission key is set to false explicitly, and only "rule" is true. A
            // page that showed every entry to any moderator would therefore fail, as would one
            // that hid them all.
            for (k in listOf("info", "topic", "post_type", "mod_center", "content_tag")) addProperty(k, false)
            addProperty("rule", true)
        }
        c.moderators += Moderator(owner.uid, JsonObject(), "ACCEPTED")
        c.moderators += Moderator(me.uid, onlyRules, "ACCEPTED")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = CommunityManageFragment().apply { arguments = CommunityManageFragmentArgs(c.id, c.name).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val view = page.requireView()
        // The hidden information cell is the sign that the permissions have been applied. Only
        // after that wait is the rules cell required to be VISIBLE.
        FeedsServer.await { view.findViewById<View>(R.id.cell_edit_information).visibility == View.GONE }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cell_torratix_rules).visibility)
    }
}
