/*
 * Shows a full-height bottom sheet where a user can reorder, select, delete, add and edit the
 * rules of one torratix, whose id comes from the fragment arguments. onCreateDialog inflates the
 * binding, then runs initView, which wires the listeners, observes the activity-scoped view
 * model's rules and starts the fetch, and then builds the network error view for the page-state
 * controller. Fetched rules go into the view model, and its rules LiveData refills the adapter and
 * picks the NORMAL or EMPTY state. Saving and deleting both go through bulkUpdateTorratixRule,
 * whose success callback writes the result back into the view model. Closing compares the
 * adapter's order with the view model's initial order and asks for confirmation when they differ.
 */
package com.talribex.community.communityDetail

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.posts.showConfirmDialog
import app.posts.showDeleteRulesDialog
import app.cydetro.TorratixRulesRepository
import app.ui.effects.clipToOutline
import app.util2.ScreenUtils
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.custom.OnlyTipsDialogContentView
import com.talribex.community.databinding.TorratixRulesManageBottomFragmentBinding
import com.talribex.community.report.ReportPickerFragment
import com.talribex.community.service.model.TorratixRuleBulkUpdate
import com.talribex.community.service.model.TorratixRuleCreate
import rx.DialogUtils
import rx.setOnSingleClickListener
import rx.dismissSafely
import rx.showSafely

/**
 * Serves as the adapter's RuleItemListener for edit and select taps, and as the data source that
 * gives PageStateController a view for each state.
 */
internal class TorratixRulesManageBottomFragment : BottomSheetDialogFragment(),
    TorratixRulesManageAdapter.RuleItemListener,
    PageStateController.PageStateDataSource {

    /**
     * Views
     */
    private lateinit var networkErrorView: View

    /**
     * Throws if read before onCreateDialog sets _binding or after onDestroyView clears it, so
     * asynchronous callbacks check _binding first.
     */
    private val binding get() = _binding!!
    private var _binding: TorratixRulesManageBottomFragmentBinding? = null

    /**
     * Filled in onCreateDialog from the dialog's own behavior.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * The last toast shown, kept so showToast can cancel it and only one toast is visible at a
     * time.
     */
    private var toast: Toast? = null

    /**
     * Params
     */
    private var torratixId: String? = null
    /**
     * Ids the user has ticked; after each change a list copy is pushed into
     * adapter.selectedRulesId, which keeps its own copy.
     */
    var selectedRulesId = mutableSetOf<String>()

    /**
     * Presenter
     */
    private val presenter = TorratixRulesRepository()
    /**
     * adapter.rules holds the order currently on screen, and this order is what save sends and
     * what the dirty check compares.
     */
    val adapter = TorratixRulesManageAdapter(this)
    private val pageStateMachine = PageStateController()

    /**
     * ViewModels
     */
    private val viewModel: TorratixRulesViewModel by viewModels(ownerProducer = { requireActivity() })

    companion object {
        private const val EXTRA_TORRATIX_ID = "extra_torratix_id"
        // The id is stored in arguments so initView can read it back before the first fetch.
        fun newInstance(torratixId: String): TorratixRulesManageBottomFragment {
            return TorratixRulesManageBottomFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_TORRATIX_ID, torratixId)
                }
            }
        }
    }

    /**
     * Sends one request with the ordered ids and optional deleted ids; save passes the full order
     * with null, delete passes an empty list with the selected ids. Without an id or a context it
     * does nothing. The loading dialog is shown first, and both callbacks dismiss it.
     */
    fun bulkUpdateTorratixRule(ruleIds: List<String>, deletedRuleIds: List<String>?) {
        val torratixId = torratixId ?: return
        val context = context ?: return
        val dialog = DomoLoadingView.createDialog(context)
        val update = TorratixRuleBulkUpdate(torratixId, ruleIds, deletedRuleIds)
        dialog.showSafely()
        presenter.bulkUpdate(
            update,
            bulkUpdateSuccess(dialog, this, update, ruleIds),
            bulkUpdateError(dialog, this)
        )
    }

    /**
     * On success the rules list takes the update: a save (no deleted ids) closes the sheet, a
     * deletion clears the selection.
     */
    private fun bulkUpdateSuccess(
        loading: Dialog,
        fragment: TorratixRulesManageBottomFragment,
        update: TorratixRuleBulkUpdate,
        sortedRuleIds: List<String>,
    ): () -> Unit = {
        loading.dismissSafely()
        viewModel.applyBulkUpdate(update.deletedRuleIds, sortedRuleIds.ifEmpty { null })
        if (update.deletedRuleIds == null) {
            // On a deletion ruleIds is empty, so ifEmpty hands applyBulkUpdate a null order along
            // with the deleted ids; on a save deletedRuleIds is null and the whole sheet closes
            // here.
            fragment.dialog?.dismissSafely()
        } else if (fragment._binding != null) {
            // The deleted ids no longer exist, so the selection is emptied in both places before
            // the menu icons are redrawn.
            fragment.selectedRulesId.clear()
            adapter.selectedRulesId = emptyList()
            fragment.updateBottomMenuDeleteView()
        }
    }

    /**
     * On failure only the loader is dismissed and a toast shown; the order and selection stay as
     * they were, so the user can retry.
     */
    private fun bulkUpdateError(loading: Dialog, fragment: TorratixRulesManageBottomFragment): () -> Unit = {
        loading.dismissSafely()
        fragment.context?.let {
            fragment.showToast(it.getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
        }
    }

    /**
     * 检查是否允许关闭Dialog
     * @return 返回是否允许关闭Dialog
     */
    private fun checkDialogCancelableIfNeed(): Boolean {
        // Without a context no prompt can be shown, so closing is allowed.
        val context = context ?: return true
        // A null initial order counts as empty, so an empty adapter counts as unchanged.
        val initRulesId = viewModel.initSortedRulesId ?: emptyList()
        val currentRulesId = adapter.rules.map { it.id }
        // List equality is checked element by element in order, so a pure reorder blocks closing.
        // Example: initial [a, b, c] and current [b, a, c] give false and the confirm dialog is
        // shown.
        val cancelable = initRulesId == currentRulesId
        if (!cancelable) {
            // The confirm dialog's negative button dismisses the sheet directly, without running
            // this check again.
            DialogFactory
                .showConfirmDialog(
                    context,
                    onClickNegative = {
                        dialog?.dismissSafely()
                    }
                )
        }
        return cancelable
    }

    /**
     * 获取Subdomo Rules
     */
    private fun fetchTorratixRules() {
        // Without an id nothing is fetched and the page state is left as it is.
        val torratixId = torratixId ?: return
        // Only LOADING and ERROR are set here; NORMAL or EMPTY comes from the rules observer in
        // initView after resetRules.
        pageStateMachine.setPageState(PageState.LOADING)
        presenter.fetchRules(
            torratixId,
            { rulesOut ->
                viewModel.resetRules(rulesOut.rules)

                // 视图可能已在请求返回前销毁
                if (_binding == null) {
                    // The view model was already updated above, so only the view work is skipped.
                    return@fetchRules
                }

                /**
                 * 加载成功后才显示保存按钮
                 */
                if (binding.saveButton.visibility != View.VISIBLE) {
                    binding.saveButton.visibility = View.VISIBLE
                }
            },
            {
                // ERROR shows networkErrorView, whose retry button calls this method again.
                pageStateMachine.setPageState(PageState.ERROR)
            }
        )
    }

    /**
     * 初始化状态机视图
     */
    private fun initPageStateMachineView() {
        val context = context ?: return

        /**
         * NetworkView
         */
        networkErrorView = layoutInflater.inflate(
            R.layout.network_error_view,
            binding.errorViewContainerView,
            false
        )

        // Retry reruns the fetch, which sets LOADING again.
        val emptyErrorButton = networkErrorView.findViewById<View>(R.id.empty_signal_anomaly_button)
        emptyErrorButton.setOnSingleClickListener {
            fetchTorratixRules()
        }

        val travelToHelp = networkErrorView.findViewById<View>(R.id.travel_to_help)
        travelToHelp.setOnSingleClickListener {
            // The analytics event is skipped when no reporter is set; the help screen opens either
            // way.
            DimoCommunity.recEventReporter?.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)
            startActivity(Intent(context, NetworkErrorHelpActivity::class.java))
        }

        // The view was inflated with attachToRoot false and has no parent yet, so rootView is
        // networkErrorView itself.
        networkErrorView.rootView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.domo_background
            )
        )

        // Added once, filling the error container.
        binding.errorViewContainerView.addView(
            networkErrorView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        /**
         * 拦截点击，避免穿透到下层视图
         */
        networkErrorView.setOnClickListener { }
    }

    /**
     * Reads binding throughout, so it must run after onCreateDialog sets _binding.
     */
    private fun initView() {
        binding.saveButton.clipToOutline()
        binding.loadingView.loadingViewSize = ScreenUtils.instance.dpToPx(60f)
        context?.let { context ->
            binding.loadingView.foregroundColor =
                ContextCompat.getColor(
                    context,
                    com.talribex.uikit.R.color.dimo_logo
                )
        }
        /**
         * RecyclerView
         */
        ItemTouchHelper(adapter.itemDragCallback).attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds 60dp of bottom offset only below the last item; every other row keeps zero
                // extra offset.
                if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.bottom = ScreenUtils.instance.dpToPx(60)
                }
            }
        })

        // Observed with the fragment as lifecycle owner. A null list fills the adapter with
        // nothing yet reports NORMAL; only a non-null empty list gives EMPTY.
        viewModel.rules.observe(this) {
            adapter.setData(it ?: emptyList())
            pageStateMachine.setPageState(
                if (it != null && it.isEmpty()) {
                    PageState.EMPTY
                } else {
                    PageState.NORMAL
                }
            )
        }

        // torratixId must be read before fetchTorratixRules at the end of initView, or the fetch
        // returns early.
        torratixId = arguments?.getString(EXTRA_TORRATIX_ID)

        // Dismisses only when the order is unchanged; otherwise checkDialogCancelableIfNeed has
        // already shown the confirm dialog.
        binding.closeReportDialogButton.setOnClickListener {
            if (checkDialogCancelableIfNeed()) {
                dialog?.dismissSafely()
            }
        }
        binding.saveButton.setOnClickListener {
            // With no rules there is nothing to save, so the sheet closes without a request.
            if (adapter.rules.isEmpty()) {
                dialog?.dismissSafely()
                return@setOnClickListener
            }
            // A null deleted list marks this as a save, so the success callback closes the sheet.
            bulkUpdateTorratixRule(
                adapter.rules.map { it.id },
                null
            )
        }

        binding.bottomMenuSelectAll.setOnClickListener {
            // Toggles select-all by comparing with itemCount. Example: three rules with one ticked
            // adds all three ids; pressing again finds 3 == 3 and replaces the set with a new
            // empty one.
            if (selectedRulesId.size == adapter.itemCount) {
                selectedRulesId = mutableSetOf()
                adapter.selectedRulesId = emptyList()
            } else {
                selectedRulesId.addAll(adapter.rules.map { it.id })
                adapter.selectedRulesId = selectedRulesId.toList()
            }

            updateBottomMenuDeleteView()
            // Every row's tick may change, so the whole list is rebound.
            adapter.notifyDataSetChanged()
        }

        binding.bottomMenuAddRule.setOnSingleClickListener {
            val torratixId = torratixId ?: return@setOnSingleClickListener
            // 规则数量达到上限时提示
            if (adapter.rules.size >= 15) {
                // Example: with 15 rules already shown, the tips dialog opens and the editor does
                // not.
                openTipsRulesCountOverLimitDialog()
                return@setOnSingleClickListener
            }
            // Null rule id and null rule, unlike onClickEditItem, which passes both from the
            // tapped row.
            TorratixRuleEditorFragment.newInstance(torratixId, null, null)
                .show(childFragmentManager, "")
        }
        binding.bottomMenuDeleteRules.setOnClickListener {
            val context = context ?: return@setOnClickListener
            // With nothing selected the delete button shows no dialog.
            if (selectedRulesId.isEmpty()) {
                return@setOnClickListener
            }
            // The selection is copied into the request only when the user confirms deletion.
            DialogFactory.showDeleteRulesDialog(
                context,
                onDelete = {
                    bulkUpdateTorratixRule(emptyList(), selectedRulesId.toList())
                }
            )
        }

        /**
         * fetch TorratixRules
         * 获取了SubdomoRules，才能获获取RulesID
         */
        fetchTorratixRules()
    }

    /**
     * A one-button tips dialog whose confirm button just dismisses it.
     */
    private fun openTipsRulesCountOverLimitDialog() {
        val context = context ?: return

        /**
         * Dialog
         */
        val dialogView = OnlyTipsDialogContentView(context)
        dialogView.setTitle(getString(R.string.tips_rules_over_limit_dialog_title))
        dialogView.setMessage(getString(R.string.tips_rules_over_limit_dialog_message))
        dialogView.confirmButton.apply {
            text = getString(R.string.i_know)
            setTextColor(ContextCompat.getColor(context, R.color.domo_static_green))
        }

        val dialog = DialogUtils.createDialog(context, dialogView)

        dialogView.confirmButton.setOnClickListener {
            dialog.dismissSafely()
        }
        dialog.showSafely()
    }

    /**
     * Does nothing once the fragment has no context.
     */
    fun showToast(title: String, style: ToastBuilder.ToastStyle) {
        val context = context ?: return
        this.toast?.cancel()
        this.toast = ToastBuilder(context).setStyle(style).setText(title).build()
        toast?.show()
    }

    /**
     * Redraws the delete and select-all icons from the selection size. Delete turns red when
     * anything is selected. Select-all shows as selected when the size equals itemCount, so with
     * no rules and nothing selected 0 == 0 and it also shows as selected.
     */
    fun updateBottomMenuDeleteView() {
        val context = context ?: return
        if (selectedRulesId.isEmpty()) {
            binding.bottomMenuDeleteRules.apply {
                setTextColor(ContextCompat.getColor(context, R.color.separator_view_color))
                setIcon(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.domo_bottom_manage_menu_delete
                    )
                )
            }
        } else {
            binding.bottomMenuDeleteRules.apply {
                setTextColor(ContextCompat.getColor(context, R.color.domo_red))
                setIcon(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.domo_manage_menu_delete_activated
                    )
                )
            }
        }

        if (selectedRulesId.size == adapter.itemCount) {
            binding.bottomMenuSelectAll.apply {
                setIcon(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.domo_selected_icon_28
                    )
                )
            }
        } else {
            binding.bottomMenuSelectAll.apply {
                setIcon(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.domo_unselected_icon_28
                    )
                )
            }
        }
    }

    /**
     * Finds the tapped rule in the on-screen list and copies its title, description and reporting
     * fields into a TorratixRuleCreate for the editor; an id not in the list is ignored.
     */
    override fun onClickEditItem(id: String) {
        val torratixId = torratixId ?: return
        val rule = adapter.rules.firstOrNull {
            it.id == id
        } ?: return
        val torratixRule = TorratixRuleCreate(
            torratixId,
            rule.title,
            rule.description,
            rule.reportingAllowed,
            rule.reasonForReporting,
        )
        val fragment = TorratixRuleEditorFragment.newInstance(
            torratixId,
            id,
            torratixRule
        )
        fragment.show(childFragmentManager, "")
    }

    /**
     * Toggles one id in the selection; an id not in the adapter is ignored.
     */
    override fun onClickRuleItem(id: String) {
        val index = adapter.rules.indexOfFirst { it.id == id }
        if (index < 0) {
            return
        }
        if (selectedRulesId.contains(id)) {
            selectedRulesId.remove(id)
        } else {
            selectedRulesId.add(id)
        }

        adapter.selectedRulesId = selectedRulesId.toList()
        updateBottomMenuDeleteView()

        // A non-null payload asks the adapter for a partial rebind of just this row.
        adapter.notifyItemChanged(index, Unit)
    }

    /**
     * The binding is inflated here rather than in onCreateView and set as the dialog's content
     * view. initView's fetch sets LOADING before the data source is attached, so
     * updatePageStateViews runs after setDataSource to apply that state.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = DomoBottomSheetDialog(requireContext(), theme)

        _binding = TorratixRulesManageBottomFragmentBinding.inflate(LayoutInflater.from(context))

        initView()
        initPageStateMachineView()

        pageStateMachine.setDataSource(this)
        pageStateMachine.updatePageStateViews()

        // Rounds only the top corners by 16dp and clips the content to that outline.
        binding.root.outlineProvider = ReportPickerFragment.OutlineCorner.TOP.createOutlineProvider(ScreenUtils.dpToPx(16))
        binding.root.clipToOutline = true

        dialog.setContentView(binding.root)

        // The Material sheet container loses its background so the rounded outline shows, and it
        // is stretched to full height.
        dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
            background = null
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            setLayoutParams(layoutParams)

            behavior = dialog.behavior
            val displayMetrics = DisplayMetrics()
            val windowManager =
                dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            // A peek height of the full screen height together with STATE_EXPANDED opens the sheet
            // fully.
            behavior?.peekHeight = displayMetrics.heightPixels
            // Dragging is off, so the sheet cannot be swiped closed and must go through the close
            // button or willCancel.
            behavior?.isDraggable = false
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Runs the same dirty check as the close button, giving false and showing the confirm
        // dialog when the order has changed.
        dialog.willCancel = {
            checkDialogCancelableIfNeed()
        }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so late fetch and update callbacks see null and skip view work.
        _binding = null
    }

    /**
     * NORMAL and EMPTY return no overlay view; LOADING returns null once the binding has been
     * cleared.
     */
    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL, PageState.EMPTY -> {
                null
            }

            PageState.ERROR -> {
                networkErrorView
            }

            PageState.LOADING -> _binding?.loadingContainerView
        }
    }

    /**
     * State changes need no extra handling here.
     */
    override fun pageStateDidChange(old: PageState, new: PageState) {

    }
}
