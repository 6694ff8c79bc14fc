/*
 * Two tests of community rules against FeedsServer. The first creates three rules through
 * TorratixRuleRepository and seeds a TorratixRulesViewModel with them. It deletes the middle rule
 * with a bulk update, then saves the other two in reverse order through TorratixRulesRepository. A
 * fresh fetch and the view model must both hold that order. The second seeds the rules into the
 * stub community and opens TorratixRulesManageActivity, whose rules sheet is a dialog. There it
 * selects the middle row, deletes it after confirmation and saves, checking the stored ids after
 * each step.
 */
package app.cydetro

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.communityDetail.TorratixRulesManageActivity
import com.talribex.community.communityDetail.TorratixRulesViewModel
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.TorratixRuleBulkUpdate
import com.talribex.community.service.model.TorratixRuleCreate
import com.talribex.community.service.model.TorratixRuleOut
import com.talribex.community.service.model.TorratixRulesOut
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.DomoServerStub
import stubs.server.obj

/**
 * Job 40: a moderator adds three rules, deletes one and reverses the rest; the rules page reads them back so.
 * In the rules sheet, one rule of three selected and deleted leaves the other two on the server, and Save keeps them.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class TorratixRulesManageTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun deletedRulesLeaveAndTheRestKeepTheNewOrder() {
        val c = FeedsServer.communityModeratedBy(FeedsServer.signIn())
        val repository = TorratixRuleRepository()
        val created = mutableListOf<TorratixRuleOut>()
        for (title in listOf("Be kind", "No spam", "Stay on topic")) {
            // Each create is awaited before the next, so created holds the rules in list order and
            // created[1] is "No spam".
            repository.create(TorratixRuleCreate(c.id, title, "", true, null), { created += it }, { throw AssertionError("create failed") })
            FeedsServer.await { created.any { it.title == title } }
        }
        val viewModel = TorratixRulesViewModel().apply { resetRules(created.toList()) }

        // The rule editor's delete: the others stay, the one named goes.
        var deleted = false
        // Removing one id from a List drops its first occurrence, leaving the first and third ids
        // in order.
        val others = created.map { it.id } - created[1].id
        // The kept ids come first and the deleted id second, matching the editor's delete.
        repository.bulkUpdate(TorratixRuleBulkUpdate(c.id, others, listOf(created[1].id)), { deleted = true }, { throw AssertionError("delete failed") })
        FeedsServer.await { deleted }
        // The local model changes only after the server has confirmed the delete.
        viewModel.removeRule(created[1].id)

        var saved = false
        // With others = [first, third], order is [third, first].
        val order = others.reversed()
        // null means nothing is deleted this time; the call only reorders.
        TorratixRulesRepository().bulkUpdate(TorratixRuleBulkUpdate(c.id, order, null), { saved = true }, { throw AssertionError("save failed") })
        FeedsServer.await { saved }
        // The view model gets the same reorder, with nothing removed.
        viewModel.applyBulkUpdate(null, order)

        var read: TorratixRulesOut? = null
        TorratixRulesRepository().fetchRules(c.id, { read = it }, { throw AssertionError("fetch failed") })
        FeedsServer.await { read != null }
        // The server's order and the view model's order are checked separately, so each must match
        // the saved order.
        assertEquals(order, read!!.rules.map { it.id })
        assertEquals(order, viewModel.rules.value!!.map { it.id })
    }

    @Test
    fun deletingOneRuleInTheSheetLeavesTheOthersOnTheServer() {
        val c = FeedsServer.communityModeratedBy(FeedsServer.signIn())
        for ((i, title) in listOf("Be kind", "No spam", "Stay on topic").withIndex()) {
            // Each rule is a JSON object with a stub-issued id and order_num 0, 1, 2.
            c.rules += obj("id" to DomoServerStub.state.newId(), "title" to title, "description" to "", "reporting_allowed" to true, "order_num" to i)
        }
        // others is computed before the activity opens, because c.rules changes once the delete
        // lands.
        val others = c.rules.map { it.get("id").asString } - c.rules[1].get("id").asString
        val intent = TorratixRulesManageActivity.createIntent(ApplicationProvider.getApplicationContext(), c.id)
        Robolectric.buildActivity(TorratixRulesManageActivity::class.java, intent).setup().use { controller ->
            val sheet = ShadowDialog.getLatestDialog().window!!.decorView
            val list = sheet.findViewById<RecyclerView>(R.id.recycler_view)
            // Once position 2 has a holder, all three rows are bound before position 1 is clicked.
            FeedsServer.await { list.findViewHolderForAdapterPosition(2) != null }
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            sheet.findViewById<View>(R.id.bottom_menu_delete_rules).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // size < 3 waits for the server-side delete.
            FeedsServer.await { c.rules.size < 3 }
            assertEquals(others, c.rules.map { it.get("id").asString })

            // Save sends the two the sheet still lists; the server keeps them and the sheet closes.
            sheet.findViewById<View>(R.id.save_button).performClick()
            // The activity finishing marks that the save has been handled.
            FeedsServer.await { controller.get().isFinishing }
            // The ids must be unchanged after saving, so the save neither restores the deleted
            // rule nor reorders the rest.
            assertEquals(others, c.rules.map { it.get("id").asString })
        }
    }
}
