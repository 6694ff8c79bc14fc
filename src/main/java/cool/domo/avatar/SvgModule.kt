package cool.domo.avatar

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.caverock.androidsvg.SVG
import java.io.InputStream
import o7.d_2

/**
 * Module for the [SVG] image decoder.
 */
@GlideModule
class SvgModule : d_2() {
    override fun registerComponents(
        context: Context, glide: Glide,
        registry: Registry
    ) {
        // SvgDrawableTranscoder lets requests for PictureDrawable be served from a decoded SVG.
        // SvgDecoder is registered for InputStream sources.
        registry.register( SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .b( InputStream::class.java, SVG::class.java, SvgDecoder())
    }
}
