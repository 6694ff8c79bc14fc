/*
 * Registers the SVG pipeline with Glide. SvgDecoder turns InputStreams into SVG, and
 * SvgDrawableTranscoder turns SVG into PictureDrawable.
 */
package cool.domo.avatar

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.caverock.androidsvg.SVG
import java.io.InputStream
import com.bumptech.glide.module.LibraryGlideModule

/**
 * Module for the [SVG] image decoder.
 */
@GlideModule
class SvgModule : LibraryGlideModule() {
    override fun registerComponents(
        context: Context, glide: Glide,
        registry: Registry
    ) {
        // The decoder is appended for InputStream to SVG, which serves loads requested with the
        // SVG type, such as the avatar view's.
        registry.register( SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append( InputStream::class.java, SVG::class.java, SvgDecoder())
    }
}
