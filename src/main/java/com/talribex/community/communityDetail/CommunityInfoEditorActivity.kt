/*
 * Lets the user edit a community's details: its icon, banner, member and moderator aliases, and
 * description. It loads TorratixDetail for the id from the intent and wraps it in an
 * EditableTorratix, which is the one piece of state that every handler reads and writes. Text
 * edits, the alias dialog and picked images go into that object as drafts or pending images, and
 * the save button is enabled only while hasUpdates() is true. Saving checks the description length
 * and shows the HUD. It then uploads a pending icon and then a pending banner one at a time, each
 * upload callback calling uploadImagesIfNeeded again, before sending a ModCommunityUpdate. On
 * success it sends a local broadcast, shows a toast and finishes.
 */
package com.talribex.community.communityDetail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.talribex.camera.SimpleCameraActivity
import com.talribex.community.DimoCommunity
import com.talribex.community.InputLimits
import com.talribex.community.createcommunity.DomoCountingEditTextView
import com.talribex.community.createcommunity.DomoSquareCropActivity
import com.talribex.community.databinding.CommunityInfoEditorActivityBinding
import com.talribex.community.databinding.TorratixImagePickerBottomSheetDialogBinding
import com.talribex.community.infoeditor.BaseEditInfoActivity
import com.talribex.community.infoeditor.BaseEditInfoActivity.ImageType
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.ModCommunityUpdate
import com.talribex.community.service.model.ModUpdateTorratixInfoErrorCode
import com.talribex.community.service.model.TorratixDetail
import com.talribex.community.usercenter.UserCenter
import com.talribex.uikit.dialog.InputDialogView
import analytics3.AppRouter
import analytics3.LengthBound
import analytics3.TextLengthValidator
import analytics3.UploadImageType
import api.DomoServiceFactory
import app.domo.usercenter.LinkUrls
import app.permission.ToastBuilder
import app.permission.ToastBuilder.ToastStyle
import app.posts.addTorratixPrefix
import app.cydetro.EditableTorratix
import app.prirozo.EditorImage
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import photo.upload.LocalImage as ImageSource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.DialogUtils
import rx.setOnSingleClickListener
import rx.dismissSafely
import rx.showSafely
import java.util.UUID

class CommunityInfoEditorActivity : BaseEditInfoActivity() {

    /**
     * Chooses which alias the shared input dialog edits. Each cell's click handler assigns it just
     * before showInputDialog reads it.
     */
    enum class InputType(val raw: String) {
        MEMBER_NICKNAME("member_nickname"),
        MODERATOR_NICKNAME("moderator_nickname"),
        ;
    }

    companion object {
        /**
         * Log tag used by the update and upload paths.
         */
        const val TAG = "TorratixInfoEditor"
    }

    private lateinit var binding: CommunityInfoEditorActivityBinding

    /**
     * Read from the "torratixId" intent extra in onCreate.
     */
    private var torratixId: String? = null
    /**
     * Assigned only by the two alias cell handlers. Both assign it before calling showInputDialog,
     * which is the only path that reads it.
     */
    private lateinit var inputType: InputType
    /**
     * Null until fetchTorratixDetail succeeds. It holds the loaded values together with drafts and
     * pending images, and every view read goes through it with safe calls.
     */
    private var editableTorratix: EditableTorratix? = null

    private fun fetchTorratixDetail() {
        // Without a logged-in user or a torratixId, nothing is fetched and the screen keeps its
        // empty state.
        val token = UserCenter.currentUserProvider().currentUser?.token ?: return
        val torratixId = this.torratixId ?: return
        // A service is built for each request with the current user's token.
        DomoServiceFactory.createDomoService(token)
            .getTorratixDetail(torratixId)
            .enqueue(object : Callback<DomoResult<TorratixDetail>> {
            // A transport failure shows the generic network error, and the screen keeps whatever
            // it already shows.
            override fun onFailure(call: Call<DomoResult<TorratixDetail>>, t: Throwable) {
                val message = getString(com.talribex.community.R.string.common_error_network)
                showToast(message, ToastStyle.ERROR)
            }

            override fun onResponse(
                call: Call<DomoResult<TorratixDetail>>,
                response: Response<DomoResult<TorratixDetail>>
            ) {
                // Retrofit gives a null body for a non-2xx response, so that case returns without
                // any message.
                val data = response.body() ?: return

                // A 2xx response whose code is non-zero still counts as a failure and gets the
                // generic error.
                if (data.code != 0) {
                    val message = getString(com.talribex.community.R.string.common_error_network)
                    showToast(message, ToastStyle.ERROR)
                    return
                }

                // The loaded detail replaces editableTorratix and the whole screen is redrawn from
                // it.
                setEditableTorratix(EditableTorratix(data.data))
            }
        })
    }


    /**
     * Wires the views and their listeners. onCreate runs it right after the fetch is enqueued,
     * usually before any data arrives.
     */
    private fun initView() {
        // This runs before the TextWatcher below is attached, so setting the description text here
        // does not write a draft. With no data yet it shows an empty name, the default alias
        // labels and an empty description.
        updateView()

        // Saving stays disabled until refreshCompleteButton finds updates in editableTorratix.
        binding.saveButton.isEnabled = false
        // Length is counted in DOMO_BYTES_LENGTH units rather than characters, and maxLength below
        // uses that mode.
        binding.editTextView.countingMode = DomoCountingEditTextView.CountingMode.DOMO_BYTES_LENGTH
        // The limit is the upper end of InputLimits.TORRATIX_DESCRIPTION_LENGTH_RANGE, counted in the DOMO_BYTES_LENGTH
        // mode set just above.
        binding.editTextView.maxLength = InputLimits.TORRATIX_DESCRIPTION_LENGTH_RANGE.endInclusive.toInt()
        // The text box and the alias cell group are both clipped to a 16dp rounded outline.
        binding.editTextView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.cellContainer.clipToRoundedOutline(ScreenUtils.dpToPx(16))

        // Each alias cell sets inputType first, because showInputDialog picks its title, hint and
        // target alias from it.
        binding.cellModeratorNickname.setOnSingleClickListener {
            inputType = InputType.MODERATOR_NICKNAME
            showInputDialog()
        }
        binding.cellMemberNickname.setOnSingleClickListener {
            inputType = InputType.MEMBER_NICKNAME
            showInputDialog()
        }
        binding.saveButton.setOnSingleClickListener {
            updateCommunity()
        }
        // The banner uses the inherited showImagePicker with BANNER. The avatar instead opens the
        // custom bottom sheet that showTorratixImagePickerDialog builds.
        binding.editBannerView.setOnSingleClickListener {
            showImagePicker(ImageType.BANNER)
        }
        binding.avatarImageViewContainer.setOnSingleClickListener {
            showTorratixImagePickerDialog()
        }

        // Only afterTextChanged does any work. It fires for typing and also for the setText in
        // updateView.
        binding.editTextView.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // With no editableTorratix the text is not stored anywhere. refreshCompleteButton
                // then keeps saving disabled, because the null falls back to false.
                editableTorratix?.description?.updateDraft(
                    binding.editTextView.editText.text.toString()
                )
                refreshCompleteButton()
            }
        })
    }

    /**
     * Stores the picked image as a pending EditorImage that has a fresh random UUID id and no
     * remote image. The id and uri are what the later upload sends. If editableTorratix is still
     * null, the pick is dropped, but the view is still redrawn.
     */
    override fun onImagePicked(imageUri: Uri, imageType: ImageType) {
        when (imageType) {
            ImageType.ICON -> {
                val pendingIcon = editableTorratix?.icon
                pendingIcon?.pending =
                    EditorImage(
                        remoteImage = null,
                        localImage = ImageSource(UUID.randomUUID().toString(), imageUri)
                    )
            }

            ImageType.BANNER -> {
                val pendingBanner = editableTorratix?.bannerImage
                pendingBanner?.pending =
                    EditorImage(
                        remoteImage = null,
                        localImage = ImageSource(UUID.randomUUID().toString(), imageUri)
                    )
            }
        }

        // The redraw shows the new local image at once. Its description setText also leads on to
        // refreshCompleteButton.
        updateView()
    }

    /**
     * Enabled means hasUpdates() is true. A null editableTorratix counts as no updates, so the
     * button is shown at 0.4 alpha and disabled.
     */
    private fun refreshCompleteButton() {
        val enabled = editableTorratix?.hasUpdates() ?: false
        binding.saveButton.globalAlpha = if (enabled) 1F else 0.4F
        binding.saveButton.isEnabled = enabled
    }

    /**
     * Sends an intent with only an action and no extras through LocalBroadcastManager, so it
     * reaches receivers registered in this app's process. It is called only after a successful
     * update.
     */
    private fun sendBroadcast() {
        val intent = Intent()
        intent.action = "cool.domo.user.center.torratix.info.did.change"
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Pairs the assignment with a full redraw so the views never show stale data after a fetch.
     */
    private fun setEditableTorratix(value: EditableTorratix) {
        editableTorratix = value
        updateView()
    }

    /**
     * Builds a fresh InputDialogView on each open, prefilled with the alias's current value, or
     * empty when there is none.
     */
    private fun showInputDialog() {
        val customView = InputDialogView(this)
        when (inputType) {
            InputType.MODERATOR_NICKNAME -> {
                customView.setTitle(getString(com.talribex.community.R.string.moderator_nickname))
                customView.editText.hint =
                    getString(com.talribex.community.R.string.input_moderator_nickname_dialog_hint)
                customView.editText.setText(editableTorratix?.moderatorsAlias?.getCurrent() ?: "")
            }

            InputType.MEMBER_NICKNAME -> {
                customView.setTitle(getString(com.talribex.community.R.string.member_nickname))
                customView.editText.hint =
                    getString(com.talribex.community.R.string.input_member_nickname_dialog_hint)
                customView.editText.setText(editableTorratix?.membersAlias?.getCurrent() ?: "")
            }
        }

        // Confirm is given the green color and confirm text, and cancel gets the back text.
        val dialog = DialogUtils.createDialog(this, customView)
        customView.confirmButton.setTextColor(
            ContextCompat.getColor(
                this,
                com.talribex.community.R.color.domo_static_green
            )
        )
        customView.confirmButton.text =
            getString(com.talribex.community.R.string.domo_dialog_confirm_text)
        customView.cancelButton.text = getString(com.talribex.community.R.string.domo_back)
        // TextLengthValidator.checkSignatureLength returns null when the text is acceptable.
        // Otherwise it returns which bound failed and the limit, and the dialog stays open so the
        // user can correct the text.
        customView.confirmButton.setOnClickListener {
            val text = customView.editText.text.toString()
            val lengthRequirement = TextLengthValidator.checkSignatureLength(text)
            if (lengthRequirement != null) {
                val signatureErrorMessage = when (lengthRequirement.typeValue) {
                    // The lower-bound and upper-bound messages both use lengthValue as their
                    // format argument.
                    LengthBound.LOWER_BOUND -> getString(
                        com.talribex.community.R.string.torratix_alias_lower_bound_limit_error_format,
                        lengthRequirement.lengthValue
                    )

                    LengthBound.UPPER_BOUND -> getString(
                        com.talribex.community.R.string.torratix_alias_upper_bound_limit_error_format,
                        lengthRequirement.lengthValue
                    )
                }
                showToast(signatureErrorMessage, ToastStyle.ERROR)
            } else {
                // The accepted text becomes the alias draft, and the cell shows it at once. When
                // the text is empty, the cell shows the default member or moderator label instead.
                when (inputType) {
                    InputType.MEMBER_NICKNAME -> {
                        editableTorratix?.membersAlias?.updateDraft(text)
                        binding.cellMemberNickname.setDetailText(
                            text.ifEmpty { getString(com.talribex.community.R.string.member) }
                        )
                    }

                    InputType.MODERATOR_NICKNAME -> {
                        editableTorratix?.moderatorsAlias?.updateDraft(text)
                        binding.cellModeratorNickname.setDetailText(
                            text.ifEmpty { getString(com.talribex.community.R.string.moderator) }
                        )
                    }
                }
                // A new draft may change hasUpdates(), so the save button is re-evaluated before
                // the dialog closes.
                refreshCompleteButton()
                customView.closeKeyboard()
                dialog.dismissSafely()
            }
        }
        // Cancel stores nothing. The draft and the cell text stay as they were.
        customView.cancelButton.setOnClickListener {
            customView.closeKeyboard()
            dialog.dismissSafely()
        }


        // The keyboard is requested after the dialog is shown, so the edit text can take focus.
        dialog.showSafely()
        customView.requestFocusAndShowKeyboard()
    }

    /**
     * These overrides hand the base class the views it works with.
     */
    override val editTextView: DomoCountingEditTextView
        get() = binding.editTextView
    override val rootView: View
        get() = binding.root
    override val scrollView: NestedScrollView
        get() = binding.scrollView
    /**
     * This is registered in a property initializer, which runs during construction, before the
     * activity is started, as registerForActivityResult requires. A null result returns without
     * any action. An error shows its localized message, or an empty toast when there is no
     * message. A cropped uri goes to onImagePicked as ICON.
     */
    override val avatarCropResultLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(DomoSquareCropActivity.ResultContract()) { result ->
            if (result == null) return@registerForActivityResult

            if (result.error != null) {
                ToastBuilder(this)
                    .setStyle(ToastBuilder.ToastStyle.ERROR)
                    .setText(result.error?.localizedMessage ?: "")
                    .show()

                return@registerForActivityResult
            }

            result.uri?.let {
                this.onImagePicked(it, ImageType.ICON)
            }
        }

    /**
     * Builds a bottom sheet with camera, photo library, material download and cancel actions. Each
     * action dismisses the sheet after it runs.
     */
    private fun showTorratixImagePickerDialog() {
        val dialog = BottomSheetDialog(this)
        val dialogBinding = TorratixImagePickerBottomSheetDialogBinding.inflate(layoutInflater, null, false)

        dialogBinding.cameraButton.setOnSingleClickListener {
            // The inherited currentPickingImageType is set to ICON before the camera or the
            // library is launched.
            currentPickingImageType = ImageType.ICON
            simpleCameraResultLauncher.launch(SimpleCameraActivity.PermissionMessage(
                getString(com.talribex.community.R.string.domo_permission_usage_capture_info_images),
                getString(com.talribex.community.R.string.domo_permission_usage_pick_info_images)
            ))
            dialog.dismissSafely()
        }

        dialogBinding.photoLibraryButton.setOnSingleClickListener {
            currentPickingImageType = ImageType.ICON
            showPhotoLibrary.launch()
            dialog.dismissSafely()
        }

        dialogBinding.domoIconMaterialDownloadButton.setOnSingleClickListener {
            // Opens LinkUrls.WHAT_IS_DOMO_URI through a browser chooser.
            AppRouter.openInBrowserChooser(this, LinkUrls.WHAT_IS_DOMO_URI)
            dialog.dismissSafely()
        }

        // When DimoCommunity hides material download, its button and the separator above it are
        // removed from the layout.
        if (DimoCommunity.isMaterialDownloadHidden()) {
            dialogBinding.domoIconMaterialDownloadButton.visibility = View.GONE
            dialogBinding.separationView0.visibility = View.GONE
        }

        dialogBinding.cancelButton.setOnSingleClickListener {
            dialog.dismissSafely()
        }
        dialog.setContentView(dialogBinding.root)

        // Makes the sheet's parent container transparent so the inflated layout's own background
        // shows. Any exception is only logged, and the sheet is still shown.
        try {
            (dialogBinding.root.parent as? ViewGroup)?.also { parent ->
                parent.setBackgroundResource(android.R.color.transparent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog.showSafely()
    }

    /**
     * Both a token and loaded data are required, and otherwise the tap does nothing. The
     * description is checked only when its draft is non-null. A failed check shows the bound
     * message and stops before the HUD appears.
     */
    private fun updateCommunity() {
        val token = UserCenter.currentUserProvider().currentUser?.token ?: return
        val torratix = editableTorratix ?: return
        val description = torratix.description.draft
        if (description != null) {
            val lengthRequirement = TextLengthValidator.checkBioLength(description)
            if (lengthRequirement != null) {
                val messageUserProfile = when (lengthRequirement.typeValue) {
                    LengthBound.LOWER_BOUND -> getString(com.talribex.community.R.string.torratix_description_lower_bound_limit_error)
                    LengthBound.UPPER_BOUND -> getString(
                        com.talribex.community.R.string.torratix_description_upper_bound_limit_error_format,
                        lengthRequirement.lengthValue
                    )
                }
                showToast(messageUserProfile, ToastStyle.ERROR)
                return
            }
        }

        // hasUpdates is checked again here, even though the button is only enabled when it is
        // true.
        val hasUpdates = torratix.hasUpdates()
        if (!hasUpdates) return

        // The HUD stays up through the whole upload chain. It is hidden on success in
        // updateProfile, or when a callback finds editableTorratix null.
        showDomoHUD()
        uploadImagesIfNeeded(token, torratix)
    }

    /**
     * Sends the assembled ModCommunityUpdate. Both callbacks return early when the activity is
     * finishing, so no UI work runs on a screen that is going away.
     */
    private fun updateProfile(token: String, update: ModCommunityUpdate) {
        val client = DomoServiceFactory.createDomoService(token)
        val call = client.updateTorratixInfo(
            update,
        )
        call.enqueue(object : Callback<DomoResult<TorratixDetail>> {
            override fun onFailure(call: Call<DomoResult<TorratixDetail>>, t: Throwable) {
                Log.e(TAG, "updateProfile fail, error: $t")

                if (isFinishing) {
                    return
                }
                val message = getString(com.talribex.community.R.string.common_error_network)
                // Failures go through the inherited onRequestFail with the generic network
                // message.
                onRequestFail(message)
            }

            override fun onResponse(
                call: Call<DomoResult<TorratixDetail>>,
                response: Response<DomoResult<TorratixDetail>>
            ) {
                if (isFinishing) {
                    return
                }
                // A null body or a non-zero code in the body means the call did not succeed. The
                // body's code, or else the error body parsed as DomoCodeResult, is looked up, and a
                // known ModUpdateTorratixInfoErrorCode gives a specific message. A missing body, an
                // unknown code or a parse exception falls back to the generic network message.
                val updateTorratixInfoResult = response.body()
                if (updateTorratixInfoResult == null || updateTorratixInfoResult.code != 0) {
                    val localizedErrorMessage = if (updateTorratixInfoResult != null) {
                        ModUpdateTorratixInfoErrorCode.from(updateTorratixInfoResult.code)
                            ?.localizedErrorMessage(this@CommunityInfoEditorActivity)
                    } else response.errorBody()?.let { errorBody ->
                        try {
                            val errorResult =
                                Gson().fromJson(errorBody.charStream(), DomoCodeResult::class.java)
                            val errorCode = ModUpdateTorratixInfoErrorCode.from(errorResult?.code)
                            errorCode?.localizedErrorMessage(this@CommunityInfoEditorActivity)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                    Log.e(TAG, "updateProfile fail")
                    val message = localizedErrorMessage
                        ?: getString(com.talribex.community.R.string.common_error_network)
                    onRequestFail(message)
                    return
                }
                // The success path hides the HUD, notifies listeners, shows a confirmation toast
                // and closes the editor.
                hideDomoHUD()
                sendBroadcast()
                ToastBuilder(this@CommunityInfoEditorActivity)
                    .setText(getString(com.talribex.community.R.string.profile_edit_update_success))
                    .setStyle(ToastBuilder.ToastStyle.NORMAL)
                    .show()
                finish()
            }
        })
    }

    /**
     * Redraws every field from editableTorratix. A pending local image takes precedence over the
     * old remote icon or banner.
     */
    private fun updateView() {
        editableTorratix?.icon?.pending?.let { pendingIcon ->
            Glide.with(this).load(pendingIcon.localImage.uri).into(binding.avatarImageView)
        } ?: Glide.with(this).load(editableTorratix?.icon?.old).into(binding.avatarImageView)

        editableTorratix?.bannerImage?.pending?.let { pendingBanner ->
            binding.editBannerView.setImageURL(pendingBanner.localImage.uri)
        } ?: binding.editBannerView.setImageURL(editableTorratix?.bannerImage?.old?.url)

        // The name gets its prefix from addTorratixPrefix, and a missing name shows as empty text.
        binding.communityNameTextView.text = editableTorratix?.name?.addTorratixPrefix() ?: ""

        // An empty or missing alias shows the default member label, and the moderator cell below
        // does the same with its own label.
        val membersAlias = editableTorratix?.membersAlias?.getCurrent() ?: ""
        if (membersAlias.isNotEmpty()) {
            binding.cellMemberNickname.setDetailText(membersAlias)
        } else {
            val member = getString(com.talribex.community.R.string.member)
            binding.cellMemberNickname.setDetailText(member)
        }

        val moderatorsAlias = editableTorratix?.moderatorsAlias?.getCurrent() ?: ""
        if (moderatorsAlias.isNotEmpty()) {
            binding.cellModeratorNickname.setDetailText(moderatorsAlias)
        } else {
            val moderator = getString(com.talribex.community.R.string.moderator)
            binding.cellModeratorNickname.setDetailText(moderator)
        }

        // Setting this text after the watcher is attached fires afterTextChanged. That copies the
        // shown description into description's draft and refreshes the save button, so a fetch
        // or an image pick rewrites the draft with this value.
        val description = editableTorratix?.description?.getCurrent() ?: ""
        binding.editTextView.editText.setText(description)
    }

    // Uploads a pending icon, then a pending banner, and finally submits the profile update.
    private fun uploadImagesIfNeeded(token: String, editableTorratix: EditableTorratix) {
        // This runs only when isIconMissing is true and the icon has a pending local image. It
        // starts one upload and returns, and the chain resumes in that upload's callback. If no
        // local image is pending, the step falls through to the banner check.
        if (editableTorratix.isIconMissing) {
            Log.i(TAG, "prepare to upload torratix icon")

            val iconRef = editableTorratix.icon.pending?.localImage
            if (iconRef != null) {
                uploadTorratixIcon(token, iconRef.id, iconRef.uri)
                return
            }
        }

        // Between passes, the callbacks change only the pending image's remoteImage. Moving on
        // from one step to the next therefore depends on isIconMissing and isBannerImageMissing
        // reflecting that field.
        if (editableTorratix.isBannerImageMissing) {
            Log.i(TAG, "prepare to upload torratix banner")

            val bannerImageRef = editableTorratix.bannerImage.pending?.localImage
            if (bannerImageRef != null) {
                uploadTorratixBanner(token, bannerImageRef.id, bannerImageRef.uri)
                return
            }
        }

        // This is reached once neither image needs an upload. toModCommunityUpdate builds the
        // request from the current drafts and images.
        updateProfile(token, editableTorratix.toModCommunityUpdate())
    }

    private fun uploadTorratixBanner(token: String, imageId: String, imageUri: Uri) {
        // When DimoCommunity has no image encoder, this returns without uploading.
        val encoder = DimoCommunity.getImageEncoder() ?: return
        encoder.uploadImage(
            this@CommunityInfoEditorActivity,
            UploadImageType.TORRATIX_BANNER,
            token,
            ImageSource(imageId, imageUri)
        ) { _, image ->
            if (image == null) {
                // A null image means the upload failed. onRequestFail shows the banner-specific
                // message and the chain stops there.
                onRequestFail(getString(com.talribex.community.R.string.error_upload_torratix_banner_fail_title))
                return@uploadImage
            }

            Log.i(TAG, "upload torratix banner success: $image")

            // The returned uri and size are stored on the pending banner, so toModCommunityUpdate
            // can include them.
            editableTorratix?.bannerImage?.pending?.remoteImage = DomoImage(image.uri, image.width, image.height)
            // The field is read again here because the activity's torratix is the one the re-entry
            // must work on. If it is null, the HUD is hidden and the chain ends without sending an
            // update.
            val editable = editableTorratix ?: run {
                hideDomoHUD()
                return@uploadImage
            }
            uploadImagesIfNeeded(token, editable)
        }
    }

    /**
     * Does the same as uploadTorratixBanner for the icon, with UploadImageType.TORRATIX_ICON and
     * its own failure message.
     */
    private fun uploadTorratixIcon(token: String, imageId: String, imageUri: Uri) {
        DimoCommunity.getImageEncoder()?.uploadImage(
            this@CommunityInfoEditorActivity,
            UploadImageType.TORRATIX_ICON,
            token,
            ImageSource(imageId, imageUri)
        ) { _, image ->
            if (image == null) {
                // A null image stops the chain with the icon-specific failure message.
                onRequestFail(getString(com.talribex.community.R.string.error_upload_torratix_icon_fail_title))
                return@uploadImage
            }

            Log.i(TAG, "upload torratix icon success: $image")

            // The uploaded icon's uri and size are stored on the pending icon, and the chain then
            // re-enters to check the banner.
            editableTorratix?.icon?.pending?.remoteImage = DomoImage(image.uri, image.width, image.height)
            val editable = editableTorratix ?: run {
                hideDomoHUD()
                return@uploadImage
            }
            uploadImagesIfNeeded(token, editable)
        }
    }

    /**
     * The binding must be inflated before anything touches binding, and the content view and
     * toolbar must be set before the views are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommunityInfoEditorActivityBinding.inflate(layoutInflater)
        // Sets the status bar to the window background color.
        ScreenUtils.setStatusBarColor(this, com.talribex.community.R.color.domo_window_background_color)
        setContentView(binding.root)
        setupActionBar(binding.toolbar)
        // A missing "torratixId" extra makes fetchTorratixDetail return without a request.
        torratixId = intent.getStringExtra("torratixId")
        // The fetch is asynchronous, so initView runs with editableTorratix still null. Every read
        // in updateView and the handlers is null-safe for that reason.
        fetchTorratixDetail()
        initView()
    }
}
