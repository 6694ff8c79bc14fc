package app.cache2

import com.github.kittinunf.fuse.core.fetch.NotFoundException

class MissingFetch<T>(override val key: String) : FetchTask<T> {
    /**
     * Always fails with NotFoundException carrying the key and never yields a value.
     */
    override fun fetch(): m8.a_2<T, Exception> {
        return m8.a_2.a(NotFoundException(key))
    }
}
