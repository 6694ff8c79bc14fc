/*
 * Lets the signed-in user edit their own profile: username, gender, birthday, description and
 * banner, with the avatar edited in AvatarEditorActivity. Every editor (input dialog, bottom
 * sheets, description text watcher) writes a draft into one EditableProfile built from the current
 * user, then calls refreshCompleteButton, which enables saving only when hasAnyValue is true.
 * Saving validates the username and description drafts, shows the HUD, uploads a pending banner
 * first, stores the returned remote image, re-enters the same upload step, and finally sends
 * toProfileUpdate through UserCenter. A local broadcast receiver registered in onCreate and
 * removed in onDestroy, plus onStart, keeps the avatar image current.
 */
package com.talribex.community.userDetail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.domo.image.AgeRestrictionDialog
import app.permission.ToastBuilder
import app.permission.ToastBuilder.ToastStyle
import app.prirozo.EditorImage
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import analytics3.LengthBound
import analytics3.TextLengthValidator
import analytics3.TextNormalizer
import analytics3.UploadImageType
import analytics3.ValidationErrorType
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talribex.community.DimoCommunity
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.avatar.AvatarEditorActivity
import com.talribex.community.createcommunity.DomoCountingEditTextView
import com.talribex.community.databinding.DomoActionSheetBirthdayPickerBinding
import com.talribex.community.databinding.DomoActionSheetGenderBinding
import com.talribex.community.databinding.SelfProfileEditorActivityBinding
import com.talribex.community.infoeditor.BaseEditInfoActivity
import com.talribex.community.loadAvatar
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.Gender
import com.talribex.community.service.model.Profile
import com.talribex.community.service.model.SelfProfileUpdate
import com.talribex.community.service.model.UpdateSelfProfileErrorCode
import com.talribex.community.usercenter.UserCenter
import com.talribex.uikit.dialog.InputDialogView
import photo.upload.LocalImage as ImageSource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.UUID
import profile.edit.EditableProfile
import rx.DialogUtils
import rx.dismissSafely
import rx.showSafely
import rx.setOnSingleClickListener

/**
 * The members marked override (avatarCropResultLauncher, rootView, scrollView, editTextView,
 * onImagePicked) are declared by BaseEditInfoActivity.
 */
class SelfProfileEditorActivity : BaseEditInfoActivity() {
    companion object {
        const val TAG = "UserInfoEditor"
    }

    lateinit var binding: SelfProfileEditorActivityBinding
    /**
     * Built once, when the activity is constructed. It is null when no user is signed in, so every
     * draft update below is skipped by the safe calls and updateUserProfile returns early.
     */
    var editableProfile: EditableProfile? = UserCenter.shared().currentUser?.let {
        EditableProfile(it)
    }
    /**
     * Used only to show the birthday in its cell; no text is ever parsed back from it.
     */
    val birthdayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Reloads the avatar when the profile-change action arrives, so an avatar changed in another
     * screen shows up here while this screen stays open.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cool.domo.user.center.user.profile.did.change" -> {
                    refreshAvatar()
                }
            }
        }
    }

    /**
     * A null result is ignored. An error shows its message in a toast and stops. Otherwise the
     * cropped uri goes to onImagePicked as ICON, which that method does not store and answers only
     * with updateView.
     */
    override val avatarCropResultLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        UserAvatarCropActivity.ResultContract()
    ) { result ->
        result ?: return@registerForActivityResult
        result.error?.let {
            ToastBuilder(this)
                .setStyle(ToastBuilder.ToastStyle.ERROR)
                .setText(it.localizedMessage ?: "")
                .show()
            return@registerForActivityResult
        }
        result.uri?.let {
            onImagePicked(it, ImageType.ICON)
        }
    }

    override val rootView: View get() = binding.root

    override val scrollView: NestedScrollView get() = binding.scrollView

    override val editTextView: DomoCountingEditTextView get() = binding.editTextView

    /**
     * Uses the description field's window token. It is called before saving, on any options item,
     * and in onDestroy.
     */
    private fun hideSoftInput() {
        val inputMethodManager =
            baseContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.editTextView.editText.windowToken, 0)
    }

    /**
     * Runs after updateView in onCreate. The description text watcher is therefore attached only
     * after the initial text is set, so loading the screen creates no description draft.
     */
    private fun initView() {
        clipToRoundedOutline(binding.editTextView, ScreenUtils.dpToPx(16))
        clipToRoundedOutline(binding.cellContainer, ScreenUtils.dpToPx(16))

        // Length is counted in DOMO_BYTES_LENGTH mode, capped at InputLimits.MAX_DESCRIPTION_LENGTH.
        binding.editTextView.countingMode = DomoCountingEditTextView.CountingMode.DOMO_BYTES_LENGTH
        binding.editTextView.maxLength = InputLimits.MAX_DESCRIPTION_LENGTH

        binding.saveButton.setOnSingleClickListener {
            hideSoftInput()
            updateUserProfile()
        }
        binding.cellUserName.setOnSingleClickListener {
            showUserNameInputDialog()
        }
        binding.cellGender.setOnSingleClickListener {
            showGenderBottomSheetDialog()
        }
        binding.cellBirthday.setOnSingleClickListener {
            // The draft and the cell are updated before the age check. A date under the limit
            // opens the restriction dialog, whose callback logs the user out.
            showBirthdayPicker { newDate ->
                editableProfile?.birthday?.updateDraft(newDate)
                binding.cellBirthday.setDetailText(birthdayFormat.format(newDate))
                if (DimoCommunity.isAgeRestrictionEnabled()) {
                    if (!AgeRestrictionDialog.isOlderThanAgeLimit(newDate)) {
                        AgeRestrictionDialog.showAgeRestrictionDialog(this) {
                            UserCenter.shared().logout()
                        }
                    }
                }
            }
        }
        binding.editBannerView.setOnSingleClickListener {
            showImagePicker(ImageType.BANNER)
        }
        binding.avatarImageView.setOnSingleClickListener {
            startActivity(Intent(this, AvatarEditorActivity::class.java))
        }
        binding.editTextView.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the field itself rather than s. Every keystroke replaces the description
                // draft and re-evaluates whether saving is allowed.
                editableProfile?.description?.updateDraft(binding.editTextView.editText.text.toString())
                refreshCompleteButton()
            }
        })
    }

    /**
     * Gives the default wheel position when no birthday is set: today's day and month, eighteen
     * years back, with the current time of day.
     */
    private fun preferredBirthday(): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -18)
        return calendar.time
    }

    private fun refreshAvatar() {
        Glide.with(this)
            .loadAvatar(UserCenter.shared().currentUser?.avatar?.imageURL)
            .into(binding.avatarImageView)
    }

    /**
     * With no editable profile the button stays disabled. A disabled button is also dimmed to 40%
     * alpha.
     */
    private fun refreshCompleteButton() {
        val shouldEnable = editableProfile?.hasAnyValue() ?: false
        binding.saveButton.globalAlpha = if (shouldEnable) 1F else 0.4F
        binding.saveButton.isEnabled = shouldEnable
    }

    /**
     * Opens a date wheel in a bottom sheet. The ok button and any cancel both send the shown date
     * to pickedCompletion.
     */
    private fun showBirthdayPicker(
        pickedCompletion: (day: Date) -> Unit,
    ) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val inflater = LayoutInflater.from(this)
        val birthdayPickerBinding = DomoActionSheetBirthdayPickerBinding.inflate(inflater, null, false)
        val calendar = Calendar.getInstance()
        // Starts from the draft or saved birthday if there is one, otherwise from
        // preferredBirthday.
        calendar.time = editableProfile?.birthday?.getCurrent() ?: preferredBirthday()
        val datePickerView = birthdayPickerBinding.datePickerView
        // 关闭震动反馈
        datePickerView.isHapticFeedbackEnabled = false
        // 生日最多只能选择到今天的日期
        datePickerView.maxDate = Date().time
        // The date update is posted to the view's message queue instead of being applied inline,
        // so it runs after the current setup code has finished.
        datePickerView.post {
            datePickerView.updateDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        }

        // DatePicker months are zero-based, like GregorianCalendar's, so the values pass straight
        // through. The result is local midnight of the picked day.
        val completeBlock: () -> Unit = {
            val date = Date()
            val realSelectedDay = GregorianCalendar(
                datePickerView.year,
                datePickerView.month,
                datePickerView.dayOfMonth
            ).time
            // The picked day never goes past today
            val finalDate = minOf(date, realSelectedDay)
            pickedCompletion(finalDate)
        }

        // Dismissing does not fire the cancel listener, so the date is applied only once on this
        // path.
        birthdayPickerBinding.okButton.setOnClickListener {
            completeBlock()
            refreshCompleteButton()
            bottomSheetDialog.dismissSafely()
        }
        // With dragging off, the sheet closes only through the ok button, the back key or a tap
        // outside.
        bottomSheetDialog.behavior.isDraggable = false
        bottomSheetDialog.setContentView(birthdayPickerBinding.root)
        // The parent is the container that setContentView placed the layout in, so this must
        // follow that call. Any failure is only printed, and the sheet keeps its default
        // background.
        try {
            ((birthdayPickerBinding.root.parent) as? ViewGroup)?.setBackgroundResource(android.R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cancelling by back press or an outside tap still applies whatever date the wheel shows,
        // so scrolling is never silently discarded. This path also refreshes the save button.
        bottomSheetDialog.setOnCancelListener { _ ->
            completeBlock()
            refreshCompleteButton()
        }
        bottomSheetDialog.showSafely()
    }

    /**
     * Offers five fixed genders. Picking one sets the draft, refreshes the save button, shows the
     * localized name and closes the sheet. Cancel closes it without touching the draft.
     */
    private fun showGenderBottomSheetDialog() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val inflater = layoutInflater
        val domoActionSheetGenderBinding = DomoActionSheetGenderBinding.inflate(inflater, null, false)

        val completeBlock: (Gender) -> Unit = { newGender ->
            editableProfile?.gender?.updateDraft(newGender)
            refreshCompleteButton()
            binding.cellGender.setDetailText(editableProfile?.gender?.getCurrent()?.localizedName(this))
            bottomSheetDialog.dismissSafely()
        }

        domoActionSheetGenderBinding.cancelButton.setOnClickListener {
            bottomSheetDialog.dismissSafely()
        }

        domoActionSheetGenderBinding.male.setOnClickListener { completeBlock(Gender.MALE) }
        domoActionSheetGenderBinding.female.setOnClickListener { completeBlock(Gender.FEMALE) }
        domoActionSheetGenderBinding.transgenderMan.setOnClickListener { completeBlock(Gender.TRANSGENDER_MAN) }
        domoActionSheetGenderBinding.transgenderWoman.setOnClickListener { completeBlock(Gender.TRANSGENDER_WOMAN) }
        domoActionSheetGenderBinding.nonBinary.setOnClickListener { completeBlock(Gender.NON_BINARY) }

        bottomSheetDialog.setContentView(domoActionSheetGenderBinding.root)
        try {
            ((domoActionSheetGenderBinding.root.parent) as? ViewGroup)?.setBackgroundResource(android.R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bottomSheetDialog.showSafely()
    }

    /**
     * The field is prefilled with the draft username, or the saved one, or nothing. The draft
     * changes only when confirm passes validation.
     */
    private fun showUserNameInputDialog() {
        val inputView = InputDialogView(this).apply {
            editText.hint = getString(R.string.input_user_name_dialog_hint)
            setTitle(getString(R.string.setting_user_name_text))
            editText.setText(editableProfile?.username?.getCurrent() ?: "")
        }
        val dialog = DialogUtils.createDialog(this, inputView)
        inputView.confirmButton.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.domo_static_green
            )
        )
        inputView.confirmButton.text = getString(R.string.domo_dialog_confirm_text)
        inputView.cancelButton.text = getString(R.string.domo_cancel)

        inputView.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each edit is rewritten to the toSlug form. Comparing first matters: setTextKeepState
            // fires this watcher again, and the second pass sees equal text and stops instead of
            // looping.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text ?: return
                val slugText = TextNormalizer.toSlug(text, false)
                if (text.toString() != slugText) {
                    inputView.editText.setTextKeepState(slugText)
                }
            }

            override fun afterTextChanged(text: Editable?): Unit = Unit
        })
        inputView.confirmButton.setOnClickListener {
            // Confirm normalizes again using toSlug's default second argument, then checks the
            // length. On any error the toast shows and the dialog stays open with nothing stored.
            val text = TextNormalizer.toSlug(inputView.editText.text)
            val usernameError = TextLengthValidator.checkUsernameLength(username = text)
            if (usernameError != null) {
                val errorMsg = when (usernameError.type) {
                    ValidationErrorType.LOWER_BOUND -> getString(R.string.user_name_can_not_empty)
                    ValidationErrorType.UPPER_BOUND -> getString(R.string.user_username_upper_bound_limit_error_format, usernameError.length)
                    ValidationErrorType.CHARACTER_SET -> getString(R.string.user_username_special_characters_error)
                }
                showToast(errorMsg, ToastStyle.ERROR)
                return@setOnClickListener
            }
            // The cell shows getCurrent, so it reflects the draft that was just stored.
            editableProfile?.username?.updateDraft(text)
            refreshCompleteButton()
            binding.cellUserName.setDetailText(editableProfile?.username?.getCurrent())
            inputView.closeKeyboard()
            dialog.dismissSafely()
        }
        inputView.cancelButton.setOnClickListener {
            inputView.closeKeyboard()
            dialog.dismissSafely()
        }
        dialog.showSafely()
        // The keyboard is requested only after the dialog is shown, so the field can take focus.
        inputView.requestFocusAndShowKeyboard()
    }

    /**
     * Returns with no message when there is no user, no token or no editable profile. After that,
     * the first failing check shows a toast and stops the save before the HUD appears.
     */
    private fun updateUserProfile() {
        val currentUser = UserCenter.shared().currentUser ?: return
        val token = currentUser.token ?: return
        val editableProfile = editableProfile ?: return

        // The username draft can only hold a value that already passed the dialog's check. It is
        // checked again here before sending.
        editableProfile.username.draft?.let {
            TextLengthValidator.checkUsernameLength(username = it)?.let { usernameError ->
                val errorMsg = when (usernameError.type) {
                    ValidationErrorType.LOWER_BOUND -> getString(R.string.user_name_can_not_empty)
                    ValidationErrorType.UPPER_BOUND -> getString(R.string.user_username_upper_bound_limit_error_format, usernameError.length)
                    ValidationErrorType.CHARACTER_SET -> getString(R.string.user_username_special_characters_error)
                }
                showToast(errorMsg, ToastStyle.ERROR)
                return
            }
        }

        // Only a changed description is checked, and it uses checkTagLength. Its error has
        // typeValue and lengthValue, unlike the username error.
        editableProfile.description.draft?.let {
            TextLengthValidator.checkTagLength(tag = it)?.let { lengthError ->
                val toastText = when (lengthError.typeValue) {
                    LengthBound.UPPER_BOUND -> getString(
                        R.string.user_description_upper_bound_limit_error_format,
                        lengthError.lengthValue
                    )
                    LengthBound.LOWER_BOUND -> getString(R.string.user_description_lower_bound_limit_error)
                }
                showToast(toastText, ToastStyle.ERROR)
                return
            }
        }

        // Still checked here, even though the button is disabled in this state, so nothing is sent
        // with no changes.
        if (!editableProfile.hasAnyValue()) return

        showDomoHUD()
        uploadImagesIfNeeded(token, editableProfile)
    }

    /**
     * Redraws every cell from the profile. A pending local banner takes precedence over the old
     * remote banner url.
     */
    private fun updateView() {
        editableProfile?.bannerImage?.pending?.let {
            binding.editBannerView.setImageURL(it.localImage.uri)
        } ?: kotlin.run {
            binding.editBannerView.setImageURL(editableProfile?.bannerImage?.old?.url)
        }

        val user = UserCenter.shared().currentUser
        binding.dimoIdTextView.text = (user?.uid).toString()
        binding.cellUserName.setDetailText(editableProfile?.username?.getCurrent())
        binding.cellGender.setDetailText(editableProfile?.gender?.getCurrent()?.localizedName(this))
        binding.cellBirthday.setDetailText(
            editableProfile?.birthday?.getCurrent()?.let {
                birthdayFormat.format(it)
            }
        )
        // Rewritten only when it differs, so that the text watcher stores no empty draft for an unset description.
        val description = editableProfile?.description?.getCurrent().orEmpty()
        if (binding.editTextView.editText.text.toString() != description) binding.editTextView.editText.setText(description)

        refreshCompleteButton()
    }

    /**
     * Needs an upload only when isBannerImageMissing is true and a pending local image exists.
     * uploadUserBanner calls back into this method after storing the remote image, so the profile
     * update is sent once no upload is still needed.
     */
    private fun uploadImagesIfNeeded(token: String, profile: EditableProfile) {
        if (profile.isBannerImageMissing()) {
            Log.i(TAG, "prepare to upload user banner")
            val image = profile.bannerImage.pending?.localImage
            image?.let {
                uploadUserBanner(token, it.id, it.uri)
                return
            }
        }

        updateProfile(token, profile.toProfileUpdate())
    }

    /**
     * If no image encoder is available, it returns without uploading or calling back.
     */
    private fun uploadUserBanner(token: String, imageId: String, imageUri: Uri) {
        val imageEncoder = DimoCommunity.imageEncoder() ?: return
        imageEncoder.uploadImage(
            this,
            UploadImageType.USER_BANNER,
            token,
            ImageSource(id = imageId, uri = imageUri)
        ) { _, uploadedImage ->
            if (uploadedImage == null) {
                // A null uploaded image counts as failure and goes to onRequestFail with the
                // banner upload error title.
                val error = getString(R.string.error_upload_user_banner_fail_title)
                onRequestFail(error)
                return@uploadImage
            }

            Log.i(TAG, "upload user banner success: $uploadedImage")
            // Storing the remote image on the pending entry is what the next uploadImagesIfNeeded
            // pass sees.
            editableProfile?.bannerImage?.pending?.remoteImage = DomoImage(
                url = uploadedImage.uri,
                width = uploadedImage.width,
                height = uploadedImage.height
            )

            // If the profile is gone, the HUD is hidden here because no update request will
            // follow.
            editableProfile?.let {
                uploadImagesIfNeeded(token, it)
            } ?: run {
                hideDomoHUD()
            }
        }
    }

    /**
     * Order matters: the binding must exist before updateView and initView use it, and updateView
     * runs before initView so the initial description text is not recorded as a draft.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SelfProfileEditorActivityBinding.inflate(layoutInflater)
        ScreenUtils.setStatusBarColor(this, R.color.domo_window_background_color)
        setContentView(binding.root)
        setupActionBar(binding.toolbar)

        // Disabled before the first refresh, so it starts off until updateView decides.
        binding.saveButton.isEnabled = false
        updateView()
        initView()

        LocalBroadcastManager.getInstance(this).registerReceiver(
            receiver,
            IntentFilter("cool.domo.user.center.user.profile.did.change")
        )
    }

    /**
     * Unregisters the same receiver instance that onCreate registered.
     */
    override fun onDestroy() {
        hideSoftInput()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    /**
     * A picked banner becomes a new pending image with a random id and no remote image yet, which
     * marks it for upload on save. Other image types leave the profile unchanged.
     */
    override fun onImagePicked(imageUri: Uri, imageType: ImageType) {
        when (imageType) {
            ImageType.BANNER -> {
                editableProfile?.bannerImage?.pending = EditorImage(
                    remoteImage = null,
                    localImage = ImageSource(
                        id = UUID.randomUUID().toString(),
                        uri = imageUri
                    )
                )
            }
            else -> {}
        }

        updateView()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        hideSoftInput()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reloads the avatar each time the screen becomes visible again, such as when returning from
     * AvatarEditorActivity.
     */
    override fun onStart() {
        super.onStart()

        refreshAvatar()
    }

    /**
     * On success, and only if the activity is not already finishing, it hides the HUD, shows a
     * toast and closes the screen. On error it passes the error code's localized message, or a
     * generic network error, to onRequestFail.
     */
    private fun updateProfile(token: String, update: SelfProfileUpdate) {
        val onSuccess = { _: Profile ->
            if (!this@SelfProfileEditorActivity.isFinishing) {
                hideDomoHUD()
                ToastBuilder(this@SelfProfileEditorActivity)
                    .setText(getString(R.string.profile_edit_update_success))
                    .setStyle(ToastBuilder.ToastStyle.NORMAL)
                    .show()
                finish()
            }
            Unit
        }
        val onError = { th: Throwable, errorCode: UpdateSelfProfileErrorCode? ->
            Log.e("UserInfoEditor", "updateProfile fail, error: $th, errorCode: $errorCode")
            val errorMessage = errorCode?.localizedErrorMessage(this@SelfProfileEditorActivity)
                ?: getString(R.string.common_error_network)
            onRequestFail(errorMessage)
            Unit
        }

        UserCenter.shared().updateSelfProfile(token, update, onSuccess, onError)
    }
}
