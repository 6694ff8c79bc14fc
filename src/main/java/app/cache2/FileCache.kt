/*
 * A fetch task that reads a whole file into memory and converts the bytes with the supplied Fuse
 * converter. The file path serves as its key.
 */
package app.cache2

import com.github.kittinunf.fuse.core.Fuse
import com.github.kittinunf.result.Result
import java.io.File

class FileCache<T>(private val file: File, val convertible: Fuse.DataConvertible<T>) : FetchTask<T>, Fuse.DataConvertible<T> by convertible {
    override val key: String = file.path

    var cancelled = false

    override fun fetch(): Result<T, Exception> {
        val readResult = Result.of<ByteArray, Exception> {
            file.readBytes()
        }

        // The flag is checked only after the read finishes, so a cancel during the read discards
        // the bytes rather than stopping the read.
        if (cancelled) {
            return Result.error(kotlin.RuntimeException("Fetch got cancelled"))
        }

        return try {
            when (readResult) {
                is Result.Success -> {
                    val result = convertFromData(readResult.value)

                    Result.Success(result)
                }
                is Result.Failure -> Result.Failure(readResult.error)
            }
        } catch (error: Exception) {
            Result.error(error)
        }
    }

    override fun cancel() {
        cancelled = true
    }
}
