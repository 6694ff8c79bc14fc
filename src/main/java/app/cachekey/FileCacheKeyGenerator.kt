/*
 * Builds a Coil cache key from a file path, optionally adding the file's modification time.
 */
package app.cachekey

import coil.request.Options
import java.io.File

class FileCacheKeyGenerator(
    private val addLastModifiedToFileCacheKey: Boolean
) : CacheKeyGenerator<File> {

    /**
     * With the flag on, "/a/b.png" gives "/a/b.png:12345", so editing the file changes its key.
     */
    override fun createKey(data: File, options: Options): String {
        return if (addLastModifiedToFileCacheKey) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }

}
