/*
 * Collects a written report, and for infringement reports up to nine photos, in a full-height
 * bottom sheet, then sends it through ReportSubmitter. The arguments written by newInstance are
 * read back in onCreateDialog and initView: the report type decides which views show, and the
 * target type and id build the submitter. Camera shots (passed through the cropper), gallery
 * picks, preview changes and deletes all edit the shared images list, which is then pushed to the
 * picker view. On commit the text is checked, infringement images without a remote copy are
 * uploaded first, and a successful post dismisses this sheet and a parent bottom sheet.
 */
package com.talribex.community.report

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.camera.SimpleCameraActivity
import com.talribex.community.DimoCommunity
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.createPost.MultiImagePickerView
import com.talribex.community.createPost.PostImageCropActivity
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.ReportDescriptionFragmentBinding
import com.talribex.community.service.model.CommonReportCreate
import com.talribex.community.service.model.DomoImage
import com.talribex.community.usercenter.UserCenter
import com.talribex.photopicker.PhotoPickerActivity
import com.talribex.photopicker.model.PreviewImage
import com.talribex.photopicker.preview.PreviewActivity
import app.prirozo.EditorImage
import photo.upload.LocalImage as ImageSource
import rx.DialogUtils
import app.util2.KeyboardUtils
import app.util2.ScreenUtils
import app.ui.effects.clipToRoundedOutline
import app.photopicker.ImagePreviewPresenter
import app.permission.ImageActionSheet
import app.permission.requestStoragePermissions
import app.permission.ToastBuilder
import app.permission.ToastBuilder.ToastStyle
import analytics3.UploadImageType
import permissions.dispatcher.ktx.PermissionsRequester
import report.ReportSubmitter
import report.ReportTargetType
import report.ReportType
import java.util.UUID

class ReportDescriptionFragment : BottomSheetDialogFragment(),
    MultiImagePickerView.Listener, ImagePreviewPresenter.SelectionListener {

    /**
     * Set in onCreateDialog and cleared in onDestroyView; the binding getter throws if it is read
     * outside that span, including from late result callbacks.
     */
    private var _binding: ReportDescriptionFragmentBinding? = null

    private val binding get() = _binding!!

    /**
     * Starts as INFRINGEMENT and is overwritten from the arguments in initView.
     */
    private var reportType: ReportType = ReportType.INFRINGEMENT

    /**
     * Assigned in onCreateDialog after initView; commitReport and uploadImages read its targetId.
     */
    private lateinit var presenter: ReportSubmitter

    /**
     * Mirrors the edit text through afterTextChanged; the commit button and commitReport test this
     * copy, not the view.
     */
    private var content = ""

    /**
     * Each entry pairs a local image with an optional remote image; a null remoteImage marks an
     * image that still has to be uploaded.
     */
    private var images = mutableListOf<EditorImage>()

    private var hud: Dialog? = null

    private var toast: Toast? = null

    private lateinit var showPhotoPicker: PermissionsRequester

    /**
     * A result from the camera is sent on to the cropper, and a null result ends the chain. The
     * crop launcher is declared below but is only read when this callback runs, after both fields
     * exist.
     */
    private val simpleCameraResultLauncher =
        registerForActivityResult(SimpleCameraActivity.ResultContract()) { uri ->
            uri ?: return@registerForActivityResult
            postImageCropResultLauncher.launch(uri)
        }

    private val postImageCropResultLauncher =
        registerForActivityResult(PostImageCropActivity.ResultContract()) { result ->
            result ?: return@registerForActivityResult
            // A crop error drops the image and leaves the picker view as it was.
            if (result.error != null) {
                return@registerForActivityResult
            }

            result.uri?.let {
                // A random id is the image's identity; preview selections and upload results are
                // matched back to it.
                val id = UUID.randomUUID().toString()
                images.add(EditorImage(null, ImageSource(id, it)))
            }
            binding.multiImagePickerView.setData(images)
        }

    private val pickImageFromGalleryResult =
        registerForActivityResult(PhotoPickerActivity.ResultContract()) { data ->
            data ?: return@registerForActivityResult
            // Gallery picks use the media id as the local id.
            data.forEach {
                images.add(
                    EditorImage(
                        null,
                        ImageSource(
                            it.mediaId.toString(),
                            it.toUri()
                        )
                    )
                )
            }
            binding.multiImagePickerView.setData(images)
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only a BottomSheetDialog gets content and setup; any other dialog is returned as it is.
        if (dialog !is BottomSheetDialog) {
            return dialog
        }

        // The view is inflated here and not in onCreateView, and it has to exist before initView
        // touches it.
        _binding = ReportDescriptionFragmentBinding.inflate(LayoutInflater.from(context))

        initView()

        // A missing target type falls back to POST, and a missing target id becomes an empty
        // string.
        val type =
            arguments?.getSerializable("extra_report_target_type") as? ReportTargetType
                ?: ReportTargetType.POST
        val targetId = arguments?.getString("extra_target_id") ?: ""
        presenter = ReportSubmitter(type, targetId)

        dialog.setContentView(binding.root)

        val bottomSheet: View? =
            dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            // Clearing the container background lets the layout's own rounded background show. The
            // sheet fills the height and sits 12dp below the top.
            it.background = null
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.setMargins(0, ScreenUtils.dpToPx(12), 0, 0)
            it.layoutParams = params

            val displayMetrics = DisplayMetrics()
            val windowManager = dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val height = displayMetrics.heightPixels

            // With the peek height set to the full display height, dragging turned off and the
            // state expanded, the sheet opens fully and cannot be swiped away, so the back button
            // is the way out.
            dialog.behavior.peekHeight = height
            dialog.behavior.isDraggable = false
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.backButton.setOnClickListener {
            DialogUtils.dismiss(dialog)
        }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onClickDeleteButton(index: Int) {
        // Only the list changes here; removeAt throws if the index is out of range.
        images.removeAt(index)
    }

    override fun onClickAddPhotoButton() {
        val context = context ?: return
        // A report holds at most 9 images.
        val maxSelectCount = 9 - images.size
        if (maxSelectCount < 1) {
            return
        }

        val sheet =
            ImageActionSheet.create(context, object : ImageActionSheet.Callback {
                override fun onCamera() {
                    // The two strings are the permission explanations for the camera screen, shown
                    // before the fade transition.
                    simpleCameraResultLauncher.launch(
                        SimpleCameraActivity.PermissionMessage(
                            getString(R.string.domo_permission_usage_capture_feedback_image),
                            getString(R.string.domo_permission_usage_pick_feedback_image)
                        )
                    )
                    activity?.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )

                }

                override fun onPhotoLibrary() {
                    // Runs the storage permission request; the gallery opens from the granted
                    // callback set up in initView.
                    showPhotoPicker.launch()
                }

                override fun onCancel() {

                }
            })
        sheet.show()
    }

    override fun onClickImage(position: Int) {
        val context = context ?: return

        // The same preview list is passed twice, built from local ids, so selection changes can be
        // matched back in onSelectedImagesChange.
        val previewImages =
            images.map { PreviewImage(it.localImage.id, it.localImage.uri) }
        val presenter =
            ImagePreviewPresenter(
                context,
                9,
                previewImages,
                previewImages,
                this
            )
        context.startActivity(
            PreviewActivity.createIntent(
                context,
                PreviewActivity.Params(previewImages, 1, position),
                presenter
            )
        )
    }

    override fun onSelectedImagesChange(images: List<PreviewImage>) {
        // Keeps only the images whose ids are in the selection, in selection order, and reuses the
        // existing objects so their remote refs stay. For example, images A, B, C with selection
        // [C, A] become [C, A].
        this.images =
            images.mapNotNull { preview -> this.images.find { it.localImage.id == preview.id } }
                .toMutableList()
        binding.multiImagePickerView.setData(this.images)
    }

    override fun onStart() {
        super.onStart()
        // post delays hiding the keyboard until queued main-thread work has run and the edit text
        // is attached.
        binding.editTextView.editText.post {
            KeyboardUtils.hideKeyboard(binding.editTextView.editText)
        }
    }

    // ---- View Responders

    private fun dismissParentDialogFragment() {
        parentFragment.let {
            // A null parent also fails the type check, so this returns when the sheet has no
            // bottom-sheet parent.
            if (it !is BottomSheetDialogFragment || it.isDetached) {
                return
            }
            it.dialog?.let { dialog->
                DialogUtils.dismiss(dialog)
            }
        }
    }

    private fun hideHUD() {
        hud?.let {
            DialogUtils.dismiss(it)
        }
        // Safe to call when no HUD is showing; it only clears the reference.
        hud = null
    }

    private fun initView() {
        val context = context ?: return
        reportType = arguments?.getSerializable(EXTRA_REPORT_TYPE) as? ReportType
            ?: ReportType.INFRINGEMENT
        // Infringement shows the tips and image picker; OTHER hides them; every other type hides
        // them too and uses the generic report title.
        when (reportType) {
            ReportType.INFRINGEMENT -> {
                binding.infringementTipsTextView.visibility = View.VISIBLE
                binding.multiImagePickerView.visibility = View.VISIBLE
                binding.titleTextView.text = reportType.localizedLabel(context)
                // Seeds content with any text already in the field.
                content = binding.editTextView.editText.text.toString()
            }
            ReportType.OTHER -> {
                binding.infringementTipsTextView.visibility = View.GONE
                binding.multiImagePickerView.visibility = View.GONE
                binding.titleTextView.text = reportType.localizedLabel(context)
            }
            else -> {
                binding.infringementTipsTextView.visibility = View.GONE
                binding.multiImagePickerView.visibility = View.GONE
                binding.titleTextView.text = getString(R.string.report_text)
            }
        }
        clipToRoundedOutline(binding.rootView, ScreenUtils.dpToPx(16))
        // The field is capped at the top of the allowed range, and commitReport checks the same
        // bound again.
        binding.editTextView.maxLength = InputLimits.CHAR_COUNT_RANGE.endInclusive
        clipToRoundedOutline(binding.editTextView, ScreenUtils.dpToPx(16))
        binding.editTextView.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty field only dims the button; it stays clickable, and the click handler
                // below reports the empty text.
                if (s.isNullOrEmpty()) {
                    binding.commitButton.alpha = 0.4f
                } else {
                    binding.commitButton.alpha = 1.0f
                }
                content = binding.editTextView.editText.text.toString()
            }
        })
        binding.commitButton.setOnClickListener {
            if (content.isEmpty()) {
                showToast(
                    getString(R.string.report_content_can_not_empty),
                    ToastStyle.ERROR,
                )
                return@setOnClickListener
            }
            commitReport()
        }

        binding.multiImagePickerView.listener = this
        // Only the last lambda acts. It works out the free slots when permission is granted, so 4
        // images allow up to 5 more picks.
        showPhotoPicker = requestStoragePermissions(
            getString(R.string.domo_permission_usage_pick_post_image),
            {},
            {},
            {
                val maxSelectCount = 9 - images.size
                pickImageFromGalleryResult.launch(PhotoPickerActivity.ResultContract.Params(maxSelectCount))
            },
            DimoCommunity.isDebugEnabled(),
        )
    }

    /**
     * Hides the HUD first so a failure never leaves the loading view on screen.
     */
    private fun onRequestFail(@StringRes messageRes: Int) {
        hideHUD()
        if (context != null) {
            showToast(getString(messageRes), ToastStyle.ERROR)
        }
    }

    private fun showHUD() {
        // Any earlier HUD is dismissed so that only one is tracked at a time.
        hud?.let {
            DialogUtils.dismiss(it)
        }

        val context = context ?: return
        hud = DomoLoadingView.create(context)

        hud?.let {
            DialogUtils.show(it)
        }
    }

    private fun showToast(text: String, style: ToastStyle) {
        val context = context ?: return
        // Cancelling the previous toast keeps messages from queueing behind each other.
        toast?.cancel()
        toast = ToastBuilder(context).setStyle(style).setText(text).build()
        toast?.show()
    }

    // ---- Networking

    private fun commitReport() {
        val context = context ?: return
        // Without a logged-in user's token the commit quietly does nothing.
        val token = UserCenter.instance.currentUser?.token ?: return
        if (content.length > InputLimits.CHAR_COUNT_RANGE.endInclusive) {
            // No HUD is showing yet, so the hideHUD inside onRequestFail does nothing here.
            onRequestFail(R.string.text_length_upper_limit_error)
            return
        }
        if (reportType != ReportType.INFRINGEMENT) {
            // Non-infringement reports send only text, with an empty image list and no HUD.
            post(CommonReportCreate(presenter.targetId, reportType, content, listOf()))
            return
        }
        showHUD()
        // Uploads run when any image lacks a remote ref; otherwise the stored URLs are sent, and
        // no images means an empty list.
        val shouldUploadImages = images.find { it.remoteImage == null } != null
        if (shouldUploadImages) {
            uploadImages(context, presenter.targetId, token)
        } else {
            post(
                CommonReportCreate(
                    presenter.targetId,
                    reportType,
                    content,
                    images.mapNotNull { it.remoteImage?.url })
            )
        }
    }

    private fun uploadImages(context: Context, targetId: String, token: String) {
        // Results are matched back by localImageId == localImage.id. An image with no returned
        // result keeps a null remote ref and is left out by mapNotNull.
        val needUploadImages = images.filter { it.remoteImage == null }
        DimoCommunity.imageEncoder()?.uploadImages(
            context,
            UploadImageType.REPORT,
            token,
            needUploadImages.map { it.localImage },
            {
                // Writing the remote image back onto each matched entry means a later commit will
                // not upload it again.
                it.forEach { uploaded ->
                    images.find { it.localImage.id == uploaded.localImageId }?.remoteImage =
                        DomoImage(uploaded.uri, uploaded.width, uploaded.height)
                }
                post(CommonReportCreate(targetId, reportType, content, images.mapNotNull { it.remoteImage?.url }))
                Log.d("PostEditor", "upload post images success: $it")
            },
            {
                onRequestFail(R.string.create_failure)
                Log.e("PostEditor", "upload images fail: $it")
            }
        )
    }

    private fun post(report: CommonReportCreate) {
        // On success the HUD is hidden, a toast confirms, and both the parent sheet and this
        // dialog are dismissed; on failure a network error toast shows.
        presenter.submit(report, {
            hideHUD()
            if (context != null) {
                showToast(getString(R.string.report_success), ToastStyle.NORMAL)
            }
            dismissParentDialogFragment()
            dialog?.let {
                DialogUtils.dismiss(it)
            }
        }, {
            onRequestFail(R.string.common_error_network)
        })
    }

    companion object {
        const val EXTRA_REPORT_TYPE = "extra_type_position"

        fun newInstance(
            reportType: ReportType,
            reportTargetType: ReportTargetType,
            targetId: String?
        ): ReportDescriptionFragment =
            ReportDescriptionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_REPORT_TYPE, reportType)
                    putSerializable("extra_report_target_type", reportTargetType)
                    // A null targetId is stored as null and read back as an empty string in
                    // onCreateDialog.
                    putString("extra_target_id", targetId)
                }
            }
    }
}
