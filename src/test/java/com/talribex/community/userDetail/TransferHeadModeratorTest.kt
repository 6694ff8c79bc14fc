/*
 * Builds a community directly in DomoServerStub.state with the signed-in user as its accepted
 * moderator, then opens UserSummaryDialogFragment in transfer mode for another user. Pressing the
 * invite button opens a confirmation AlertDialog, and its positive button sends the transfer. The
 * test waits until the stub's moderator list starts with the other user and checks the final
 * order.
 */
package com.talribex.community.userDetail

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.SearchNewModeratorUserDetailOut
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.Community
import stubs.server.DomoServerStub
import stubs.server.Moderator
import java.util.Date

/** Job 43: the head moderator confirms the transfer on the user summary sheet, and the user heads the community. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class TransferHeadModeratorTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun theConfirmedTransferMakesTheUserHeadModerator() {
        // The signed-in user creates the community and is its only moderator.
        val me = FeedsServer.signIn()
        val other = FeedsServer.newUser()
        val state = DomoServerStub.state
        // The last constructor argument gives the community's owner uid.
        val community = Community(state.newId(), "mine", "", 0, "", me.uid).also {
            it.moderators += Moderator(me.uid, JsonObject(), "ACCEPTED")
            state.communities[it.id] = it
        }
        // Only uid and username identify the user here; every other field is null, zero or false.
        val detail = SearchNewModeratorUserDetailOut(
            uid = other.uid, username = other.username, bannerImage = null, icon = null, description = null, createdAt = Date(),
            mo = 0, postMo = 0, commentMo = 0, avatarIcon = null, avatar = null, isVip = false, isMaster = false,
            moderatorStatus = null, statusExpireAt = null, permissions = null,
        )

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = UserSummaryDialogFragment.createForTransfer(community.id, detail)
        sheet.show(activity.supportFragmentManager, null)
        // Runs the pending show transaction so requireDialog has a dialog on the next line.
        activity.supportFragmentManager.executePendingTransactions()
        sheet.requireDialog().findViewById<android.view.View>(com.talribex.community.R.id.invite_button).performClick()
        // The confirmation dialog opens asynchronously, so the test waits for it.
        FeedsServer.await { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        FeedsServer.await { community.moderators.first().uid == other.uid }
        // The new head comes first, and the previous head stays on as a moderator after them.
        assertEquals(listOf(other.uid, me.uid), community.moderators.map { it.uid })
    }
}
