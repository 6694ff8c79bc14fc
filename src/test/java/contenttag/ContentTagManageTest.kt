/*
 * Tests content tag management for a community that the signed-in user moderates, checked against
 * the stub server's community record. The first test calls the tag repository and view model
 * directly: it creates two tags, then bulk-updates to keep only the second. The other two drive
 * the Compose tag page opened from the community's Manage cell, either adding tags and reopening
 * the page or selecting all in the editor and deleting. onTagPage waits for a given text before
 * running a step and releases the opened controller through use. shownTags reads the tag names top
 * to bottom by their position on screen.
 */
package contenttag

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.communityDetail.tag.TorratixTagsViewModel
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.navigationStackActivity.DomoCommunityDetailActivity
import com.talribex.community.service.model.CommunityTagPermissionType
import com.talribex.community.service.model.TorratixTagBulkUpdate
import com.talribex.community.service.model.TorratixTagColor
import com.talribex.community.service.model.TorratixTagCreate
import com.talribex.community.service.model.TorratixTagOut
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
import stubs.server.obj

/**
 * Job 41: a moderator creates two tags, then deletes one and reorders in the bulk editor; server and list agree.
 * The bulk editor, reached from the community's management, shows its menu and deletes with it; a tag added on the
 * page keeps its place when the page is opened again.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class ContentTagManageTest {
    /**
     * The empty rule does not launch anything itself; it finds the Compose content of the pages
     * the tests open.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun theBulkEditKeepsOnlyTheRemainingTagsInTheirOrder() {
        val c = FeedsServer.communityModeratedBy(FeedsServer.signIn())
        val repository = TorratixTagRepository()
        val created = mutableListOf<TorratixTagOut>()
        // Tags are created one at a time and each is awaited by name, so created holds News at
        // index 0 and Art at index 1.
        for (name in listOf("News", "Art")) {
            repository.createTag(
                TorratixTagCreate(c.id, name, TorratixTagColor.BLUE, CommunityTagPermissionType.ALL),
                { created += it }, { throw AssertionError("create failed") })
            FeedsServer.await { created.any { it.name == name } }
        }
        val viewModel = TorratixTagsViewModel().apply { resetTags(created.toList()) }

        // Keeping only Art's id asks the server to drop News. The view model is then told the same
        // thing, with News's id as removed and kept as the new order.
        val kept = listOf(created[1].id)
        var saved = false
        repository.bulkUpdateTags(TorratixTagBulkUpdate(c.id, kept), { saved = true }, { throw AssertionError("bulk failed") })
        FeedsServer.await { saved }
        viewModel.applyBulkUpdate(listOf(created[0].id), kept)

        // Both sides are compared by id: the stub's community must hold Art alone, and the view
        // model must list that same single id.
        assertEquals(kept, c.tags.map { it.get("id").asString })
        assertEquals(kept, viewModel.tags.value!!.map { it.id })
    }

    /** The community's page -> its action button (Manage) -> the content tag cell: the tag page, once [shown] shows. */
    private fun <T> onTagPage(c: Community, shown: String, job: (DomoCommunityDetailActivity) -> T): T {
        return FeedsServer.openManageCell(c, R.id.cell_content_tag).use { controller ->
            val page = controller.get()
            // The step runs only after the page shows the given text, so it acts on a page that
            // has its content.
            FeedsServer.await { compose.onAllNodesWithText(shown).fetchSemanticsNodes().isNotEmpty() }
            job(page)
        }
    }

    /** The tags' names as the page lists them, top to bottom. */
    private fun shownTags() = compose.onAllNodes(hasText("One") or hasText("Two")).fetchSemanticsNodes()
        .sortedBy { it.positionInRoot.y }.map { it.config[SemanticsProperties.Text].joinToString() }

    @Test
    @Config(application = DomoApplication::class)
    fun aNewTagKeepsItsPlaceOnTheReopenedPage() {
        val c = FeedsServer.communityModeratedBy(FeedsServer.signIn())
        val created = onTagPage(c, "Create") { page ->
            for ((name, add) in listOf("One" to R.string.common_create, "Two" to R.string.domo_add)) {
                // Each round clicks the add control, waits for the save text to appear, replaces
                // the only text field's content with the name and then saves.
                compose.onNodeWithText(page.getString(add)).performClick()
                FeedsServer.await { compose.onAllNodesWithText(page.getString(R.string.save)).fetchSemanticsNodes().isNotEmpty() }
                compose.onNode(hasSetTextAction()).performTextReplacement(name)
                compose.onNodeWithText(page.getString(R.string.save)).performClick()
                // Waiting for both conditions keeps the next round from starting while the editor
                // is still open or before the new name is listed.
                FeedsServer.await { compose.onAllNodesWithText(page.getString(R.string.save)).fetchSemanticsNodes().isEmpty() && name in shownTags() }
            }
            shownTags()
        }
        // The reopened page, awaited until "One" shows, must list the same names in the same
        // top-to-bottom order as before it was closed.
        assertEquals(created, onTagPage(c, "One") { shownTags() })
    }

    @Test
    @Config(application = DomoApplication::class)
    fun theTagManagersMenuShowsAndDeletesTheSelectedTags() {
        val c = FeedsServer.communityModeratedBy(FeedsServer.signIn())
        // The tag is put straight into the stub's community record, so the page has exactly one
        // tag to show when it opens.
        c.tags += obj("id" to DomoServerStub.state.newId(), "name" to "News", "color" to "blue", "permission_type" to 0, "order_num" to 0)
        onTagPage(c, "News") { page ->
            compose.onNodeWithText(page.getString(R.string.domo_edit)).performClick()

            // Selecting all and then deleting marks the only tag, News, for removal, and complete
            // saves that change.
            compose.onNodeWithText(page.getString(R.string.domo_all_selected)).assertIsDisplayed().performClick()
            compose.onNodeWithText(page.getString(R.string.delete_text)).assertIsDisplayed().performClick()
            compose.onNodeWithText(page.getString(R.string.common_complete)).performClick()
            // saved, the sheet closes and the tag page lists the tag no more, nor does the server
            FeedsServer.await { compose.onAllNodesWithText("News").fetchSemanticsNodes().isEmpty() }
            // The stub's record must be empty afterwards, which shows that the deletion reached
            // the server and not only the list on screen.
            assertEquals(emptyList<Any>(), c.tags)
        }
    }
}
