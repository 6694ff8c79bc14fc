/*
 * Shows a bottom sheet where a moderator picks a removal reason for one or more posts, loads the
 * torratix's rules as choices, and submits the removal. onCreateDialog inflates the binding,
 * builds the error view, reads the arguments and starts the rule fetch, then hands the page-state
 * controller this fragment as its view source. The fetch moves the controller through LOADING,
 * NORMAL and ERROR, and pageStateView maps each state to an overlay. A confirmed reason either
 * opens a description fragment (OTHER) or sends the status update, broadcasts a
 * ModRemovePostsEvent and closes the sheet.
 */
package com.talribex.community.mod

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.DomoModRemoveReasonPickerDialogBinding
import com.talribex.community.managerCenter.RemoveReasonPickerView
import com.talribex.community.service.model.ModPostStatusIn
import com.talribex.community.service.model.ModProcessStatusUpdate
import com.talribex.community.service.model.ModRemoveReasonType
import com.talribex.community.web.DomoWebActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import app.community.mod.TorratixRulesRepository
import app.domo.usercenter.LinkUrls
import app.events.ModRemovePostsEvent
import app.permission.ToastBuilder
import app.posts.createNetworkErrorToast
import app.util2.ScreenUtils
import domo.manager.RemoveReasonPickerItemData
import rx.DialogUtils
import rx.setOnSingleClickListener

/**
 * Helper dialog for choosing reason of post removal.
 */
class PostRemoveReasonBottomFragment : BottomSheetDialogFragment(),
    RemoveReasonPickerView.OnConfirmRemoveReasonListener, PageStateController.PageStateDataSource {

    companion object {
        private const val EXTRA_TORRATIX_ID = "extra_torratix_id"
        private const val EXTRA_POST_IDS = "extra_post_ids"

        /**
         * Stores the id and post ids in the arguments so that initView can read them back after
         * recreation; a null torratixId is allowed, but then no rules are ever loaded.
         */
        fun newInstance(
            torratixId: String?, postIds: ArrayList<String>,
        ): PostRemoveReasonBottomFragment {
            val fragment = PostRemoveReasonBottomFragment()
            val args = Bundle()
            args.putString(EXTRA_TORRATIX_ID, torratixId)
            args.putStringArrayList(EXTRA_POST_IDS, postIds)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreateDialog and cleared in onDestroyView; async callbacks check it for null before
     * touching views.
     */
    private var _binding: DomoModRemoveReasonPickerDialogBinding? = null
    private lateinit var networkErrorView: View
    private var torratixId: String? = null
    private val presenter = TorratixRulesRepository()
    /**
     * Holds a copy of the post ids from the arguments, or an empty list when the argument is
     * absent.
     */
    var postIds = listOf<String>()
    private val pageStateMachine = PageStateController()

    private fun fetchTorratixRules() {
        // Without a torratix id nothing loads, and the picker keeps the empty list from initView.
        val torratixId = this.torratixId ?: return
        // The state changes to NORMAL or ERROR before the binding check, so the controller is
        // updated even if the view is already gone.
        pageStateMachine.pageState = PageState.LOADING
        presenter.loadTorratixRules(torratixId, success = {
            pageStateMachine.pageState = PageState.NORMAL
            if (_binding == null) {
                // The view was destroyed while the request was in flight, so there is nothing left
                // to fill.
                return@loadTorratixRules
            }
            binding.removeReasonPickerView.setData(it.rules, this, onDismiss = {
                val dialog = dialog
                if (dialog != null) {
                    DialogUtils.dismiss(dialog)
                }
            })
        }, failure = {
            pageStateMachine.pageState = PageState.ERROR
        }
        )
    }

    /**
     * Must run after the binding is inflated and before the first page-state update, because
     * pageStateView returns this lateinit view for ERROR.
     */
    private fun initPageStateMachineView() {
        networkErrorView = layoutInflater.inflate(
            R.layout.network_error_view, binding.errorViewContainerView, false
        ).apply {
            run {
                findViewById<View>(R.id.empty_signal_anomaly_button).setOnSingleClickListener {
                    // Retry simply reruns the fetch, which switches the state back to LOADING.
                    fetchTorratixRules()
                }
                findViewById<View>(R.id.travel_to_help).setOnSingleClickListener {
                    // The analytics provider may be null, in which case only the help screen
                    // opens.
                    DimoCommunity.getAnalyticsProvider()?.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)
                    startActivity(
                        Intent(
                            context, NetworkErrorHelpActivity::class.java
                        )
                    )
                }
            }
        }
        binding.errorViewContainerView.addView(
            networkErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        networkErrorView.setOnClickListener { }
    }

    private fun initView() {
        torratixId = arguments?.getString(EXTRA_TORRATIX_ID)
        postIds = arguments?.getStringArrayList(EXTRA_POST_IDS)?.toList() ?: listOf()

        binding.root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val cornerRadius = ScreenUtils.dpToPx(28) // Set desired corner radius
                // The rectangle reaches cornerRadius below the view, so only the top corners show
                // as rounded. For example, at 3x density the radius is 84 px, and a 600 px view
                // gets a 684 px rect whose bottom corners fall outside the view.
                outline.setRoundRect(
                    0, 0, view.width, view.height + cornerRadius, cornerRadius.toFloat()
                )
            }
        }
        binding.root.clipToOutline = true

        binding.removeReasonHelpButton.setOnSingleClickListener {
            context?.let {
                it.startActivity(
                    DomoWebActivity.createIntent(
                        it, LinkUrls.REMOVAL_REASON_URI.toString()
                    )
                )
            }
        }
        // In debug builds the help button is hidden.
        if (DimoCommunity.isDebug()) {
            binding.removeReasonHelpButton.visibility = View.GONE
        }
        binding.collapsedArrowButton.setOnClickListener {
            dialog?.let { DialogUtils.dismiss(it) }
        }
        binding.loadingView.loadingViewSize = ScreenUtils.dpToPx(60f)
        binding.loadingContainerView.setOnClickListener { }
        // The picker gets its listener and dismiss callback with an empty list first, so it is
        // usable before the rules arrive.
        binding.removeReasonPickerView.setData(emptyList(),
            this,
            onDismiss = {
                val dialog = dialog
                if (dialog != null) {
                    DialogUtils.dismiss(dialog)
                }
            })
        fetchTorratixRules()
    }

    override fun onClickConfirmRemoveReason(reasonData: RemoveReasonPickerItemData) {
        val activityContext = context ?: return
        // The OTHER path skips the empty-ids check below and passes an ArrayList copy of the ids
        // to the description fragment.
        if (reasonData.removeReasonType == ModRemoveReasonType.OTHER) {
            // custom removal description
            val ids = ArrayList<String>()
            ids.addAll(postIds)
            PostRemoveReasonDescriptionFragment.newInstance(ids).show(childFragmentManager, "")
            return
        }
        // With no post ids, nothing is sent and no loading dialog appears.
        if (postIds.isEmpty()) return
        val dialog = DomoLoadingView.createDialog(activityContext)
        DialogUtils.show(dialog)
        // The request marks the posts REMOVED with the reason's raw type and id. On success the
        // loading dialog closes, listeners get the ids, type and text through the event bus, and
        // the sheet is dismissed. On failure only a toast appears and the sheet stays open for
        // another try.
        presenter.updatePostStatus(ModPostStatusIn(postIds,
            ModProcessStatusUpdate.REMOVED,
            reasonData.removeReasonType.raw,
            reasonData.reasonId,
            null),
            success = {
                DialogUtils.dismiss(dialog)
                LiveEventBus.get(ModRemovePostsEvent::class.java).post(
                    ModRemovePostsEvent(postIds, reasonData.removeReasonType, reasonData.reasonText)
                )
                val fragmentDialog = this@PostRemoveReasonBottomFragment.dialog
                if (fragmentDialog != null) {
                    DialogUtils.dismiss(fragmentDialog)
                }
            },
            failure = {
                DialogUtils.dismiss(dialog)
                context?.let {
                    // The context is null once the fragment is detached, and then no toast is
                    // shown.
                    ToastBuilder.createNetworkErrorToast(it).show()
                }
            })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog !is BottomSheetDialog) {
            // Any other dialog type comes back without content, binding or page-state setup.
            return dialog
        }

        _binding = DomoModRemoveReasonPickerDialogBinding.inflate(
            LayoutInflater.from(context)
        )
        // The order matters: the error view needs the binding, initView starts the fetch and sets
        // LOADING, and then updatePageStateViews applies that state through pageStateView.
        initPageStateMachineView()
        initView()
        pageStateMachine.setDataSource(this)
        pageStateMachine.updatePageStateViews()
        dialog.setContentView(binding.root)

        /**
         * Fully expand the [BottomSheetDialog].
         */
        val designBottomSheet =
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (designBottomSheet != null) {
            // Clearing the sheet's background leaves the root's rounded outline as the visible
            // shape.
            designBottomSheet.background = null
            val params = designBottomSheet.layoutParams as ViewGroup.MarginLayoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            designBottomSheet.layoutParams = params
            val displayMetrics = DisplayMetrics()
            val windowManager = dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            // A peek height equal to the full display height, together with STATE_EXPANDED, opens
            // the sheet at its full wrap-content height instead of a partial peek.
            dialog.behavior.peekHeight = displayMetrics.heightPixels
            dialog.behavior.isDraggable = true
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    override fun onDestroyView() {
        // The binding is cleared before super, so callbacks arriving later see null and skip view
        // work.
        _binding = null
        super.onDestroyView()
    }

    override fun pageStateView(state: PageState): View? {
        return when (state) {
            // NORMAL and EMPTY need no overlay, so the picker itself stays visible.
            PageState.NORMAL, PageState.EMPTY -> null
            PageState.ERROR -> networkErrorView
            // This reads _binding directly, so after destroy it returns null instead of throwing.
            PageState.LOADING -> _binding?.loadingContainerView
        }
    }

    /**
     * Throws IllegalStateException when read outside the span from onCreateDialog to
     * onDestroyView.
     */
    private val binding
        get() = checkNotNull(_binding)

    /**
     * No extra work is needed on state changes, since the controller swaps the overlay views
     * itself.
     */
    override fun pageStateDidChange(old: PageState, new: PageState) {
    }
}
