/*
 * Adapts an Android LruCache to Fuse's Persistence interface. Each Entry is stored whole, and its
 * data and timestamp are read back through findEntry.
 */
package app.cache

import android.util.LruCache
import com.github.kittinunf.fuse.core.persistence.Entry
import com.github.kittinunf.fuse.core.persistence.Persistence

class LruCacheStore(val cache: LruCache<String, Any>) : Persistence<Any> {

    /**
     * The snapshot is a copy, so later puts don't disturb the walk; keys whose value fails
     * findEntry are left out.
     */
    override fun allKeys(): Set<String> =
        synchronized(this) { cache.snapshot().keys.map { findEntry(it)?.key }.filterNotNull().toSet() }

    override fun put(safeKey: String, entry: Entry<Any>) {
        cache.put(safeKey, entry)
    }

    /**
     * Every read goes through cache.get, which also marks the key as most recently used.
     */
    override fun get(safeKey: String): Any? = findEntry(safeKey)?.data

    override fun getTimestamp(safeKey: String): Long? = findEntry(safeKey)?.timestamp

    override fun remove(safeKey: String): Boolean {
        // Returns true only when the key was present.
        return cache.remove(safeKey) != null
    }

    override fun removeAll() {
        cache.evictAll()
    }

    override fun size(): Long {
        // Reports LruCache's total of sizeOf units, not a count of entries; with
        // createLruCacheStore's default, that total is in kilobytes.
        return cache.size().toLong()
    }

    /**
     * A value that is not an Entry yields null, and the type argument is not checked.
     */
    @Suppress("UNCHECKED_CAST")
    fun findEntry(safeKey: String): Entry<Any>? = cache.get(safeKey) as? Entry<Any>
}
