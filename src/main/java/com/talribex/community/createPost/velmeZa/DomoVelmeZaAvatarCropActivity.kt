/*
 * Lets the user crop an image into a square and provides a contract to start that screen with an
 * image Uri and get back the crop result. The base crop activity does the cropping. This subclass
 * only loads the bitmap itself and fixes the crop shape and aspect ratio when it is created.
 */
package com.talribex.community.createPost.velmeZa

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.bumptech.glide.Glide
import com.talribex.camera.crop.ResizableRectCropActivity
import com.talribex.camera.crop.ResizableRectCropActivity.ActivityResult
import com.talribex.camera.crop.ResizableRectCropActivity.CropShape
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class DomoVelmeZaAvatarCropActivity : ResizableRectCropActivity() {

    /**
     * The load is posted so it runs after layout, when measuredWidth and measuredHeight are known.
     * Glide then decodes the bitmap at the view's size, and dontTransform keeps Glide from
     * applying transformations before the bitmap reaches the crop view.
     */
    override fun asyncLoadImage(uri: Uri) {
        cropImageView.post {
            Glide.with(this)
                .asBitmap()
                .load(uri)
                .dontTransform()
                .into(object : SimpleTarget<Bitmap>(cropImageView.measuredWidth, cropImageView.measuredHeight) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        cropImageView.setImageBitmap(resource)
                    }

                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are set after super.onCreate, so they override whatever the base class sets up
        // there.
        shape = CropShape.RECTANGLE
        setAspectRatio(1, 1)
    }

    /**
     * Takes the source image Uri as input and returns null when the user did not confirm a crop.
     */
    class ResultContract : ActivityResultContract<Uri, ActivityResult?>() {

        override fun createIntent(context: Context, input: Uri): Intent {
            return Intent(context, DomoVelmeZaAvatarCropActivity::class.java)
                .also {
                    ResizableRectCropActivity.putImageExtras(it, input)
                }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult? {
            // Any result other than RESULT_OK, such as a cancel, returns null without reading the
            // intent.
            if (resultCode != Activity.RESULT_OK) return null
            return ResizableRectCropActivity.getResultFromIntent(intent)
        }

    }
}
