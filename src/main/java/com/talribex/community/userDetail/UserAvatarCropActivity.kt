/*
 * Runs the resizable crop screen fixed to a 1:1 rectangle, set right after the base onCreate. The
 * nested contract is how callers start it: the image Uri goes into the intent's extras. The crop
 * result is read back only when the activity ends with RESULT_OK; cancel or any other code gives
 * null.
 */
package com.talribex.community.userDetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.talribex.camera.crop.ResizableRectCropActivity

/** Crop screen for a user's own avatar picture: a square, returned through [ResultContract]. */
class UserAvatarCropActivity : ResizableRectCropActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shape = CropShape.RECTANGLE
        setAspectRatio(1, 1)
    }

    class ResultContract : ActivityResultContract<Uri, ResizableRectCropActivity.ActivityResult?>() {
        override fun createIntent(context: Context, input: Uri): Intent {
            val intent = Intent(context, UserAvatarCropActivity::class.java)
            ResizableRectCropActivity.putImageExtras(intent, input)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ResizableRectCropActivity.ActivityResult? =
            if (resultCode == Activity.RESULT_OK) ResizableRectCropActivity.getResultFromIntent(intent) else null
    }
}
