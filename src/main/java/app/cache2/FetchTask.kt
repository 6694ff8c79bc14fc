/*
 * Keyed fetch returning a Result; cancel does nothing unless overridden.
 */
package app.cache2

import com.github.kittinunf.result.Result

interface FetchTask<T> {
    val key: String

    fun fetch(): Result<T, Exception>

    fun cancel() {
    }
}
