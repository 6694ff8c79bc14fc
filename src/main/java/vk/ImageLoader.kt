package vk

import android.net.Uri
import android.widget.ImageView

/** Loads images into views for the screens that show pictures full size or as thumbnails. */
interface ImageLoaderDelegate {
    fun loadImage(uri: Uri, imageView: ImageView)
    fun loadThumbnail(uri: Uri, imageView: ImageView)
}

/** Holds the image loading the host sets up at start. */
object ImageLoader {
    var delegate: ImageLoaderDelegate? = null
        private set

    fun setDelegate(delegate: ImageLoaderDelegate) {
        this.delegate = delegate
    }
}
