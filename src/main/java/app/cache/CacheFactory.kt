/*
 * Builds the cache pieces used with the Fuse library: an in-memory store whose capacity is set
 * from the heap size, and a Config that points at a disk directory.
 */
package app.cache

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.Config
import com.github.kittinunf.fuse.core.Fuse
import com.github.kittinunf.fuse.core.persistence.Entry

// We use 1/8th of available memory for this memory cache
val maxMemoryKb = Runtime.getRuntime().maxMemory() / 1024
const val packageName = "com.github.kittinunf.fuse"

/**
 * The cap is (maxMemory / 1024) / 8 kilobytes; for example, a 256 MB heap gives 262144 / 8 = 32768.
 */
fun createLruCacheStore(
    cache: LruCache<String, Any> = object : LruCache<String, Any>((maxMemoryKb / 8).toInt()) {
        // Measures each value in kilobytes after taking the data out of an Entry, with strings
        // counted at 2 bytes per char and a floor of 1. For example, a 3000-byte array costs 2,
        // and a 10-char string costs 1 because 20 / 1024 rounds to 0.
        override fun sizeOf(key: String, value: Any): Int = maxOf(1, when (val data = (value as? Entry<*>)?.data ?: value) {
            is Bitmap -> data.byteCount / 1024
            is ByteArray -> data.size / 1024
            is String -> data.length * 2 / 1024
            else -> 1
        })
    }
): LruCacheStore = LruCacheStore(cache)

/**
 * Uses the app's cache directory and packageName when none are given, then runs construct on the
 * new Config so callers can adjust it.
 */
fun <T : Any> CacheBuilder.converter(
    context: Context,
    dir: String = context.cacheDir.path,
    name: String = packageName,
    convertible: Fuse.DataConvertible<T>,
    construct: Config<T>.() -> Unit = {}
): Config<T> = Config(
    dir, name, convertible
).apply(construct)
