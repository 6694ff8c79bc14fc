/*
 * Opens a rectangular crop screen fixed to a 343:148 aspect ratio for banner images. Its nested
 * contract lets a caller launch the screen with an image Uri and receive the crop result, or null
 * when the screen does not finish with RESULT_OK.
 */
package com.talribex.community.infoeditor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.talribex.camera.crop.ResizableRectCropActivity
import com.talribex.camera.crop.ResizableRectCropActivity.ActivityResult as CropResult

class BannerCropActivity : ResizableRectCropActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shape = CropShape.RECTANGLE
        setAspectRatio(343, 148)
    }

    class ResultContract : ActivityResultContract<Uri, ResizableRectCropActivity.ActivityResult?>() {
        override fun createIntent(context: Context, input: Uri): Intent {
            val intent = Intent(context, BannerCropActivity::class.java)
            ResizableRectCropActivity.putImageExtras(intent, input)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ResizableRectCropActivity.ActivityResult? {
            // Any other result code, such as a cancel, yields null, so callers treat null as "no
            // crop" without inspecting the intent.
            return if (resultCode == Activity.RESULT_OK) ResizableRectCropActivity.getResultFromIntent(intent) else null
        }
    }
}
