/*
 * Opens a crop screen locked to a 1:1 rectangle. ResultContract starts it with an image Uri and
 * turns its reply into a ResizableRectCropActivity.ActivityResult.
 */
package com.talribex.community.createcommunity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.talribex.camera.crop.ResizableRectCropActivity

class DomoSquareCropActivity : ResizableRectCropActivity() {
    class ResultContract : ActivityResultContract<Uri, ResizableRectCropActivity.ActivityResult?>() {
        override fun createIntent(context: Context, input: Uri): Intent {
            val intent = Intent(context, DomoSquareCropActivity::class.java)
            putImageExtras(intent, input)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ResizableRectCropActivity.ActivityResult? {
            // Any result other than RESULT_OK, such as a cancel, maps to null.
            if (resultCode != RESULT_OK) return null
            return getResultFromIntent(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate so these values override whatever the base class set up.
        shape = CropShape.RECTANGLE
        setAspectRatio(1, 1)
    }
}
