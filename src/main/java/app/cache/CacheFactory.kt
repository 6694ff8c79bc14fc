package app.cache

import android.content.Context
import android.util.LruCache
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.Config
import com.github.kittinunf.fuse.core.Fuse

// We use 1/8th of available memory for this memory cache
val maxMemoryKb = Runtime.getRuntime().maxMemory() / 1024
const val packageName = "com.github.kittinunf.fuse"

/**
 * The cap is (maxMemory / 1024) / 8; for example, a 256 MB heap gives 262144 / 8 = 32768.
 */
fun createLruCacheStore(
    cache: LruCache<String, Any> = LruCache<String, Any>((maxMemoryKb / 8).toInt())
): LruCacheStore = LruCacheStore(cache)

fun <T : Any> CacheBuilder.converter(
    context: Context,
    dir: String = context.cacheDir.path,
    name: String = packageName,
    convertible: Fuse.DataConvertible<T>,
    construct: Config<T>.() -> Unit = {}
): Config<T> = Config(
    dir, name, convertible
).apply(construct)
