package image.map

import android.net.Uri
import coil.request.Options
import java.io.File

internal class FileUriMapper : Mapper<Uri, File> {

    /**
     * A relative path never qualifies, and neither does an asset URI (file:///android_asset/...)
     * or a URI without a first path segment.
     */
    private fun isFileUri(data: Uri): Boolean {
        if (data.scheme == "file" && data.pathSegments.firstOrNull() == "android_asset") {
            return false
        }

        val scheme = data.scheme
        val path = data.path.orEmpty()

        // Only URIs without a scheme or with the file scheme and an absolute path qualify.
        return (scheme == null || scheme == "file") &&
            path.startsWith('/') && data.pathSegments.firstOrNull() != null
    }

    override fun map(data: Uri, options: Options): File? {
        if (!isFileUri(data)) {
            return null
        }
        // A URI without a scheme keeps its whole string, query and fragment included.
        return if (data.scheme == "file") {
            data.path?.let { File(it) }
        } else {
            File(data.toString())
        }
    }
}
