/*
 * Calls getValue only when fetched; a null result becomes a NotFoundException failure carrying the
 * key.
 */
package app.cache2

import com.github.kittinunf.fuse.core.fetch.NotFoundException
import com.github.kittinunf.result.Result

class LazyFetch<T>(override val key: String, val getValue: () -> T) : FetchTask<T> {
    override fun fetch(): Result<T, Exception> {
        return Result.of(getValue()) {
            NotFoundException(key)
        }
    }
}
