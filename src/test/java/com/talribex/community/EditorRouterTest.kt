package com.talribex.community

import android.content.DialogInterface
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.createPost.OriginalPostEditorActivity
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.TorratixDetail
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Community
import stubs.server.DomoServerStub

/**
 * Job 21: the editor router reads the community from the server; a non-member of a members-only
 * community gets the join alert and no editor; once a member, the same call opens the original editor.
 * The create link's alert joins the community.
 */
@RunWith(AndroidJUnit4::class)
class EditorRouterTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun membersOnlyCommunityAsksToJoinThenOpensEditor() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        val community = Community(state.newId(), "Members", "", 0, "", 0).also {
            it.postingLimit = 1
            state.communities[it.id] = it
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // fetchTorratixDetail then openPostEditor, as openPostEditorForTorratixId joins them; the editor
        // step runs here on the main thread, where a device's Retrofit answers (here it answers on OkHttp's).
        fun route(onJoin: () -> Unit = {}) {
            var detail: TorratixDetail? = null
            DomoNavigator.fetchTorratixDetail(activity, community.id) { detail = it }
            FeedsServer.await { detail != null }
            DomoNavigator.openPostEditor(activity, detail, onClickJoinTorratix = onJoin)
            shadowOf(activity.mainLooper).idle()
        }

        val editor = OriginalPostEditorActivity::class.java.name
        fun started() = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()

        var joinClicked = false
        route { joinClicked = true }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(activity.mainLooper).idle()
        assertTrue(joinClicked)
        assertFalse(editor in started())

        community.members += me.uid
        route()
        assertTrue(editor in started())
    }

    @Test
    fun theCreateLinksJoinMakesTheUserAMember() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        val community = Community(state.newId(), "Members", "", 0, "", 0).also {
            it.postingLimit = 1
            state.communities[it.id] = it
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DeepLinkRouter.routeDeepLink("create", community.id, null, NavController(activity), Uri.parse("domoinapp://create/${community.id}"))
        FeedsServer.await { ShadowDialog.getLatestDialog() is AlertDialog }

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        FeedsServer.await { me.uid in community.members }
    }
}
