/*
 * Shows a bottom sheet where the user picks one tag for a torratix, either to apply to posts or to
 * pass back to the caller. newInstance packs the arguments, and onCreateDialog calls initView,
 * which reads them, preselects the post's current tags and starts a network fetch. The fetched
 * list goes into the view model, whose observer rebuilds the Compose state through resetTags.
 * ComposeContentBody renders from tags, selectedTags and pageState, and reports taps back through
 * TagPickerListener. On confirm, the number of post ids picks the route: broadcast the selection
 * only, update a single post, or bulk-update several posts.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.R
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.custom.OnlyTipsDialogContentView
import com.talribex.community.service.model.CommunityTagPermissionType
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostBulkUpdateTorratixTag
import com.talribex.community.service.model.PostUpdateTorratixTag
import com.talribex.community.service.model.SimpleTorratixTag
import com.talribex.community.service.model.TorratixTagColor
import com.talribex.community.service.model.TorratixTagOut
import com.talribex.community.service.model.TorratixTagsOut
import com.talribex.community.service.model.TimelineTorratixTag
import com.talribex.community.usercenter.UserCenter
import com.jeremyliao.liveeventbus.LiveEventBus
import api.DomoServiceFactory
import api.DomoSimpleCallback
import app.events.PostIdsTagsEvent
import app.permission.ToastBuilder
import analytics3.PageState
import app.common.compose.CommonNetworkErrorView
import app.common.compose.domoLoadingView
import contenttag.ContentTagPickerContentView
import contenttag.TagPickerListener
import rx.DialogUtils

/**
 * Implements TagPickerListener itself, so the Compose content view calls these overrides directly.
 */
class ContentTagPickerBottomFragment : BottomSheetDialogFragment(), TagPickerListener {
    companion object {
        private const val EXTRA_TORRATIX_ID = "extra_torratix_id"
        private const val EXTRA_IS_MODERATOR = "extra_is_moderator"
        private const val EXTRA_INIT_TAGS_ID = "extra_init_tags_id"
        private const val EXTRA_POST_IDS = "extra_post_ids"

        /**
         * With the default empty postIds, confirming calls no server and only broadcasts the
         * picked tags.
         */
        fun newInstance(
            torratixId: String,
            isModerator: Boolean = false,
            timelineTags: ArrayList<TimelineTorratixTag>,
            postIds: ArrayList<String> = arrayListOf()
        ): ContentTagPickerBottomFragment {
            val fragment = ContentTagPickerBottomFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_TORRATIX_ID, torratixId)
            bundle.putBoolean(EXTRA_IS_MODERATOR, isModerator)
            bundle.putParcelableArrayList(EXTRA_INIT_TAGS_ID, timelineTags)
            bundle.putStringArrayList(EXTRA_POST_IDS, postIds)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the fetched tag list. fetchTorratixTags writes to it and initView observes it.
     */
    private val viewModel by viewModels<TorratixTagsViewModel>()

    /**
     * The list the picker shows. resetTags replaces it as a whole, and because it is Compose
     * state, each replacement recomposes the sheet.
     */
    private var tags by mutableStateOf(emptyList<TorratixTagOut>())
    /**
     * Seeded with the post's existing tags, which can be several. After any tap in onClickItem it
     * holds at most one tag.
     */
    private var selectedTags by mutableStateOf(emptyList<TimelineTorratixTag>())
    /**
     * Set only by a successful fetch. Until then the observer leaves pageState alone, so a list
     * delivered before any fetch cannot turn LOADING into EMPTY.
     */
    private var isFetchedTags = false
    private var pageState by mutableStateOf(PageState.NORMAL)
    private var torratixId: String? = null
    /**
     * Kept as Compose state because showHeader in ComposeContentBody reads it.
     */
    private var isModerator by mutableStateOf(false)
    /**
     * The tags the post already carries. resetTags reads them on every rebuild, but they are not
     * Compose state.
     */
    private var timelineTags = emptyList<TimelineTorratixTag>()
    private var postIds = emptyList<String>()
    /**
     * Kept so showToast can cancel the toast still on screen.
     */
    private var toast: Toast? = null

    /**
     * isModerator and timelineTags must be set before the observer runs, because resetTags filters
     * and merges using both.
     */
    private fun initView() {
        torratixId = arguments?.getString(EXTRA_TORRATIX_ID)
        postIds = arguments?.getStringArrayList(EXTRA_POST_IDS)?.toList() ?: emptyList()
        isModerator = arguments?.getBoolean(EXTRA_IS_MODERATOR) ?: false
        // The typed getParcelableArrayList overload exists only from API 33, so older devices use
        // the deprecated untyped call.
        timelineTags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(EXTRA_INIT_TAGS_ID, TimelineTorratixTag::class.java)
                ?.toList() ?: emptyList()
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelableArrayList<TimelineTorratixTag>(EXTRA_INIT_TAGS_ID)?.toList()
                ?: emptyList()
        }
        if (timelineTags.isNotEmpty()) {
            selectedTags = timelineTags
        }
        fetchTorratixTags()
        // On each new list, rebuilds tags first; pageState then reflects the rebuilt list, which
        // includes merged post tags.
        viewModel.tags.observe(this) {
            resetTags(it.orEmpty())

            if (isFetchedTags) {
                pageState = if (tags.isEmpty()) PageState.EMPTY else PageState.NORMAL
            }
        }
    }

    /**
     * Non-moderators lose MOD_ONLY tags here, and the post's own tags are then merged back on top.
     * For a non-moderator with list [X(ALL), Y(MOD_ONLY)] and post tags [Y, Z], where Z is not in
     * the list: filtering leaves [X], Y is prepended to give [Y, X], and Z becomes a grey
     * placeholder, giving [Z, Y, X].
     */
    private fun resetTags(list: List<TorratixTagOut>) {
        tags = ArrayList<TorratixTagOut>().apply {
            if (isModerator) {
                addAll(list)
            } else {
                addAll(list.filter { it.permissionType == CommunityTagPermissionType.ALL })
            }

            // 处理已有的标签
            timelineTags.forEach { tag ->
                val matched = list.firstOrNull {
                    it.id == tag.id
                }
                // A post tag missing from the fetched list is still shown, as a grey ALL entry
                // with orderNum 0.
                val newTag = if (matched == null) {
                    TorratixTagOut(
                        id = tag.id,
                        name = tag.name,
                        color = TorratixTagColor.GREY,
                        permissionType = CommunityTagPermissionType.ALL,
                        orderNum = 0,
                    )
                } else if (tag.name != matched.name) {
                    // If names differ, the post's name is kept while color and permission come
                    // from the fetched entry.
                    TorratixTagOut(
                        id = tag.id,
                        name = tag.name,
                        color = matched.color,
                        permissionType = matched.permissionType,
                        orderNum = 0,
                    )
                } else if (!isModerator && matched.permissionType == CommunityTagPermissionType.MOD_ONLY) {
                    // Re-adds a MOD_ONLY tag that the filter removed, so a non-moderator still
                    // sees a tag the post already has.
                    TorratixTagOut(
                        id = tag.id,
                        name = tag.name,
                        color = matched.color,
                        permissionType = matched.permissionType,
                        orderNum = 0,
                    )
                } else {
                    // A fetched tag with the same name and visible permission stays where it is,
                    // untouched.
                    null
                }
                newTag?.also {
                    // Prepending puts these tags above the fetched ones, in reverse order: for
                    // post tags [A, B], B ends up first. A fetched entry with the same id is replaced.
                    removeAll { t -> t.id == it.id }
                    add(0, it)
                }
            }
        }
    }

    /** The picker for the current page state: the tag list, or the loading and error views over it. */
    @Composable
    private fun ComposeContentBody(listener: TagPickerListener) {
        when (pageState) {
            PageState.LOADING -> domoLoadingView(Modifier.fillMaxSize())
            // The error view's retry runs the same fetch, which sets LOADING again.
            PageState.ERROR -> CommonNetworkErrorView(Modifier.fillMaxSize()) { fetchTorratixTags() }
            else -> ContentTagPickerContentView(
                Modifier.fillMaxSize(), tags, selectedTags, listener,
                canConfirm = true, showHeader = isModerator
            )
        }
    }

    /**
     * Returns without changing pageState if there is no torratix id or no signed-in token.
     */
    private fun fetchTorratixTags() {
        val torratixId = torratixId ?: return
        val token = UserCenter.getInstance().currentUser?.token ?: return
        pageState = PageState.LOADING
        DomoServiceFactory.createDomoService(token = token)
            .getTorratixTags(torratixId, null)
            .enqueue(object : DomoSimpleCallback<DomoResult<TorratixTagsOut>>() {
                override fun onSuccess(body: DomoResult<TorratixTagsOut>) {
                    // Set before handing the list to the view model, so the observer that receives
                    // it derives EMPTY or NORMAL.
                    isFetchedTags = true
                    viewModel.resetTags(body.data.tags)
                }

                override fun onError(t: Throwable) {
                    pageState = PageState.ERROR

                    // getString needs an attached fragment, so the toast is skipped when the
                    // context is gone.
                    context?.let {
                        ToastBuilder(it)
                            .setStyle(ToastBuilder.ToastStyle.ERROR)
                            .setText(getString(R.string.common_error_network))
                            .build().show()
                    }
                }
            })
    }

    /**
     * The 50 in the message matches the limit checked in onClickAddButton.
     */
    private fun openTipsTagsCountOverLimitDialog() {
        val context = context ?: return
        val contentView = OnlyTipsDialogContentView(context).also {
            it.setTitle(getString(R.string.tips_tags_over_limit_dialog_title))
            it.setMessage(getString(R.string.tips_tags_over_limit_dialog_message, 50))
            it.confirmButton.text = getString(R.string.i_know)
            it.confirmButton.setTextColor(ContextCompat.getColor(context, R.color.domo_static_green))
        }
        val dialog = DialogUtils.createDialog(context, contentView)

        contentView.confirmButton.setOnClickListener {
            DialogUtils.dismiss(dialog)
        }

        DialogUtils.show(dialog)
    }

    /**
     * Cancelling the previous toast first stops repeated network errors from queuing toasts.
     */
    private fun showToast(@StringRes resId: Int, type: ToastBuilder.ToastStyle) {
        val context = context ?: return
        toast?.cancel()
        toast = ToastBuilder(context)
            .setStyle(type)
            .setText(getString(resId))
            .build()
        toast?.show()
    }

    /**
     * If the base dialog is not a BottomSheetDialog, it is returned as is, and initView and the
     * fetch never run.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return dialog

        initView()

        val context = bottomSheetDialog.context
        bottomSheetDialog.setContentView(
            ComposeView(context).also {
                it.setContent {
                    // The nested scroll interop connection lets the Compose list's scrolling
                    // cooperate with the sheet's drag behavior.
                    Surface(
                        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                        color = colorResource(id = R.color.domo_window_background_color)
                    ) {
                        ComposeContentBody(this@ContentTagPickerBottomFragment)
                    }
                }
            }
        )

        val bottomSheet = bottomSheetDialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )

        if (bottomSheet == null) {
            return dialog
        }

        // Clearing the sheet's own background lets the Surface's rounded top corners show.
        bottomSheet.background = null

        val params = bottomSheet.layoutParams as ViewGroup.MarginLayoutParams
        // The sheet gets a fixed height from a dimension resource rather than wrapping its
        // content.
        params.height = resources.getDimensionPixelSize(R.dimen.content_tags_picker_dialog_height)
        bottomSheet.layoutParams = params

        val behavior = bottomSheetDialog.behavior
        val outMetrics = DisplayMetrics()
        (bottomSheetDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay.getMetrics(outMetrics)

        // The display-height peek is replaced below; the final peek height is the same dimension
        // as the sheet's fixed height.
        behavior.peekHeight = outMetrics.heightPixels
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.behavior.peekHeight =
            resources.getDimensionPixelSize(R.dimen.content_tags_picker_dialog_height)

        return bottomSheetDialog
    }

    /**
     * No post ids: broadcast only. More than one: bulk update with no broadcast. Exactly one:
     * update, then broadcast what the server returned.
     */
    override fun onClickConfirm() {
        if (postIds.isEmpty()) {
            // Each tag's color comes from tags by id, falling back to a random TorratixTagColor
            // when the id is absent, for example while tags is still empty before a fetch.
            LiveEventBus.get(PostIdsTagsEvent::class.java).post(PostIdsTagsEvent(
                postIds = postIds.toMutableList(),
                torratixTags = selectedTags.map { tag ->
                    SimpleTorratixTag(
                        id = tag.id,
                        name = tag.name,
                        color = tags.firstOrNull { it.id == tag.id }?.color
                            ?: TorratixTagColor.values().random(),
                    )
                }.toMutableList()
            ))
            dialog?.also { DialogUtils.dismiss(it) }
        } else if (postIds.size > 1) {
            bulkUpdatePostsTorratixTag()
        } else {
            updatePostTorratixTag(
                onSuccess = {
                    LiveEventBus.get(PostIdsTagsEvent::class.java).post(PostIdsTagsEvent(
                        postIds = postIds.toMutableList(),
                        torratixTags = it.map { tag ->
                            SimpleTorratixTag(
                                id = tag.id,
                                name = tag.name,
                                color = tags.firstOrNull { t -> t.id == tag.id }?.color
                                    ?: TorratixTagColor.values().random(),
                            )
                        }.toMutableList()
                    ))
                    dialog?.also { DialogUtils.dismiss(it) }
                },
                onError = {
                    showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                }
            )
        }
    }

    /**
     * The count includes the placeholders merged from the post, and for non-moderators it counts
     * only the visible tags.
     */
    override fun onClickAddButton() {
        val torratixId = torratixId ?: return

        if (tags.size >= 50) {
            openTipsTagsCountOverLimitDialog()
            return
        }

        ContentTagEditorBottomFragment.newInstance(torratixId, null, null)
            .show(childFragmentManager, "")
    }

    override fun onClickEditButton() {
        val torratixId = torratixId ?: return
        ContentTagManageBottomFragment.newInstance(torratixId).show(childFragmentManager, "")
    }

    /**
     * Single selection: a tap replaces everything, including a multi-tag preselection, and a null
     * id clears it.
     */
    override fun onClickItem(id: String?, tagName: String) {
        selectedTags = if (id != null) {
            listOf(TimelineTorratixTag(id, tagName))
        } else {
            emptyList()
        }
    }

    /**
     * Sends only the first post id. It returns without a request or loading dialog if the context,
     * post id or token is missing.
     */
    private fun updatePostTorratixTag(
        onSuccess: (List<TimelineTorratixTag>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val context = context ?: return
        val postId = postIds.firstOrNull() ?: return
        val token = UserCenter.getInstance().currentUser?.token ?: return

        val dialog = DomoLoadingView.createDialog(context)
        DialogUtils.show(dialog)
        DomoServiceFactory.createDomoService(token).updatePostTorratixTag(
            PostUpdateTorratixTag(postId, selectedTags.map { it.id })
        ).enqueue(object : DomoSimpleCallback<DomoResult<List<TimelineTorratixTag>>>() {
            // The loading dialog is dismissed before each callback, so the callbacks see no
            // spinner.
            override fun onSuccess(body: DomoResult<List<TimelineTorratixTag>>) {
                DialogUtils.dismiss(dialog)
                onSuccess.invoke(body.data)
            }

            override fun onError(t: Throwable) {
                DialogUtils.dismiss(dialog)
                onError.invoke(t)
            }
        })
    }

    /**
     * Sends every post id with the selected tag ids. Success closes the sheet without broadcasting
     * PostIdsTagsEvent.
     */
    private fun bulkUpdatePostsTorratixTag() {
        val context = context ?: return
        val token = UserCenter.getInstance().currentUser?.token ?: return

        val dialog = DomoLoadingView.createDialog(context)
        DialogUtils.show(dialog)
        DomoServiceFactory.createDomoService(token = token).updatePostsTorratixTag(
            PostBulkUpdateTorratixTag(postIds = postIds, tagIds = selectedTags.map { it.id })
        ).enqueue(object : DomoSimpleCallback<DomoResult<Any>>() {
            override fun onSuccess(body: DomoResult<Any>) {
                DialogUtils.dismiss(dialog)
                // The local val dialog holds the loading dialog and shadows the fragment's
                // property, so the qualifier is needed to reach the sheet.
                this@ContentTagPickerBottomFragment.dialog?.also { DialogUtils.dismiss(it) }
            }

            override fun onError(t: Throwable) {
                DialogUtils.dismiss(dialog)
                showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            }
        })
    }
}
