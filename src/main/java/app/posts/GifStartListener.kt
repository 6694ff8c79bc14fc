/*
 * Glide listener that starts a GIF as soon as its resource is ready; other resources and failures
 * pass through unchanged.
 */
package app.posts

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GifStartListener : RequestListener<Any> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Any>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: Target<Any>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        (resource as? GifDrawable)?.start()

        // Returning false, here and on failure, lets Glide still update the target as it normally
        // would.
        return false
    }
}
