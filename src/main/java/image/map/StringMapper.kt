/*
 * Parses any string into a Uri through androidx toUri and never returns null.
 */
package image.map

import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

internal class StringMapper : Mapper<String, Uri> {
    override fun map(data: String, options: Options): Uri {
        return data.toUri()
    }
}
