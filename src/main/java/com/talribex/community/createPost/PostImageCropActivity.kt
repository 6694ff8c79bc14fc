/*
 * A crop screen locked to a square rectangle, plus a contract that launches it for an image Uri
 * and returns the crop result.
 */
package com.talribex.community.createPost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.talribex.camera.crop.ResizableRectCropActivity

class PostImageCropActivity : ResizableRectCropActivity() {

    /**
     * The shape and the 1:1 ratio are set after super.onCreate, which overrides whatever the base
     * activity set up by default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shape = CropShape.RECTANGLE
        setAspectRatio(1, 1)
    }

    /**
     * Launches this activity with the source image Uri placed in the intent extras.
     */
    class ResultContract : ActivityResultContract<Uri, ResizableRectCropActivity.ActivityResult?>() {

        override fun createIntent(context: Context, input: Uri): Intent {
            val intent = Intent(
                context, PostImageCropActivity::class.java
            )
            ResizableRectCropActivity.putImageExtras(intent, input)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ResizableRectCropActivity.ActivityResult? {
            // A cancelled or failed crop, or any other code besides RESULT_OK, comes back as null,
            // so callers treat null as no result.
            if (resultCode != Activity.RESULT_OK) return null
            // The intent may be null even on RESULT_OK; getResultFromIntent takes the nullable
            // intent.
            return ResizableRectCropActivity.getResultFromIntent(intent)
        }
    }
}
