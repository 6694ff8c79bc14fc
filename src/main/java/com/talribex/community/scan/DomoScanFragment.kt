/*
 * Scans QR codes from the camera or from a gallery image and opens what they point to. A decoded
 * user link is rewritten into a "u-summary" URI and passed to DomoNavigator. A null result or an
 * unhandled URI shows an error toast and restarts spotting after 1.5 s. The camera starts only
 * after the permission grant, in onResume, and when navigation returns to this destination; it
 * stops in onPause and when navigation leaves. Every path that may run after the view is gone goes
 * through the nullable _binding.
 */
package com.talribex.community.scan

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import rx.setOnSingleClickListener
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.bumptech.glide.Glide
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.databinding.DomoScanFragmentBinding
import com.talribex.community.share.DomoShareImageActivity
import app.ui.effects.clipToRoundedOutline
import app.domo.image.DomainConfig
import app.domo.image.MediaSaver
import app.permission.requestCameraPermission
import app.permission.ToastBuilder
import permissions.dispatcher.ktx.PermissionsRequester
import app.posts.findNavControllerOrNull
import cn.bingoogolapple.qrcode.core.BarcodeType
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import app.share.ShareTargetKind
import app.util2.ScreenUtils

class DomoScanFragment : Fragment(), QRCodeView.Delegate {
    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window.
     */
    private var _binding: DomoScanFragmentBinding? = null

    private var pickImageFromGalleryResult: ActivityResultLauncher<String>? = null

    private var toast: Toast? = null

    private var showPhotoPickerRequester: PermissionsRequester? = null

    /**
     * Set only by the permission-granted callback. Camera-open errors are toasted only after this
     * is true.
     */
    private var isPermissionsRequestSuccess: Boolean = false

    /**
     * Leaving this destination calls stopCamera(). Returning to it calls startCamera() then startSpotAndShowRect(), the same calls made
     * in onResume.
     */
    private val onDestinationChangedListener =
            NavController.OnDestinationChangedListener { _, destination, _ ->
                if (destination.id != R.id.domo_scan_fragment) {
                    binding.zxingView.stopCamera()
                } else {
                    binding.zxingView.startCamera()
                    binding.zxingView.startSpotAndShowRect()
                }
            }

    /**
     * Posts to the main looper, so the delayed restart runs on the UI thread.
     */
    private val startSpotTimerHandler = Handler(Looper.getMainLooper())

    // Restarts spotting after a failed scan.
    private var startSpotTimerRunnable = Runnable {
        _binding?.zxingView?.startSpotAndShowRect()
    }

    private fun showToast(@StringRes resId: Int, style: ToastBuilder.ToastStyle) {
        val context = context ?: return
        // Cancelling the previous toast keeps repeated failures from queuing one toast after
        // another.
        toast?.cancel()
        toast = ToastBuilder(context).setStyle(style).setText(getString(resId)).build()
        toast?.show()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DomoScanFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // This runs before _binding is cleared, so a navigation event can no longer reach the
        // throwing binding getter.
        findNavControllerOrNull()?.removeOnDestinationChangedListener(onDestinationChangedListener)
        binding.zxingView.onDestroy()
        _binding = null
        // Reverses the light status bar set in onViewCreated, but only outside night mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.let { activity ->
                if (!ScreenUtils.isNightMode(activity)) {
                    ScreenUtils.setLightStatusBar(activity, false)
                }
            }
        }
        super.onDestroyView()
        pickImageFromGalleryResult = null
    }

    override fun onPause() {
        binding.zxingView.stopCamera()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.zxingView.startCamera()
        binding.zxingView.startSpotAndShowRect()
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {}

    override fun onScanQRCodeOpenCameraError() {
        if (isPermissionsRequestSuccess) {
            showToast(R.string.domo_scan_failure, ToastBuilder.ToastStyle.ERROR)
        }
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // A null result shows the error toast and restarts spotting after startSpotDelayedTime.
        if (result == null) {
            showToast(R.string.domo_scan_failure, ToastBuilder.ToastStyle.ERROR)
            startSpotTimerHandler.postDelayed(startSpotTimerRunnable, startSpotDelayedTime)
        } else {
            var uri = Uri.parse(result)
            // For example, "<inAppPrefix>://u/123" has path "/123". Splitting it gives ["",
            // "123"], so userId is "123" and the result is "<inAppPrefix>://u-summary/123".
            if (uri.scheme == DomainConfig.inAppPrefix && uri.host == "u") {
                val items = uri.path?.split("/")
                val userId = items?.getOrNull(1)
                uri = Uri.Builder().scheme(uri.scheme)
                        .authority("u-summary")
                        .appendPath(userId)
                        .build()
            } else {
                val path = uri.path?.split("/")?.getOrNull(1)
                if (path == "u") {
                    val items = uri.path?.split("/")
                    val userId = items?.getOrNull(2) ?: uri.getQueryParameter("id")
                    uri = Uri.Builder().scheme(uri.scheme)
                            .authority(uri.authority)
                            .appendPath("u-summary")
                            .appendPath(userId)
                            .build()
                }
            }
            // Without a NavController, the method returns with no toast and no scheduled restart.
            val navController = findNavControllerOrNull() ?: return
            val handled = DomoNavigator.handleUrl(uri, navController)
            if (!handled) {
                showToast(R.string.domo_scan_failure, ToastBuilder.ToastStyle.ERROR)
                startSpotTimerHandler.postDelayed(startSpotTimerRunnable, startSpotDelayedTime)
            }
        }
    }

    private val binding: DomoScanFragmentBinding
        get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.let { ScreenUtils.setLightStatusBar(it, true) }
        }

        // Restricts decoding to two-dimensional codes.
        binding.zxingView.setType(BarcodeType.TWO_DIMENSION, null)
        binding.menuView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.zxingView.setDelegate(this)
        // Images picked here are decoded through GalleryResultCallback rather than by the camera.
        pickImageFromGalleryResult =
                registerForActivityResult(ActivityResultContracts.GetContent(), GalleryResultCallback(view, this))
        binding.qrCodeCell.setOnSingleClickListener {
            val context = it.context
            val intent = DomoShareImageActivity.createIntent(
                context,
                ShareTargetKind.USER,
            )
            startActivity(intent)
            // The fade transition is applied right after startActivity, and only while an activity
            // is attached.
            val activity = activity ?: return@setOnSingleClickListener
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(R.anim.domo_fade_in, R.anim.domo_fade_out)
        }
        binding.galleryCell.setOnSingleClickListener { pickImageFromGalleryResult?.launch("image/*") }
        binding.backButton.setOnClickListener { view -> findNavControllerOrNull()?.navigateUp() }

        if (this.activity != null) {
            // The rationale callback navigates up, and a denial does nothing. The grant callback
            // starts the camera only if the view still exists.
            showPhotoPickerRequester =
                    requestCameraPermission(
                            getString(R.string.domo_permission_usage_scan_qrcode),
                            onShowRationale = { findNavControllerOrNull()?.navigateUp() },
                            onDenied = {},
                            requiresPermission = {
                                if (_binding != null) {
                                    binding.zxingView.startCamera()
                                    binding.zxingView.startSpotAndShowRect()
                                    isPermissionsRequestSuccess = true
                                }
                            },
                            skipRationale = !DimoCommunity.isShowRationale()
                    )
        }
        showPhotoPickerRequester?.launch()

        // Added here and removed in onDestroyView, so it is registered only while the view exists.
        findNavControllerOrNull()?.
                addOnDestinationChangedListener(onDestinationChangedListener)
    }

    // Loads the picked image as a bitmap and decodes the QR code from a saved copy of it.
    class GalleryResultCallback(
            private val view: View,
            private val fragment: DomoScanFragment
    ) : ActivityResultCallback<Uri?> {
        override fun onActivityResult(uri: Uri?) {
            // A null uri means no image was picked.
            if (uri == null) return
            Glide
                    .with(view.context)
                    .asBitmap()
                    .load(uri)
                    .dontTransform()
                    .into(ScanImageTarget(view, fragment))
        }

        /**
         * Holds both the view and the fragment, and reaches the binding through the fragment so
         * that a destroyed view is seen as null.
         */
        class ScanImageTarget(
                private val view: View,
                private val fragment: DomoScanFragment
        ) : SimpleTarget<Bitmap>() {
            /**
             * The bitmap is written as a PNG under one fixed name, overwriting the previous copy.
             * That file path is then handed to zxingView.decodeQRCode.
             */
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Any failure while saving or decoding is printed and dropped. No toast is shown
                // and spotting is not restarted.
                try {
                    val context = view.context
                    val file =
                            MediaSaver.saveBitmapAsPng(
                                    context,
                                    URI_FILE_NAME,
                                    resource,
                            )
                    // If the view has been destroyed since the pick, nothing is decoded. Otherwise
                    // the result arrives through onScanQRCodeSuccess.
                    val binding = fragment._binding
                    binding?.zxingView?.decodeQRCode(file.absolutePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        /**
         * A single fixed name, so each gallery scan replaces the previous file.
         */
        private const val URI_FILE_NAME = "DOMO_SCAN_URI_FILE_NAME"

        /**
         * Delay in milliseconds before spotting restarts after a failed scan.
         */
        private const val startSpotDelayedTime = 1500L
    }
}
