/*
 * Lets a user add, edit or delete one rule of a torratix in a full-height bottom sheet.
 * onCreateDialog inflates the binding and runs initView, which reads the arguments, prefills the
 * form and wires the buttons; it then sets up the sheet. Save checks the fields, then calls the
 * repository's update when a ruleId was given and create otherwise. On success it pushes the
 * returned rule into the activity-scoped TorratixRulesViewModel and dismisses. Delete sends a bulk
 * update built from the view model's current rule list. Closing, by the close button or through
 * the dialog's willCancel hook, goes through checkDialogCancelableIfNeed, which asks for
 * confirmation when the form differs from its starting state.
 */
package com.talribex.community.communityDetail

import android.app.Dialog
import android.content.Context
import android.graphics.Outline
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import app.domo.image.weightedLength
import rx.dismissSafely
import rx.showSafely
import rx.setOnSingleClickListener
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.permission.ToastBuilder.ToastStyle
import app.posts.showConfirmDialog
import app.posts.showDeleteRulesDialog
import app.cydetro.TorratixRuleRepository
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import analytics3.PageState
import analytics3.PageStateController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.createcommunity.DomoCountingEditTextView
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.TorratixRuleEditorFragmentBinding
import com.talribex.community.service.model.TorratixRuleBulkUpdate
import com.talribex.community.service.model.TorratixRuleCreate
import com.talribex.community.service.model.TorratixRuleUpdate

class TorratixRuleEditorFragment : BottomSheetDialogFragment(), PageStateController.PageStateDataSource {
    /**
     * Set in onCreateDialog and cleared in onDestroyView; binding throws outside that window, so
     * callbacks that outlive the view must not touch it.
     */
    private var _binding: TorratixRuleEditorFragmentBinding? = null
    private val binding: TorratixRuleEditorFragmentBinding
        get() = _binding!!
    /**
     * Taken from the dialog so the sheet can be forced open at full height; it is only written
     * here.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    private var torratixId: String? = null
    private var ruleId: String? = null
    /**
     * Starting values of an edited rule; null on the add path, where an empty form with the switch
     * off is the baseline instead.
     */
    private var torratixRule: TorratixRuleCreate? = null
    /**
     * Last toast shown, kept so a new message cancels it instead of queueing behind it.
     */
    private var toast: Toast? = null
    private val presenter = TorratixRuleRepository()
    /**
     * Scoped to the activity, so the rule list it holds is shared with other fragments of that
     * activity and outlives this sheet.
     */
    private val viewModel: TorratixRulesViewModel by viewModels(ownerProducer = { requireActivity() })

    companion object {

        private const val EXTRA_TORRATIX_ID = "extra_torratix_id"
        private const val EXTRA_RULE_ID = "extra_rule_id"
        private const val EXTRA_TORRATIX_RULE_CREATE = "extra_torratix_rule_create"

        // A null ruleId makes save create a new rule. A non-null torratixRuleCreate prefills the
        // form, shows the delete button and is the baseline for the unsaved-changes check.
        fun newInstance(torratixId: String, ruleId: String?, torratixRuleCreate: TorratixRuleCreate?): TorratixRuleEditorFragment {
            return TorratixRuleEditorFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_TORRATIX_ID, torratixId)
                    putString(EXTRA_RULE_ID, ruleId)
                    // A null rule is stored as null, so getParcelable in initView returns null and
                    // the sheet opens in add mode.
                    putParcelable(EXTRA_TORRATIX_RULE_CREATE, torratixRuleCreate)
                }
            }
        }
    }

    /**
     * Returns true when the sheet may close at once. Returns false after showing a discard
     * confirmation, whose confirm button dismisses the sheet itself. Without a context or
     * torratixId it never blocks closing.
     */
    private fun checkDialogCancelableIfNeed(): Boolean {
        val context = context ?: return true
        val torratixId = torratixId ?: return true
        // Rebuilt from the current field values so it can be compared with the starting rule
        // through equals.
        val newTorratixRule = TorratixRuleCreate(
            torratixId = torratixId,
            title = binding.titleEditTextView.editText.text.toString(),
            description = binding.descriptionEditTextView.editText.text.toString(),
            reportingAllowed = binding.switchButton.isChecked,
            reasonForReporting = binding.reportReasonEditTextView.editText.text.toString()
        )
        torratixRule?.let {
            // Any differing field counts as a change: toggling only the switch on an otherwise
            // untouched rule shows the dialog and returns false.
            if (it != newTorratixRule) {
                DialogFactory.showConfirmDialog(
                    context,
                    onClickNegative = { dialog?.dismissSafely() }
                )
                return false
            }
            // An unchanged edit closes without asking.
            return true
        }
        // Add mode: an empty form with the switch off closes silently, while text in any one field
        // or the switch turned on asks first.
        if (binding.titleEditTextView.editText.text.isNullOrEmpty() &&
            binding.descriptionEditTextView.editText.text.isNullOrEmpty() &&
            binding.reportReasonEditTextView.editText.text.isNullOrEmpty() &&
            !binding.switchButton.isChecked
        ) {
            return true
        }
        DialogFactory.showConfirmDialog(
            context,
            onClickNegative = { dialog?.dismissSafely() }
        )
        return false
    }

    private fun initView() {
        binding.deleteButton.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.titleEditTextView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.descriptionEditTextView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.reportReasonEditTextView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.reportConnectionSwitchContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        // when rule is not null edit rule, else when rule is null, add rule

        binding.descriptionEditTextView.maxLength = InputLimits.RULE_DESCRIPTION_LENGTH_RANGE.endInclusive.toInt()
        // The description field counts with DOMO_BYTES_LENGTH, and its maxLength is the same
        // RULE_DESCRIPTION_LENGTH_RANGE bound that save checks with weightedLength.
        binding.descriptionEditTextView.countingMode = DomoCountingEditTextView.CountingMode.DOMO_BYTES_LENGTH

        // Missing arguments leave these null; then closing never blocks, and save and delete
        // return without doing anything.
        torratixId = arguments?.getString(EXTRA_TORRATIX_ID)
        ruleId = arguments?.getString(EXTRA_RULE_ID)
        torratixRule = arguments?.getParcelable(EXTRA_TORRATIX_RULE_CREATE)
        // The heading and delete button follow whether torratixRule was passed. Save and delete
        // instead act on ruleId.
        var hasTorratixRule = false
        torratixRule?.let { rule ->
            hasTorratixRule = true
            binding.titleEditTextView.editText.setText(rule.title)
            binding.descriptionEditTextView.editText.setText(rule.description)
            binding.reportReasonEditTextView.editText.setText(rule.reasonForReporting)
            binding.switchButton.isChecked = rule.reportingAllowed

            binding.deleteButton.visibility = View.VISIBLE
            binding.titleTextView.text = getString(R.string.editor_torratix_rule)
            // A prefilled title can still be empty, so the save button starts dimmed in that case,
            // matching what the title watcher would set.
            binding.saveAlphaButton.globalAlpha = if (binding.titleEditTextView.editText.text.isNullOrEmpty()) 0.4f else 1f
        }

        if (!hasTorratixRule) {
            binding.deleteButton.visibility = View.INVISIBLE
            binding.titleTextView.text = getString(R.string.domo_add_rules)
        }

        binding.closeReportDialogButton.setOnClickListener {
            // A false result means the confirm dialog is now showing and its button does the
            // dismissing.
            if (checkDialogCancelableIfNeed()) dialog?.dismissSafely()
        }

        binding.titleEditTextView.editText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The dimming is only visual: the click handler still runs and reports an empty
                // title with a toast.
                binding.saveAlphaButton.globalAlpha = if (s.isNullOrEmpty()) 0.4f else 1f
            }

        })

        binding.saveAlphaButton.setOnSingleClickListener {
            val context = context ?: return@setOnSingleClickListener
            val torratixId = torratixId ?: return@setOnSingleClickListener

            // An empty title stops here, before any length check or request.
            if (binding.titleEditTextView.editText.text.isNullOrEmpty()) {
                showToast(getString(R.string.torratix_rule_title_can_not_empty), ToastStyle.ERROR)
                return@setOnSingleClickListener
            }

            // The title and report reason are bounded by ruleTitleLengthRange; the description is
            // bounded by RULE_DESCRIPTION_LENGTH_RANGE.
            if (binding.titleEditTextView.editText.text.toString().weightedLength() >
                InputLimits.ruleTitleLengthRange.endInclusive
            ) {
                showToast(
                    getString(
                        R.string.torratix_rules_title_upper_bound_limit_error_format,
                        InputLimits.ruleTitleLengthRange.endInclusive.toInt()
                    ),
                    ToastStyle.ERROR
                )
                return@setOnSingleClickListener
            }

            // A value whose weightedLength equals endInclusive passes, and only a length above the
            // bound is rejected; each check shows its bound in the toast and stops at the first
            // failure.
            if (binding.descriptionEditTextView.editText.text.toString().weightedLength() >
                InputLimits.RULE_DESCRIPTION_LENGTH_RANGE.endInclusive
            ) {
                showToast(
                    getString(
                        R.string.torratix_rules_description_upper_bound_limit_error_format,
                        InputLimits.RULE_DESCRIPTION_LENGTH_RANGE.endInclusive.toInt()
                    ),
                    ToastStyle.ERROR
                )
                return@setOnSingleClickListener
            }

            if (binding.reportReasonEditTextView.editText.text.toString().weightedLength() >
                InputLimits.ruleTitleLengthRange.endInclusive
            ) {
                showToast(
                    getString(
                        R.string.torratix_rules_report_season_upper_bound_limit_error_format,
                        InputLimits.ruleTitleLengthRange.endInclusive.toInt()
                    ),
                    ToastStyle.ERROR
                )
                return@setOnSingleClickListener
            }

            // The loading dialog appears only after every check passes, and each success and
            // failure callback below dismisses it.
            val loadingDialog = DomoLoadingView.createLoadingDialog(context)
            loadingDialog.showSafely()

            // ruleId, not torratixRule, picks the request, so a sheet opened with a rule but no
            // ruleId still sends a create.
            ruleId?.let { id ->
                val newTorratixRule = TorratixRuleUpdate(
                    torratixId = torratixId,
                    title = binding.titleEditTextView.editText.text.toString(),
                    description = binding.descriptionEditTextView.editText.text.toString(),
                    reportingAllowed = binding.switchButton.isChecked,
                    reasonForReporting = binding.reportReasonEditTextView.editText.text.toString(),
                    ruleId = id
                )
                // On failure the sheet stays open with the user's input, and nothing is written to
                // the view model.
                presenter.update(
                    newTorratixRule,
                    success = { rule ->
                        loadingDialog.dismissSafely()
                        viewModel.addOrUpdateRule(rule)
                        dialog?.dismissSafely()
                    },
                    failure = { loadingDialog.dismissSafely() }
                )
            } ?: kotlin.run {
                val newTorratixRule = TorratixRuleCreate(
                    torratixId = torratixId,
                    title = binding.titleEditTextView.editText.text.toString(),
                    description = binding.descriptionEditTextView.editText.text.toString(),
                    reportingAllowed = binding.switchButton.isChecked,
                    reasonForReporting = binding.reportReasonEditTextView.editText.text.toString()
                )
                presenter.create(
                    newTorratixRule,
                    success = { rule ->
                        loadingDialog.dismissSafely()
                        viewModel.addOrUpdateRule(rule)
                        dialog?.dismissSafely()
                    },
                    failure = { loadingDialog.dismissSafely() }
                )
            }
        }

        binding.deleteButton.setOnClickListener {
            val context = context ?: return@setOnClickListener
            // In add mode ruleId is null, so this button does nothing even if it were visible.
            val ruleId = ruleId ?: return@setOnClickListener
            val torratixId = torratixId ?: return@setOnClickListener
            // Created before the confirmation, but shown only once the user confirms.
            val loadingDialog = DomoLoadingView.createLoadingDialog(context)
            DialogFactory.showDeleteRulesDialog(context) {
                loadingDialog.showSafely()
                // The bulk update carries every known rule id except this one, plus a list holding
                // only this id. With rules a, b and c and ruleId b, it sends [a, c] and [b]. If
                // the view model holds no list, the first list is empty.
                presenter.bulkUpdate(
                    TorratixRuleBulkUpdate(torratixId, viewModel.rules.value.orEmpty().map { it.id } - ruleId, listOf(ruleId)),
                    success = {
                        loadingDialog.dismissSafely()
                        viewModel.removeRule(ruleId)
                        dialog?.dismissSafely()
                    },
                    failure = { loadingDialog.dismissSafely() }
                )
            }
        }
    }

    private fun showToast(msg: String, style: ToastStyle) {
        val context = context ?: return
        // Cancelling the previous toast first keeps quick repeated errors from stacking on screen.
        toast?.cancel()
        toast = ToastBuilder(context)
            .setStyle(style)
            .setText(msg)
            .build()
        toast?.show()
    }

    /**
     * The binding is inflated here rather than in onCreateView, because the content view is set
     * directly on the dialog below.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = DomoBottomSheetDialog(requireContext(), theme)
        _binding = TorratixRuleEditorFragmentBinding.inflate(LayoutInflater.from(context))
        initView()
        // The outline runs one radius past the bottom edge, so only the top two corners show as
        // rounded and the bottom stays square.
        binding.root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val radius = ScreenUtils.dpToPx(16).toFloat()
                outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
            }
        }
        binding.root.clipToOutline = true
        dialog.setContentView(binding.root)
        val bottomSheet = dialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )

        bottomSheet?.run {
            // Clearing the default sheet background lets the rounded outline of the content show
            // through.
            background = null

            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The sheet fills the height except for a 12 dp gap at the top.
                height = ViewGroup.LayoutParams.MATCH_PARENT
                setMargins(
                    0,
                    ScreenUtils.dpToPx(12),
                    0,
                    0
                )
            }

            behavior = dialog.behavior
            val displayMetrics = DisplayMetrics()
            (dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
                .getMetrics(displayMetrics)

            // A peek height equal to the whole display height, with dragging off and the state set
            // to expanded, keeps the sheet fully open and stops it from being swiped down.
            behavior?.peekHeight = displayMetrics.heightPixels
            behavior?.isDraggable = false
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Hands the same unsaved-changes check used by the close button to the dialog's willCancel
        // hook.
        dialog.willCancel = { checkDialogCancelableIfNeed() }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference, so binding must not be read after this point.
        _binding = null
    }

    override fun pageStateDidChange(old: PageState, new: PageState) {

    }

    override fun pageStateView(state: PageState): View? {
        return null
    }

}
