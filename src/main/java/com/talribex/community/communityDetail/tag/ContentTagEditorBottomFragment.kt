/*
 * Shows a full-height bottom sheet for creating or editing one tag's name, color and permission
 * type. The Compose content view reads the state fields here and reports edits and button taps
 * back through the TagEditorListener callbacks. newInstance packs the ids and an optional starting
 * tag into arguments, and initView unpacks them while onCreateDialog builds the sheet. Save and
 * delete call the repository, then update the shared tags view model and dismiss. Both the close
 * button and the dialog's willCancel hook go through checkDialogCancelableIfNeed, which compares
 * current edits against a baseline before letting the sheet close.
 */
package com.talribex.community.communityDetail.tag

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.communityDetail.DomoBottomSheetDialog
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.service.model.CommunityTagPermissionType
import com.talribex.community.service.model.TorratixTagBulkUpdate
import com.talribex.community.service.model.TorratixTagColor
import com.talribex.community.service.model.TorratixTagCreate
import com.talribex.community.service.model.TorratixTagUpdate
import contenttag.TorratixTagRepository
import contenttag.TagEditorListener
import contenttag.ContentTagEditorContentView
import app.posts.showConfirmDialog
import app.posts.showDeleteConfirmDialog
import rx.dismissSafely
import rx.showSafely
import app.domo.image.weightedLength
import app.permission.DialogFactory
import app.permission.ToastBuilder

class ContentTagEditorBottomFragment : BottomSheetDialogFragment(), TagEditorListener {
    private val parentViewModel: TorratixTagsViewModel by viewModels(
        { requireParentFragment() }
    )
    private val greatParentsViewModel: TorratixTagsViewModel by viewModels(
        { requireParentFragment().requireParentFragment() }
    )
    private val tagEditorViewModel: TorratixTagEditorViewModel by viewModels(
        { this }
    )

    /**
     * Picks which tag-list view model to update. Under ContentTagManageBottomFragment it uses the
     * grandparent's scope, so the list held above the manage sheet changes. Otherwise it uses the
     * direct parent's. requireParentFragment throws when the sheet has no parent fragment.
     */
    val viewModel: TorratixTagsViewModel
        get() = when (requireParentFragment()) {
            is ContentTagManageBottomFragment -> greatParentsViewModel
            else -> parentViewModel
        }

    private var torratixId: String? = null
    private var tagId: String? = null

    /**
     * Text and selection of the name field, held in Compose state so the content view recomposes
     * whenever onValueChange writes it.
     */
    private var value by mutableStateOf(
        TextFieldValue()
    )
    /**
     * Defaults to the first enum constant, the same constant the new-tag branch of the change
     * check treats as unchanged.
     */
    private var selectedColor by mutableStateOf(
        TorratixTagColor.values().first()
    )

    /**
     * Baseline from the arguments for spotting unsaved edits. Null means no starting tag was
     * passed.
     */
    private var initTorratixTag: TorratixTagCreate? = null

    /**
     * Returns true when the sheet may close at once. Returns false after showing a confirm dialog,
     * whose confirm button closes the sheet itself. Without a context or torratixId it never
     * blocks.
     */
    private fun checkDialogCancelableIfNeed(): Boolean {
        val context = this.context ?: return true
        torratixId ?: return true

        // Captures the current edits in the same shape as initTorratixTag so the two can be
        // compared with !=, which relies on that type's equals. A null permission falls back to
        // ALL, as it does on save.
        val newOrChanged =
            TorratixTagCreate(
                torratixId = torratixId!!,
                name = value.text,
                color = selectedColor,
                permissionType = tagEditorViewModel.permissionType.value ?: CommunityTagPermissionType.ALL
            )

        val initTorratixTag = this.initTorratixTag
        return if (initTorratixTag != null) {
            // 已有初始化信息时，与当前内容不一致才弹窗确认
            if (initTorratixTag != newOrChanged) {
                // Only the negative callback is wired. It dismisses the sheet and drops the edits,
                // while the sheet stays open until then.
                DialogFactory.showConfirmDialog(
                    context,
                    onClickNegative = {
                        this.dialog?.dismissSafely()
                    }
                )
                false
            } else {
                true
            }
        } else {
            // With no baseline, the edits are compared against the new-tag defaults. Because &&
            // binds tighter than ||, empty text or the prefilled placeholder both count as
            // unchanged text. Example: placeholder text, first color and ALL returns true and
            // closes at once, while changing only the color shows the dialog.
            if (value.text.isNotEmpty() && value.text != context.getString(R.string.content_tag_name_is_null) ||
                selectedColor != TorratixTagColor.values().first() ||
                tagEditorViewModel.permissionType.value != CommunityTagPermissionType.ALL
            ) {
                DialogFactory.showConfirmDialog(
                    context,
                    onClickNegative = {
                        this.dialog?.dismissSafely()
                    }
                )
                false
            } else {
                true
            }
        }
    }

    override fun onValueChange(value: TextFieldValue) {
        this.value = value
    }

    override fun onClickColorItem(color: TorratixTagColor) {
        this.selectedColor = color
    }

    override fun onClickClose() {
        if (checkDialogCancelableIfNeed()) {
            this.dialog?.dismissSafely()
        }
    }

    override fun onClickSave() {
        val context = this.context ?: return
        val torratixId = torratixId ?: return

        // Checks run in order and stop at the first failure: empty name, weighted length above the
        // upper end of the tag-name range, then a duplicate name.
        if (value.text.isEmpty()) {
            showToast(R.string.domo_never_input_tag_name, ToastBuilder.ToastStyle.ERROR)
            return
        } else if (value.text.weightedLength() > InputLimits.TAG_NAME_LENGTH_RANGE.endInclusive.toInt()) {
            showToast(R.string.text_length_upper_limit_error, ToastBuilder.ToastStyle.ERROR)
            return
        }

        // Duplicates are found by exact name in the current list. A match whose id equals tagId is
        // the tag being edited, so keeping its own name passes. When creating, tagId is null, so
        // any match blocks the save.
        val sameNameTag = viewModel.tags.value?.firstOrNull { it.name == value.text }
        if (sameNameTag != null && sameNameTag.id != tagId) {
            showToast(R.string.torratix_tag_with_the_same_name, ToastBuilder.ToastStyle.ERROR)
            return
        }

        // The loading dialog shows before the request and is dismissed in both callbacks. On
        // failure the sheet stays open with the user's edits intact.
        val loadingView = DomoLoadingView.createLoadingDialog(context)
        loadingView.showSafely()

        if (tagId != null) {
            // A non-null tagId means edit mode. On success, the returned tag replaces or joins the
            // shared list before the sheet closes.
            presenter.updateTag(
                TorratixTagUpdate(
                    id = tagId!!,
                    torratixId = torratixId,
                    name = value.text,
                    color = selectedColor,
                    permissionType = tagEditorViewModel.permissionType.value ?: CommunityTagPermissionType.ALL
                ),
                success = {
                    loadingView.dismissSafely()
                    viewModel.addOrUpdateTag(it)
                    this.dialog?.dismissSafely()
                },
                failure = {
                    loadingView.dismissSafely()
                }
            )
        } else {
            // Create mode. The created tag from the success callback is added to the shared list,
            // so later duplicate-name checks see it.
            presenter.createTag(
                TorratixTagCreate(
                    torratixId = torratixId,
                    name = value.text,
                    color = selectedColor,
                    permissionType = tagEditorViewModel.permissionType.value ?: CommunityTagPermissionType.ALL
                ),
                success = {
                    loadingView.dismissSafely()
                    viewModel.addOrUpdateTag(it)
                    this.dialog?.dismissSafely()
                },
                failure = {
                    loadingView.dismissSafely()
                }
            )
        }
    }

    override fun onClickSettings() {
        // Shown on childFragmentManager, so this sheet is the picker's parent fragment.
        ContentTagPermissionPrickerBottomFragment().show(childFragmentManager, "")
    }

    /**
     * Each sheet instance gets its own repository object.
     */
    internal val presenter: TorratixTagRepository = TorratixTagRepository()

    private var toast: Toast? = null

    /**
     * Cancels any earlier toast first, so repeated validation errors replace each other instead of
     * queuing. Does nothing when detached from a context.
     */
    internal fun showToast(@StringRes textId: Int, style: ToastBuilder.ToastStyle) {
        val context = this.context ?: return
        toast?.cancel()
        val textContent = getString(textId)
        toast = ToastBuilder(context)
            .setStyle(style)
            .setText(textContent)
            .build()
        toast?.show()
    }

    /**
     * Runs inside onCreateDialog before the content is set, so the first composition already sees
     * the values loaded from the arguments.
     */
    private fun initView() {
        torratixId = arguments?.getString(EXTRA_TORRATIX_ID)
        tagId = arguments?.getString(EXTRA_TAG_ID)

        // API 33 and newer uses the typed getParcelable overload. Older versions fall back to the
        // deprecated untyped one.
        initTorratixTag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(EXTRA_INIT_TORRATIX_TAG, TorratixTagCreate::class.java)
        } else {
            @Suppress("DEPRECATION") arguments?.getParcelable(EXTRA_INIT_TORRATIX_TAG)
        }

        this.initTorratixTag?.apply {
            // The new selection is offset from the previous selection by the name length. On the
            // first call the previous selection is 0, so the name "news" puts the cursor at
            // TextRange(4, 4).
            value =
                TextFieldValue(
                    name,
                    selection = TextRange(
                        start = value.selection.start + name.length,
                        end = value.selection.end + name.length
                    )
                )
            selectedColor = color
            // The delete button follows whether a starting tag was passed, not tagId.
            // onClickDelete still returns early when tagId is null.
            isShowDeleteButton = true
            tagEditorViewModel.permissionType.value = permissionType
        } ?: run {
            isShowDeleteButton = false
            tagEditorViewModel.permissionType.value = CommunityTagPermissionType.ALL
            // A new tag starts with the placeholder string as its text. Without a context, orEmpty
            // leaves the field empty.
            val data = context?.getString(R.string.content_tag_name_is_null).orEmpty()
            value =
                TextFieldValue(
                    text = data,
                    selection = TextRange(
                        start = value.selection.start + data.length,
                        end = value.selection.end + data.length
                    )
                )
        }
    }

    /**
     * Compose state read by the content view and set by initView.
     */
    private var isShowDeleteButton by mutableStateOf(false)

    /**
     * Needs a context, torratixId and tagId. The loading dialog is created here but only shown
     * after the user confirms the delete.
     */
    override fun onClickDelete() {
        val context = this.context ?: return
        val torratixId = torratixId ?: return
        val tagId = tagId ?: return

        val loadingView = DomoLoadingView.createLoadingDialog(context)

        // Deletion is sent as a bulk update holding every remaining tag id. Example: with tags [a,
        // b, c] and tagId b, the request carries [a, c], and on success b is removed locally.
        DialogFactory.showDeleteConfirmDialog(
            context = context,
            title = context.getString(R.string.confirm_delete_dialog_title),
            message = context.getString(R.string.confirm_delete_tags_dialog_message),
            onDelete = {
                loadingView.showSafely()
                presenter.bulkUpdateTags(
                    TorratixTagBulkUpdate(torratixId, viewModel.tags.value.orEmpty().map { it.id } - tagId),
                    success = {
                        loadingView.dismissSafely()
                        viewModel.removeTag(tagId)
                        this.dialog?.dismissSafely()
                    },
                    failure = {
                        loadingView.dismissSafely()
                    }
                )
            }
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses DomoBottomSheetDialog for its willCancel hook, which is assigned below.
        val dialog = DomoBottomSheetDialog(requireContext(), theme)

        initView()

        dialog.setContentView(
            ComposeView(dialog.context).apply {
                setContent {
                    ContentTagEditorContentView(
                        value,
                        selectedColor,
                        isShowDeleteButton,
                        this@ContentTagEditorBottomFragment
                    )
                }
            }
        )

        // Clears the sheet container's background and stretches its height to fill the parent.
        val bottomSheet = dialog.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.apply {
            background = null
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.layoutParams = params

            // Sets the peek height to the display height, expands the sheet and disables dragging,
            // then resets the peek height to auto. With dragging off, the sheet closes only
            // through the buttons or the cancel path.
            val behavior = dialog.behavior
            val dm = DisplayMetrics()
            val wm = dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(dm)
            behavior.peekHeight = dm.heightPixels

            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
            dialog.behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
        }

        // Gives the dialog's cancel path the same unsaved-change check as the close button.
        dialog.willCancel = { checkDialogCancelableIfNeed() }

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in onCreate so the theme already holds this style when onCreateDialog passes it to
        // the dialog.
        this.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DomoDialogStyle)
    }

    companion object {
        private const val EXTRA_TORRATIX_ID = "extra_torratix_id"
        private const val EXTRA_TAG_ID = "extra_rag_id"
        private const val EXTRA_INIT_TORRATIX_TAG = "extra_init_torratix_tag"

        /**
         * Pass a null tagId to create a tag. A null initTorratixTag leaves the new-tag defaults in
         * place.
         */
        fun newInstance(
            torratixId: String,
            tagId: String?,
            initTorratixTag: TorratixTagCreate?
        ): ContentTagEditorBottomFragment {
            val fragment = ContentTagEditorBottomFragment()
            val args = Bundle()
            // A null tagId is stored as null, and initView reads it back as null, which selects
            // create mode on save.
            args.putString(EXTRA_TAG_ID, tagId)
            args.putString(EXTRA_TORRATIX_ID, torratixId)
            args.putParcelable(EXTRA_INIT_TORRATIX_TAG, initTorratixTag)
            fragment.arguments = args
            return fragment
        }
    }
}
