/*
 * TorratixTagsViewModel is driven directly, with no server involved. resetTags seeds three tags
 * with orders 0, 1 and 2, and applyBulkUpdate then removes "b" and saves the order c, a.
 */
package com.talribex.community.communityDetail.tag

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.service.model.CommunityTagPermissionType
import com.talribex.community.service.model.TorratixTagColor
import com.talribex.community.service.model.TorratixTagOut
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Job 41: what the tag list shows after the bulk editor saved (deleted tags gone, the rest in the saved order). */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class TorratixTagsViewModelTest {
    private fun tag(id: String, order: Int) =
        TorratixTagOut(id, "tag $id", TorratixTagColor.BLUE, CommunityTagPermissionType.ALL, order)

    @Test
    fun aBulkSaveDropsTheDeletedTagsAndKeepsTheSavedOrder() {
        val viewModel = TorratixTagsViewModel()
        viewModel.resetTags(listOf(tag("a", 0), tag("b", 1), tag("c", 2)))

        viewModel.applyBulkUpdate(removeTags = listOf("b"), reordered = listOf("c", "a"))

        assertEquals(listOf("c", "a"), viewModel.tags.value!!.map { it.id })
        // tags follows the saved order c, a. initSortedTagsId instead holds a, c: the remaining
        // ids, not the saved order, with the removed "b" gone.
        assertEquals(listOf("a", "c"), viewModel.initSortedTagsId)
    }
}
