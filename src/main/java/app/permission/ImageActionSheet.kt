/*
 * Builds a bottom sheet dialog with camera, photo library and cancel buttons; each button calls
 * its Callback method first and then dismisses the dialog. The caller must show the returned
 * dialog.
 */
package app.permission

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talribex.uikit.databinding.DimoImageActionSheetBinding

object ImageActionSheet {
    interface Callback {
        fun onCamera()
        fun onPhotoLibrary()
        fun onCancel()
    }

    fun create(context: Context, callback: Callback): BottomSheetDialog {
        val dialog = BottomSheetDialog(context)
        val binding = DimoImageActionSheetBinding.inflate(LayoutInflater.from(context))
        binding.cancelButton.setOnClickListener {
            callback.onCancel()
            dialog.dismiss()
        }
        binding.cameraButton.setOnClickListener {
            callback.onCamera()
            dialog.dismiss()
        }
        binding.photoLibraryButton.setOnClickListener {
            callback.onPhotoLibrary()
            dialog.dismiss()
        }
        dialog.setContentView(binding.root)
        // This has to run after setContentView, because the root's parent container exists only
        // then; making it transparent lets the inflated layout's own background show. Errors are
        // only logged.
        try {
            (binding.root.parent as? ViewGroup?)?.setBackgroundResource(android.R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialog
    }
}
