// Stand-ins for the Umeng share SDK's share contents: a web page and an image with a thumbnail.
package com.umeng.socialize.media

import android.content.Context
import android.graphics.Bitmap
import java.io.File

class UMWeb(val url: String) {
    var title: String? = null
    var description: String? = null
    var thumb: UMImage? = null
        private set

    fun setThumb(image: UMImage) {
        thumb = image
    }
}

class UMImage private constructor(val source: Any) {
    enum class CompressStyle { SCALE, QUALITY }

    constructor(context: Context, bitmap: Bitmap) : this(bitmap as Any)
    constructor(context: Context, resId: Int) : this(resId as Any)
    constructor(context: Context, url: String) : this(url as Any)
    constructor(context: Context, file: File?) : this(file as Any)

    /**
     * Only stored here, unlike the Umeng SDK, which compresses shared images by this style.
     */
    var compressStyle: CompressStyle = CompressStyle.SCALE
    var thumb: UMImage? = null
        private set

    fun setThumb(image: UMImage) {
        thumb = image
    }
}
