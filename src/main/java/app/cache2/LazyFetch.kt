package app.cache2

import com.github.kittinunf.fuse.core.fetch.NotFoundException

class LazyFetch<T>(override val key: String, val getValue: () -> T) : FetchTask<T> {
    override fun fetch(): m8.a_2<T, Exception> {
        // getValue runs again on every fetch; its result is never stored.
        return m8.a_2.b(getValue()) {
            NotFoundException(key)
        }
    }
}
