/*
 * A Glide decoder that parses an InputStream into an AndroidSVG SVG and applies the requested
 * width and height as the document size. It accepts every stream offered to it.
 */
package cool.domo.avatar

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

class SvgDecoder : ResourceDecoder<InputStream, SVG> {
    @Throws(IOException::class)
    override fun decode(
        source: InputStream, width: Int, height: Int,
        options: Options
    ): Resource<SVG>? {
        return try {
            val svg = SVG.getFromInputStream(source)
            // Int.MIN_VALUE is Glide's Target.SIZE_ORIGINAL. For that dimension, the SVG keeps its
            // own size.
            if (width != Int.MIN_VALUE) {
                svg.setDocumentWidth(width.toFloat())
            }
            if (height != Int.MIN_VALUE) {
                svg.setDocumentHeight(height.toFloat())
            }
            SimpleResource(svg)
        } catch (ex: SVGParseException) {
            // Parse errors are rethrown as IOException, so Glide sees a failed decode instead of
            // an unexpected exception type.
            throw IOException("Cannot load SVG from stream", ex)
        }
    }

    override fun handles(source: InputStream, options: Options): Boolean {
        return true
    }
}
