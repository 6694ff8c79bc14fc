/*
 * Fetch task for an absent entry: every fetch fails with NotFoundException for its key.
 */
package app.cache2

import com.github.kittinunf.fuse.core.fetch.NotFoundException
import com.github.kittinunf.result.Result

class MissingFetch<T>(override val key: String) : FetchTask<T> {
    override fun fetch(): Result<T, Exception> {
        return Result.error(NotFoundException(key))
    }
}
