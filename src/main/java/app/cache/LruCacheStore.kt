package app.cache

import android.util.LruCache
import h8.b_2
import h8.d_2

class LruCacheStore(val cache: LruCache<String, Any>) : d_2<Any> {

    /**
     * The snapshot is a copy, so later puts don't disturb the walk; keys whose value fails
     * findEntry or whose g() is null are left out.
     */
    override fun b(): Set<String> =
        synchronized(this) { cache.snapshot().keys.map { findEntry(it)?.g() }.filterNotNull().toSet() }

    override fun c(safeKey: String, entry: b_2<Any>) {
        cache.put(safeKey, entry)
    }

    override fun get(safeKey: String): Any? = findEntry(safeKey)?.f()

    override fun a(safeKey: String): Long? = findEntry(safeKey)?.h()

    override fun remove(safeKey: String): Boolean {
        return cache.remove(safeKey) != null
    }

    override fun removeAll() {
        cache.evictAll()
    }

    override fun size(): Long {
        return cache.size().toLong()
    }

    /**
     * A value of any other type yields null instead of a cast failure.
     */
    @Suppress("UNCHECKED_CAST")
    fun findEntry(safeKey: String): b_2<Any>? = cache.get(safeKey) as? b_2<Any>
}
