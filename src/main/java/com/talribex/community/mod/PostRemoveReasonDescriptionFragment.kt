/*
 * Shows a bottom sheet where a moderator types a free-text reason for removing the posts whose ids
 * come from newInstance, then submits the removal. onCreateDialog inflates the binding, calls
 * initView to wire the views, and sizes the sheet. The confirm button checks the text and calls
 * updateModPostStatus, which shows a loading dialog while the repository sends the request. On
 * success it broadcasts a ModRemovePostsEvent and closes both this sheet and a parent bottom
 * sheet; on failure it shows a network error toast and leaves the sheet open. The binding exists
 * only after onCreateDialog, so initView must run after the inflate.
 */
package com.talribex.community.mod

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
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.DimoCommunity
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.createcommunity.DomoCountingEditTextView
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.PostRemoveReasonDescriptionFragmentBinding
import com.talribex.community.service.model.ModPostStatusIn
import com.talribex.community.service.model.ModProcessStatusUpdate
import com.talribex.community.service.model.ModRemoveReasonType
import com.talribex.community.web.DomoWebActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import app.ui.effects.clipToOutline
import app.posts.createNetworkErrorToast
import app.events.ModRemovePostsEvent
import rx.DialogUtils
import rx.setOnSingleClickListener
import app.domo.usercenter.LinkUrls
import app.community.mod.TorratixRulesRepository
import app.util2.ScreenUtils
import app.permission.ToastBuilder

class PostRemoveReasonDescriptionFragment : BottomSheetDialogFragment() {
    companion object {
        private const val EXTRA_POST_IDS = "extra_post_ids"

        /**
         * The ids travel in the arguments bundle, so they survive fragment recreation; initView
         * reads them back.
         */
        fun newInstance(postIds: ArrayList<String>): PostRemoveReasonDescriptionFragment {
            val fragment = PostRemoveReasonDescriptionFragment()
            val bundle = Bundle()
            bundle.putStringArrayList(EXTRA_POST_IDS, postIds)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: PostRemoveReasonDescriptionFragmentBinding? = null
    /**
     * Valid only after onCreateDialog has set _binding; reading it earlier throws.
     */
    private val binding get() = _binding!!
    /**
     * Kept so that the next showToast can cancel the previous toast instead of queuing behind it.
     */
    private var toast: Toast? = null
    private val presenter = TorratixRulesRepository()
    private var postIds: List<String> = listOf()

    /**
     * Does nothing unless this sheet is a child of a BottomSheetDialogFragment that is still
     * attached.
     */
    private fun dismissParentDialogFragment() {
        val parentFragment = parentFragment
        val parentSheet = (if (parentFragment is BottomSheetDialogFragment) {
            parentFragment
        } else {
            return
        })
        if (parentSheet.isDetached) {
            return
        }
        parentSheet.dialog?.let {
            DialogUtils.dismiss(it)
        }

    }


    private fun initView() {

        binding.confirmButton.clipToOutline()

        // A missing argument gives an empty list, and updateModPostStatus then returns without
        // sending anything.
        postIds = arguments?.getStringArrayList(EXTRA_POST_IDS)?.toList() ?: listOf()

        // The outline reaches past the bottom edge so only the top corners are rounded
        binding.root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val radius = ScreenUtils.dpToPx(28)
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height + radius,
                    radius.toFloat()
                )
            }
        }
        binding.root.clipToOutline = true

        // Closes only this sheet; a parent sheet stays open.
        binding.collapsedArrowButton.setOnSingleClickListener {
            dialog?.apply {
                DialogUtils.dismiss(this)
            }
        }
        binding.removeReasonHelpButton.setOnSingleClickListener {
            context?.apply {
                this.startActivity(
                    DomoWebActivity.createIntent(
                        this,
                        LinkUrls.REMOVAL_REASON_URI.toString()
                    )
                )
            }
        }

        if (DimoCommunity.shouldHideHelpButton()) {
            binding.removeReasonHelpButton.visibility = View.GONE
        }

        binding.editTextView.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Only the colour changes: grey while the text is empty, green once it has any
            // character. The button stays clickable, so emptiness is checked again on click.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                context?.let {
                    binding.confirmButton.setBackgroundColor(
                        ContextCompat.getColor(
                            it,
                            if (s.isNullOrEmpty()) {
                                R.color.separator_view_color
                            } else {
                                R.color.domo_static_green
                            }
                        )
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // The input cap and the check on confirm both use the upper bound of InputLimits.CHAR_COUNT_RANGE.
        binding.editTextView.maxLength = InputLimits.CHAR_COUNT_RANGE.endInclusive.toInt()

        binding.editTextView.countingMode = DomoCountingEditTextView.CountingMode.TEXT_LENGTH

        binding.confirmButton.setOnSingleClickListener {
            // An empty reason is never sent; an error toast is shown instead.
            if (binding.editTextView.text.isEmpty()) {
                showToast(R.string.report_content_can_not_empty, ToastBuilder.ToastStyle.ERROR)
                return@setOnSingleClickListener
            }

            // A reason longer than the bound is rejected: with a bound of 300, 300 characters pass
            // and 301 show the length error.
            if (binding.editTextView.text.toString().length > InputLimits.CHAR_COUNT_RANGE.endInclusive) {
                showToast(R.string.text_length_upper_limit_error, ToastBuilder.ToastStyle.ERROR)
                return@setOnSingleClickListener
            }

            updateModPostStatus()
        }

    }

    /**
     * Returns silently when the fragment has no context, for example after it is detached.
     */
    private fun showToast(
        @StringRes id: Int,
        style: ToastBuilder.ToastStyle,
    ) {
        val context = context ?: return
        toast?.cancel()
        val text = getString(id)

        toast = ToastBuilder(context)
            .setStyle(style)
            .setText(text)
            .build()
        toast?.show()
    }

    private fun updateModPostStatus() {
        val context = context ?: return
        // With no ids there is no request and no message to the user.
        if (postIds.isEmpty()) {
            return
        }

        // The loading dialog is dismissed in both the success and the failure callback.
        val removePostsDialog = DomoLoadingView.createLoadingDialog(context);
        DialogUtils.show(removePostsDialog);
        // The removal is sent with the REMOVED status, the OTHER reason type and the typed text as
        // the description.
        presenter.updatePostStatus(
            ModPostStatusIn(
                postIds,
                ModProcessStatusUpdate.REMOVED,
                ModRemoveReasonType.OTHER.raw,
                null,
                binding.editTextView.text.toString(),
            ),
            {
                DialogUtils.dismiss(removePostsDialog)

                // Listeners receive the same ids and text that were sent, so they can update their
                // lists without reloading.
                LiveEventBus.get(ModRemovePostsEvent::class.java).post(
                    ModRemovePostsEvent(
                        postIds,
                        ModRemoveReasonType.OTHER,
                        binding.editTextView.text.toString()
                    )
                )
                // The parent sheet is closed first, then this sheet.
                dismissParentDialogFragment()
                dialog?.let {
                    DialogUtils.dismiss(it)
                }


            },
            {
                // The sheet stays open with its text, so the user can retry.
                DialogUtils.dismiss(removePostsDialog)
                this@PostRemoveReasonDescriptionFragment.context?.let {
                    ToastBuilder.createNetworkErrorToast(it).show()
                }
            }
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Any other dialog type is returned as is, without inflating the binding or running
        // initView.
        if (dialog !is BottomSheetDialog) {
            return dialog
        }
        // The layout is inflated here rather than in onCreateView because the sheet's content is
        // set directly on the dialog.
        _binding = PostRemoveReasonDescriptionFragmentBinding.inflate(LayoutInflater.from(context))

        initView()

        dialog.setContentView(binding.root)

        // The material sheet container loses its background, so the root view's rounded outline
        // sets the visible shape.
        dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheet ->
            bottomSheet.background = null
            with(bottomSheet.layoutParams as ViewGroup.MarginLayoutParams) {
                height = ScreenUtils.dpToPx(546)
                bottomSheet.layoutParams = this
            }
            val displayMetrics = DisplayMetrics()
            (dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                displayMetrics
            )
            // The peek height is the full screen height and the sheet opens expanded without
            // dragging, so it can't be swiped down. It closes only through the arrow or the back
            // button, or after a successful submit.
            dialog.behavior.peekHeight = displayMetrics.heightPixels
            dialog.behavior.isDraggable = false
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.backButton.setOnClickListener {
            DialogUtils.dismiss(dialog)
        }


        return dialog
    }
}
