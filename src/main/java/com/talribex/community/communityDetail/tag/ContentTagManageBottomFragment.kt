/*
 * Keeps a local edit of a community's tags in three pieces of state: order (the ids as shown),
 * selected ids and removed ids. The tags in the shared TorratixTagsViewModel are the source: the
 * composable maps order back to tag objects, and each tags update is merged into order. Nothing is
 * sent until complete, which saves the final order in one bulk update. On success, the removed ids
 * and that order are handed to the view model.
 */
package com.talribex.community.communityDetail.tag

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.permission.ToastBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.R
import com.talribex.community.service.model.TorratixTagBulkUpdate
import com.talribex.community.service.model.TorratixTagCreate
import contenttag.ContentTagManageContentView
import contenttag.TagManageListener
import contenttag.TorratixTagRepository

/**
 * Edits a community's tag list at once: select and delete, reorder by dragging, add or edit one
 * tag; "complete" saves the remaining tags in their order and hands the change to the list below.
 */
class ContentTagManageBottomFragment : BottomSheetDialogFragment(), TagManageListener {
    /**
     * Parent-scoped, so the tag list is the one the opening screen holds, and applyBulkUpdate
     * updates it there.
     */
    private val viewModel: TorratixTagsViewModel by viewModels({ requireParentFragment() })
    private val torratixId get() = requireArguments().getString(EXTRA_TORRATIX_ID).orEmpty()
    /**
     * order and selected are Compose state, so changing them recomposes the sheet; removed is not
     * drawn, so it is a plain list.
     */
    private var order by mutableStateOf(emptyList<String>())
    private var selected by mutableStateOf(emptyList<String>())
    private val removed = mutableListOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val all = viewModel.tags.value.orEmpty()
                // Tags are shown in order's sequence, and an id whose tag is no longer in the
                // model is skipped. For example, order [b, a] with tags a, b, c shows b, then a.
                val tags = order.mapNotNull { id -> all.find { it.id == id } }
                ContentTagManageContentView(tags, this@ContentTagManageBottomFragment, selected)
            }
        }

    // The sheet fills the window and opens expanded, so the menu at its foot shows; as in the tag editor, dragging
    // is off, so it cannot be pulled back down over the menu.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DomoDialogStyle)
        // The first delivery fills order from the current tags; later deliveries merge edits made
        // in the editor.
        viewModel.tags.observe(this) { tags ->
            // Tags added or edited meanwhile join the end; deleted ones stay out.
            val ids = tags.orEmpty().map { it.id }
            // With an empty order, all ids come in model order. Example: order [a, b], removed
            // [c], tags [b, c, d] gives [b] + [d] = [b, d].
            order = order.filter { it in ids } + ids.filter { it !in order && it !in removed }
        }
    }

    override fun onClickItem(tagId: String) {
        // A tap toggles the id in or out of the selection.
        selected = if (tagId in selected) selected - tagId else selected + tagId
    }

    /**
     * The list after a drag replaces order as a whole.
     */
    override fun onTagsOrderChange(tagIds: List<String>) {
        order = tagIds
    }

    override fun onClickDialogEditButton(tagId: String) {
        val tag = viewModel.tags.value?.find { it.id == tagId }
        // The editor opens prefilled with the tag's current fields; if the tag is gone from the
        // model, it gets the id with no initial values. It is shown as a child of this sheet.
        val init = tag?.let { TorratixTagCreate(torratixId, it.name, it.color, it.permissionType) }
        ContentTagEditorBottomFragment.newInstance(torratixId, tagId, init).show(childFragmentManager, "")
    }

    override fun onClickMenuAddButton() {
        ContentTagEditorBottomFragment.newInstance(torratixId, null, null).show(childFragmentManager, "")
    }

    override fun onClickMenuSelectAll() {
        selected = order
    }

    override fun onClickMenuDeleteButton() {
        // Deleted ids are remembered, so a later tags update cannot bring them back and they are
        // reported on complete. Example: order [a, b, c] with [b] selected leaves [a, c] and
        // removed [b].
        removed += selected
        order = order - selected.toSet()
        selected = emptyList()
    }

    override fun onClickCloseButton() = dismiss()

    override fun onClickCompleteButton() {
        // Order is read once at the click, so the success callback applies the same list that was
        // sent.
        val tagIds = order
        TorratixTagRepository().bulkUpdateTags(
            TorratixTagBulkUpdate(torratixId, tagIds),
            success = {
                viewModel.applyBulkUpdate(removed.toList(), tagIds)
                dismissAllowingStateLoss()
            },
            failure = {
                context?.let {
                    ToastBuilder(it).setText(it.getString(R.string.common_error_network))
                        .setStyle(ToastBuilder.ToastStyle.ERROR).show()
                }
            }
        )
    }

    companion object {
        private const val EXTRA_TORRATIX_ID = "extra_torratix_id"

        /**
         * The community id travels in the arguments bundle.
         */
        fun newInstance(torratixId: String) = ContentTagManageBottomFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_TORRATIX_ID, torratixId) }
        }
    }
}
