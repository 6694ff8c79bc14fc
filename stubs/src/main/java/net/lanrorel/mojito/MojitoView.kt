// Stand-in for the Mojito viewer's page view: one zoomable image with its loading indicator and
// optional cover; a tap closes the viewer.
package net.lanrorel.mojito

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView
import net.lanrorel.mojito.interfaces.IMojitoFragment
import net.lanrorel.mojito.interfaces.IProgress

class MojitoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IMojitoFragment {

    val imageView = PhotoView(context)
    var onClose: (() -> Unit)? = null

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun load(url: String, progress: IProgress?) {
        progress?.let { addView(it.providerView(context)) }
        Glide.with(imageView).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                progress?.onFinish(false)
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                progress?.onFinish(true)
                return false
            }
        }).into(imageView)
    }

    /**
     * This closes the viewer at once, whereas the library's backToMin first animates the image
     * back to its source view.
     */
    override fun backToMin() {
        onClose?.invoke()
    }
}
