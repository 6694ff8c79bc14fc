/*
 * Base screen for editing info images: it lets the user pick an icon or banner from the camera or
 * the gallery, then routes the picked Uri to the matching crop screen. Before either source is
 * launched, currentPickingImageType must be set, because the result callbacks read it to choose
 * between the subclass's icon crop launcher and the banner crop launcher. Only cropped banners
 * reach onImagePicked here. The screen also scrolls the focused input into view when the layout
 * shrinks, and keeps at most one toast on screen.
 */
package com.talribex.community.infoeditor

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import app.permission.ImageActionSheet
import app.permission.PermissionRequests
import app.permission.ToastBuilder
import com.talribex.camera.SimpleCameraActivity
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.createcommunity.DomoCountingEditTextView
import rx.DialogUtils
import permissions.dispatcher.ktx.PermissionsRequester

abstract class BaseEditInfoActivity : DomoBaseActivity() {
    enum class ImageType {
        ICON,
        BANNER,
    }

    abstract val rootView: View
    abstract val scrollView: NestedScrollView
    abstract val editTextView: DomoCountingEditTextView
    /**
     * Receives icon Uris from both the gallery and camera handlers; what happens to the cropped
     * icon is up to the subclass.
     */
    abstract val avatarCropResultLauncher: ActivityResultLauncher<Uri>

    abstract fun onImagePicked(uri: Uri, type: ImageType)

    lateinit var showPhotoLibrary: PermissionsRequester

    /**
     * Set only in the action sheet callbacks and never cleared, so a later result is routed by the
     * last chosen type.
     */
    var currentPickingImageType: ImageType? = null

    private var toast: Toast? = null

    /**
     * Held so that onStart can remove the previous listener; without it each restart would stack
     * another listener.
     */
    private var layoutChangeListener: View.OnLayoutChangeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The gallery opens only when storage permission is granted; denial and rationale do
        // nothing. showImagePicker's gallery option needs this lateinit to be assigned first.
        showPhotoLibrary = PermissionRequests.requestStoragePermissions(
            activity = this,
            rationaleMessage = getString(R.string.domo_permission_usage_pick_info_images),
            onRationale = {},
            onPermissionDenied = {},
            onPermissionGranted = {
                pickImageFromGalleryResult.launch("image/*")
            },
            showPermissionHint = DimoCommunity.isPermissionHintEnabled(),
        )
    }

    /**
     * A null Uri (picker dismissed) or an unset type ends the flow with no crop screen.
     */
    private val pickImageFromGalleryResult =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri == null) return@registerForActivityResult
            when (currentPickingImageType ?: return@registerForActivityResult) {
                ImageType.ICON -> {
                    avatarCropResultLauncher.launch(uri)
                }

                ImageType.BANNER -> {
                    bannerCropResultLauncher.launch(uri)
                }
            }
        }

    fun onRequestFail(errorMessage: String) {
        hideDomoHUD()
        showToast(errorMessage, ToastBuilder.ToastStyle.ERROR)
    }

    /**
     * A null result means the crop was not finished with RESULT_OK; an error is shown as a toast,
     * with empty text when it has no message.
     */
    private val bannerCropResultLauncher = registerForActivityResult(BannerCropActivity.ResultContract()) { result ->
        if (result == null) return@registerForActivityResult

        val exception = result.error
        if (exception != null) {
            ToastBuilder(this)
                .setStyle(ToastBuilder.ToastStyle.ERROR)
                .setText(exception.localizedMessage ?: "")
                .show()
            return@registerForActivityResult
        }

        val resultUri = result.uri

        if (resultUri != null) {
            onImagePicked(resultUri, ImageType.BANNER)
        }
    }

    val simpleCameraResultLauncher =
        registerForActivityResult(
            SimpleCameraActivity.ResultContract(),
        ) { uri ->
            if (uri == null) return@registerForActivityResult

            // Unlike the gallery handler, a null type is handled as an explicit branch that does
            // nothing.
            when (currentPickingImageType) {
                ImageType.ICON -> {
                    avatarCropResultLauncher.launch(uri)
                }

                ImageType.BANNER -> {
                    bannerCropResultLauncher.launch(uri)
                }

                null -> {
                    // no-ops
                }
            }
        }

    override fun onStart() {
        super.onStart()

        layoutChangeListener?.let { rootView.removeOnLayoutChangeListener(it) }
        // Keep the focused input visible when the layout shrinks (e.g. keyboard shown)
        val listener = View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val newRect = Rect(left, top, right, bottom)
            val oldRect = Rect(oldLeft, oldTop, oldRight, oldBottom)

            // A change in width or position alone leaves the height unchanged and is ignored.
            if (newRect.height() == oldRect.height()) {
                return@OnLayoutChangeListener
            }

            // Example: the root height goes from 1800 to 1100 while the field is focused, so 1100
            // < 1800 and the view scrolls; growing back to 1800 does not. Posting defers the
            // scroll until after the current layout pass.
            if (editTextView.editText.isFocused && newRect.height() < oldRect.height()) {
                scrollView.post {
                    scrollView.smoothScrollTo(0, scrollView.bottom)
                }
            }
        }
        layoutChangeListener = listener
        rootView.addOnLayoutChangeListener(listener)
    }

    fun showImagePicker(
        type: ImageType,
    ) {
        DialogUtils.show(
            ImageActionSheet.create(
                this,
                object : ImageActionSheet.Callback {
                    override fun onCamera() {
                        currentPickingImageType = type
                        simpleCameraResultLauncher.launch(
                            SimpleCameraActivity.PermissionMessage(
                                cameraPermissionMessage = getString(R.string.domo_permission_usage_capture_info_images),
                                photoLibraryPermissionMessage = getString(R.string.domo_permission_usage_pick_info_images),
                            ),
                        )
                        // Called right after launch, so the camera screen opens with a fade
                        // instead of the default transition.
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    }

                    override fun onPhotoLibrary() {
                        currentPickingImageType = type
                        showPhotoLibrary.launch()
                    }

                    override fun onCancel() {
                        /* do nothing */
                    }
                },
            ),
        )
    }

    fun showToast(text: String, style: ToastBuilder.ToastStyle) {
        // The previous toast is cancelled so that new messages replace it instead of queueing. If
        // build() returns null, nothing is shown and the field becomes null.
        toast?.cancel()
        val currentToast =
            ToastBuilder(this)
                .setStyle(style)
                .setText(text)
                .build()
        toast = currentToast
        currentToast?.show()
    }
}
