/*
 * Two tests of the moderator team. The first writes a community into DomoServerStub's state with
 * the signed-in user as an accepted moderator. It invites a second user with a permission set
 * through SubModeratorRepository, then reads the team through TorratixModeratorManager and the
 * invitee's permissions through searchNewModerator. The second runs under DomoApplication and
 * opens the community's Manage page at the moderator cell. From there it opens a sub-moderator's
 * Compose permission page, scrolls to the tag permission, toggles it and saves. Each asynchronous
 * step is awaited through a variable that its callback sets.
 */
package app.community.mod

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.mod.TorratixModManageFragment
import com.talribex.community.service.model.InviteSubModerator
import com.talribex.community.service.model.ModeratorStatus
import com.talribex.community.service.model.SearchNewModeratorUserDetailOut
import com.talribex.community.service.model.SubModeratorPermissions
import com.talribex.community.service.model.TorratixModeratorPermissionType
import com.talribex.community.service.model.TorratixModerators
import cool.domo.community.android.DomoApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.server.Community
import stubs.server.DomoServerStub
import stubs.server.Moderator

/** Job 42: the master invites a sub-moderator with chosen permissions; the team lists them pending and the permissions read back. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class ModeratorTeamTest {
    /**
     * The empty rule launches no activity; it lets the test find Compose nodes in activities the
     * test starts itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun anInvitedSubModeratorIsListedPendingWithTheChosenPermissions() {
        val master = FeedsServer.signIn()
        val invitee = FeedsServer.newUser()
        val state = DomoServerStub.state
        // The community goes straight into the stub's state, with the master both as a member and
        // as an ACCEPTED moderator, so the invite comes from an accepted moderator of it.
        val c = Community(state.newId(), "Cats", "", 1, "", master.uid).also {
            it.members += master.uid
            it.moderators += Moderator(master.uid, JsonObject(), "ACCEPTED")
            state.communities[it.id] = it
        }

        var invited: SearchNewModeratorUserDetailOut? = null
        // Only the second and sixth flags are set; the assertion below expects them to read back
        // as TOPICS and TAGS, in that order.
        SubModeratorRepository().inviteSubModerator(
            InviteSubModerator(c.id, invitee.uid, SubModeratorPermissions(false, true, false, false, false, true)),
            onSuccess = { invited = it },
            onError = { _, _, _ -> throw AssertionError("invite failed") },
        )
        FeedsServer.await { invited != null }

        var team: TorratixModerators? = null
        TorratixModeratorManager(c.id).fetchModerators({ team = it }, { throw AssertionError("team failed") })
        FeedsServer.await { team != null }
        // Only the invitee is expected here, so the master does not count as a sub-moderator.
        assertEquals(listOf(invitee.uid), team!!.subModerators.map { it.uid })
        // A fresh invite reads PENDING, unlike the master, who was stored as ACCEPTED.
        assertEquals(ModeratorStatus.PENDING, team!!.subModerators.single().status)

        var read: SubModeratorPermissions? = null
        SubModeratorRepository().searchNewModerator(
            c.id, invitee.uid, onSuccess = { read = it }, onError = { _, _, _ -> throw AssertionError("search failed") },
        )
        FeedsServer.await { read != null }
        // List equality checks both the two types and their order.
        assertEquals(
            listOf(TorratixModeratorPermissionType.TOPICS, TorratixModeratorPermissionType.TAGS),
            read!!.torratixModeratorPermissionTypes(),
        )
    }

    /** At the default window (320x470) the permissions page scrolls to its last permission, and the change is saved. */
    @Test
    @Config(application = DomoApplication::class)
    fun theLastPermissionIsReachedAndSaved() {
        val c = FeedsServer.communityModeratedBy(FeedsServer.signIn())
        val sub = FeedsServer.newUser()
        // The sub-moderator is stored as ACCEPTED directly, so it is already on the team when the
        // page opens.
        c.moderators += Moderator(sub.uid, JsonObject(), "ACCEPTED")
        // Manage, then Moderators, then the sub-moderator's menu item
        FeedsServer.openManageCell(c, R.id.cell_moderator).use { controller ->
            val page = controller.get()
            // single() also requires exactly one NavHostFragment in the activity.
            val host = page.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            // Navigation settles asynchronously; the cast that follows depends on the manage
            // fragment being primary.
            FeedsServer.await { host.childFragmentManager.primaryNavigationFragment is TorratixModManageFragment }
            (host.childFragmentManager.primaryNavigationFragment as TorratixModManageFragment)
                .onClickMenuItem(sub.uid, SubModeratorMenuItem.PERMISSION_MANAGEMENT)
            // The permission page counts as shown once its content-management text appears among
            // the semantics nodes.
            FeedsServer.await { compose.onAllNodesWithText(page.getString(R.string.content_management_permission)).fetchSemanticsNodes().isNotEmpty() }

            // performScrollTo brings the last permission into the small window before the click.
            compose.onNodeWithText(page.getString(R.string.domo_content_tag)).performScrollTo().performClick()
            compose.onNodeWithText(page.getString(R.string.save)).performClick()
            // last() is the sub-moderator appended above. A missing key reads as null, so the wait
            // continues until the save lands.
            FeedsServer.await { c.moderators.last().permissions.asJsonObject.get("content_tag")?.asBoolean == true }
        }
    }
}
