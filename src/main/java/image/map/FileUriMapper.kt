package image.map

import android.net.Uri
import coil.request.Options
import java.io.File
import m4.j_2

internal class FileUriMapper : Mapper<Uri, File> {

    /**
     * A relative path never qualifies, and neither does a URI that j_2.z accepts or for which
     * j_2.n returns null.
     */
    private fun isFileUri(data: Uri): Boolean {
        if (j_2.z(data)) {
            return false
        }

        val scheme = data.scheme
        val path = data.path.orEmpty()

        // Only URIs without a scheme or with the file scheme and an absolute path qualify.
        return (scheme == null || scheme == "file") &&
            path.startsWith('/') && j_2.n(data) != null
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
