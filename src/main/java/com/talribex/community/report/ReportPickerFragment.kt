/*
 * Shows a full-height, non-draggable bottom sheet where the user picks a reason to report a post,
 * comment or other target. The sheet's content is inflated and wired inside onCreateDialog rather
 * than onCreateView, and there the target type and id are read from the arguments to build a
 * ReportSubmitter. For POST and COMMENT targets that carry a torratix id, the torratix rules are
 * fetched and a PageStateController swaps between the loading view, the network error view and the
 * list. Tapping a plain report type or a rule submits through the presenter and closes the sheet
 * on success, while OTHER and INFRINGEMENT open a description sheet instead.
 */
package com.talribex.community.report

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.databinding.ReportPickerFragmentBinding
import com.talribex.community.service.model.CommonReportCreate
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.TorratixRuleReportCreate
import com.talribex.community.service.model.TorratixRulesOut

import api.DomoServiceFactory
import api.DomoSimpleCallback

import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController

import report.ReportSubmitter
import report.ReportTargetType
import report.ReportType

import app.permission.ToastBuilder
import app.ui.effects.clipToRoundedOutline
import rx.setOnSingleClickListener
import rx.dismissSafely
import app.util2.ScreenUtils

/**
 * Full-height report sheet that cannot be dragged. For POST and COMMENT targets with a torratix id,
 * it also loads that torratix's rules into the list.
 */
class ReportPickerFragment : BottomSheetDialogFragment(), PageStateController.PageStateDataSource, ReportTypeListAdapter.ReportTypeListener {

    /**
     * Set in onCreateDialog and cleared in onDestroyView, so the binding getter throws if any view
     * code runs after the view is destroyed.
     */
    private var _binding: ReportPickerFragmentBinding? = null
    private val binding: ReportPickerFragmentBinding
        get() = _binding!!

    private var toast: Toast? = null
    /**
     * Created with the fragment itself as listener, so list taps come back through
     * onClickCommentReportType and onClickTorratixRule.
     */
    private val adapter = ReportTypeListAdapter(this)
    private val pageStateMachine = PageStateController()

    /**
     * Assigned in onCreateDialog before the first fetch and before any list click can happen;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ReportSubmitter
    /**
     * Assigned at the end of onCreateDialog and used by the submit success callbacks to close the
     * sheet.
     */
    private lateinit var dialog: BottomSheetDialog
    private lateinit var networkErrorView: View

    /**
     * Remains null when the design_bottom_sheet view is not found in the dialog.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    companion object {
        const val EXTRA_REPORT_TARGET_TYPE = "extra_report_target_type"
        const val EXTRA_TARGET_ID = "extra_target_id"
        const val EXTRA_TORRATIX_ID = "extra_torratix_id"
        /**
         * Passing a null torratixId means no rules are fetched, so only the common report types are
         * listed.
         */
        fun newInstance(reportTargetType: ReportTargetType, targetId: String, torratixId: String?): ReportPickerFragment {
            // A null torratixId is stored as a null string, so getString later returns null and
            // the rule fetch is skipped.
            return ReportPickerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_REPORT_TARGET_TYPE, reportTargetType)
                    putString(EXTRA_TARGET_ID, targetId)
                    putString(EXTRA_TORRATIX_ID, torratixId)
                }
            }
        }
    }

    /**
     * This does nothing for other target types or without a torratix id, leaving the page state as
     * it was. The retry button calls this again.
     */
    private fun fetchTorratixRulesIfNeeded() {
        if (presenter.reportTargetType == ReportTargetType.POST || presenter.reportTargetType == ReportTargetType.COMMENT) {
            arguments?.getString(EXTRA_TORRATIX_ID)?.let { torratixId ->
                pageStateMachine.pageState = PageState.LOADING
                // Each callback moves the page state, so the loading view set just above is
                // replaced by either the list (NORMAL) or the error view (ERROR).
                DomoServiceFactory.instance.createDomoService()
                    .getTorratixRules(torratixId, true)
                    .enqueue(object : DomoSimpleCallback<DomoResult<TorratixRulesOut>>() {
                        override fun onSuccess(body: DomoResult<TorratixRulesOut>) {
                            pageStateMachine.pageState = PageState.NORMAL
                            // Setting the rules after NORMAL fills the list with the torratix
                            // rules next to the common types.
                            adapter.torratixRules = body.data
                        }

                        override fun onError(t: Throwable) {
                            pageStateMachine.pageState = PageState.ERROR
                        }
                    })
            }
        }
    }

    private fun initPageStateMachineView() {
        // Inflated without attaching so it can be added below with explicit match-parent size.
        networkErrorView = layoutInflater.inflate(R.layout.network_error_view, binding.errorViewContainerView, false)
        with(networkErrorView) {
            // The retry button reruns the same guarded fetch, which sets LOADING again before the
            // request.
            findViewById<View>(R.id.empty_signal_anomaly_button).setOnSingleClickListener {
                fetchTorratixRulesIfNeeded()
            }
            findViewById<View>(R.id.travel_to_help).setOnSingleClickListener {
                DimoCommunity.recEventReporter?.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)
                startActivity(Intent(this@ReportPickerFragment.context, NetworkErrorHelpActivity::class.java))
            }
        }
        binding.errorViewContainerView.addView(networkErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Eat click event
        networkErrorView.setOnClickListener { }
    }

    private fun initView() {
        // If the fragment has no context, the list and loading view are left unconfigured.
        val context = context ?: return

        with(binding) {
            rootView.clipToRoundedOutline(ScreenUtils.dpToPx(16))

            loadingView.loadingViewSize = ScreenUtils.dpToPx(60)
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter
            // Only the last adapter position gets 60dp of bottom space; for example, with 5 items,
            // position 4 is padded and positions 0 to 3 are not.
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = parent.getChildAdapterPosition(view)
                    if (position == adapter.itemCount - 1) {
                        outRect.bottom = ScreenUtils.dpToPx(60)
                    }
                }
            })
        }
    }

    private fun showToast(@StringRes resId: Int, style: ToastBuilder.ToastStyle) {
        context ?: return

        // Cancelling the previous toast first means a quick second result replaces the first
        // message instead of queuing behind it.
        toast?.cancel()
        toast = ToastBuilder(context!!).setStyle(style).setText(getString(resId)).build()
        toast?.show()
    }

    override fun onClickCommentReportType(reportType: ReportType) {
        context ?: return

        val commonReportCreate = CommonReportCreate(
            presenter.targetId,
            reportType,
            null,
            emptyList()
        )

        // These two types need user text, so a description sheet is shown as a child while this
        // sheet stays open; every other type is submitted straight away.
        if (reportType == ReportType.OTHER || reportType == ReportType.INFRINGEMENT) {
            ReportDescriptionFragment.newInstance(reportType, presenter.reportTargetType, presenter.targetId)
                .show(childFragmentManager, "")
            return
        }
        // Success shows a confirmation and closes the sheet; failure only shows a network error
        // toast and leaves the sheet open so the user can tap again.
        presenter.submit(commonReportCreate, {
            showToast(R.string.report_success, ToastBuilder.ToastStyle.NORMAL)
            dialog.dismissSafely()
        }, {
            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
        })
    }

    override fun onClickTorratixRule(content: String) {
        context ?: return

        val torratixRuleReportCreate = TorratixRuleReportCreate(
            presenter.targetId,
            content,
        )
        // The selected rule text is sent as the report content, with the same success and failure
        // handling as the common types.
        presenter.submitTorratixRule(torratixRuleReportCreate, {
            showToast(R.string.report_success, ToastBuilder.ToastStyle.NORMAL)
            dialog.dismissSafely()
        }, {
            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val baseDialog = super.onCreateDialog(savedInstanceState)
        // When the base dialog is not a BottomSheetDialog, it is returned as is: no binding is
        // inflated, no presenter is created and no fetch starts.
        val dialog = baseDialog as? BottomSheetDialog
            ?: return baseDialog
        _binding = ReportPickerFragmentBinding.inflate(LayoutInflater.from(context))
        initView()

        DimoCommunity.recEventReporter?.reportEvent(AnalyticsEvent.VIEW_REPORT.eventName, null)

        val reportTargetType = arguments?.getSerializable(EXTRA_REPORT_TARGET_TYPE) as? ReportTargetType
        val targetId = arguments?.getString(EXTRA_TARGET_ID) ?: ""
        // A missing target type falls back to POST and a missing target id falls back to an empty
        // string.
        presenter = ReportSubmitter(reportTargetType ?: ReportTargetType.POST, targetId)
        dialog.setContentView(binding.root)

        // Clearing the background lets the rounded root view show its corners, and match-parent
        // height with a 12dp top margin makes the sheet fill the screen below a small gap.
        dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheetView ->
            sheetView.setBackground(null)
            val params = (sheetView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                setMargins(0, ScreenUtils.dpToPx(12), 0, 0)
            }
            sheetView.layoutParams = params
            behavior = dialog.behavior
            val screenMetrics = DisplayMetrics()
            val wm = dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(screenMetrics)
            // A peek height equal to the full screen height, together with disabled dragging and
            // the expanded state, keeps the sheet from being collapsed or swiped down.
            behavior?.peekHeight = screenMetrics.heightPixels
            behavior?.isDraggable = false
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        binding.closeReportDialogButton.setOnClickListener {
            dialog.dismissSafely()
        }
        this.dialog = dialog

        // The error view must exist and the data source must be set before updatePageStateViews
        // asks pageStateView for views.
        initPageStateMachineView()
        pageStateMachine.setDataSource(this)
        pageStateMachine.updatePageStateViews()

        // Start operation after init page state machine view
        fetchTorratixRulesIfNeeded()

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * NORMAL and EMPTY return no overlay, so the list shows through; LOADING reads _binding
     * safely, giving null once the view is destroyed.
     */
    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL -> null
            PageState.ERROR -> networkErrorView
            PageState.LOADING -> _binding?.loadingContainerView
            PageState.EMPTY -> null
        }
    }

    override fun pageStateDidChange(old: PageState, new: PageState) {
        // Do nothing
    }

    /**
     * Each constant picks which edges of the outline get rounded corners inside the view's bounds.
     */
    enum class OutlineCorner {
        TOP,
        BOTTOM,
        ALL;

        // Extends the outline past one edge so only the corners of the chosen side are rounded
        fun createOutlineProvider(radius: Int): ViewOutlineProvider {
            return object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val left = 0
                    val top = when (this@OutlineCorner) {
                        TOP -> 0
                        // With radius 16 and a 100 by 40 view, BOTTOM gives the rect (0, -16, 100,
                        // 40), so the top corners fall above the view and only the bottom corners
                        // show.
                        BOTTOM -> -radius
                        ALL -> 0
                    }
                    val right = view.width
                    val bottom = when (this@OutlineCorner) {
                        // With radius 16 and a 100 by 40 view, TOP gives the rect (0, 0, 100, 56),
                        // so the bottom corners fall below the view and only the top corners show.
                        TOP -> view.height + radius
                        BOTTOM -> view.height
                        ALL -> view.height
                    }
                    // ALL uses the view's own bounds, so all four corners are rounded with the
                    // same radius.
                    outline.setRoundRect(left, top, right, bottom, radius.toFloat())
                }
            }
        }
    }
}
