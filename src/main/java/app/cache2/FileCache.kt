package app.cache2

import g8.h_2
import java.io.File

class FileCache<T>(private val file: File, val convertible: h_2.b_2<T>) : FetchTask<T>, h_2.b_2<T> by convertible {
    override val key: String = file.path

    var cancelled = false

    override fun fetch(): m8.a_2<T, Exception> {
        val readResult = m8.a_2.c {
            file.readBytes()
        }

        // Checked only after the whole file has been read, so a cancel during the read does not
        // stop it.
        if (cancelled) {
            return m8.a_2.a(kotlin.RuntimeException("Fetch got cancelled"))
        }

        // Exceptions thrown while building the result come back as a failure value instead of
        // propagating.
        return try {
            when (readResult) {
                is m8.a_2.c_2 -> {
                    val result = e(readResult.e())

                    m8.a_2.c_2(result)
                }
                is m8.a_2.b_2 -> m8.a_2.b_2(readResult.f())
            }
        } catch (error: Exception) {
            m8.a_2.a(error)
        }
    }

    override fun cancel() {
        cancelled = true
    }
}
