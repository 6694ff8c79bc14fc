/*
 * A community is seeded with the signed-in user as its accepted moderator, and the editor activity
 * is opened with the community's id in the "torratixId" extra. The test waits for the stored
 * description to appear in the edit text, types a new one, taps save, and waits until the
 * community in the server state holds the new text.
 */
package com.talribex.community.communityDetail

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.talribex.community.R
import com.talribex.community.createcommunity.DomoCountingEditTextView
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.server.Community
import stubs.server.DomoServerStub
import stubs.server.Moderator

/** Job 38: the moderator edits the community's description and saves it to the server. */
@RunWith(AndroidJUnit4::class)
class CommunityInfoEditTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun theEditedDescriptionIsSaved() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        val community = Community(state.newId(), "mine", "old words", 0, "", me.uid).also {
            // The user becomes an ACCEPTED moderator with an empty permission object, which is all
            // the test gives the editor to act on this community.
            it.moderators += Moderator(me.uid, JsonObject(), "ACCEPTED")
            state.communities[it.id] = it
        }

        val intent = Intent(ApplicationProvider.getApplicationContext(), CommunityInfoEditorActivity::class.java)
            .putExtra("torratixId", community.id)
        val page = Robolectric.buildActivity(CommunityInfoEditorActivity::class.java, intent).setup().get()
        val text = page.findViewById<DomoCountingEditTextView>(R.id.edit_text_view).editText
        // Waiting for the loaded text before setText ensures the typed words are not written into
        // a field that the arriving description could still overwrite.
        FeedsServer.await { text.text.toString() == "old words" }

        text.setText("new words")
        page.findViewById<View>(R.id.save_button).performClick()
        FeedsServer.await { community.description == "new words" }
    }
}
