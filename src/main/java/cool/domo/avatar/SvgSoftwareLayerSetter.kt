package cool.domo.avatar

import android.graphics.drawable.PictureDrawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

/**
 * A [RequestListener] that puts the target [ImageView] on a software layer once a
 * [PictureDrawable] has loaded, and clears the layer type again when loading fails.
 */
class SvgSoftwareLayerSetter : RequestListener<PictureDrawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<PictureDrawable>,
        isFirstResource: Boolean,
    ): Boolean {
        // The cast assumes an ImageViewTarget. Any other target throws ClassCastException.
        val view = (target as ImageViewTarget<*>).view
        view.setLayerType(ImageView.LAYER_TYPE_NONE, null)
        // Returning false lets Glide continue its normal failure handling.
        return false
    }

    override fun onResourceReady(
        resource: PictureDrawable?, model: Any,
        target: Target<PictureDrawable>,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // A software layer is set so the Picture is drawn by the software renderer. Returning
        // false leaves setting the drawable to Glide.
        val view = (target as ImageViewTarget<*>).view
        view.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null)
        return false
    }
}
