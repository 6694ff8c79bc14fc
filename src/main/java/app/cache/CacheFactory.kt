package app.cache

import android.content.Context
import android.util.LruCache
import g8.c_2
import g8.f
import g8.h_2

// We use 1/8th of available memory for this memory cache
val maxMemoryKb = Runtime.getRuntime().maxMemory() / 1024
const val packageName = "com.github.kittinunf.fuse"

/**
 * The cap is (maxMemory / 1024) / 8; for example, a 256 MB heap gives 262144 / 8 = 32768.
 */
fun createLruCacheStore(
    cache: LruCache<String, Any> = LruCache<String, Any>((maxMemoryKb / 8).toInt())
): LruCacheStore = LruCacheStore(cache)

fun <T : Any> c_2.converter(
    context: Context,
    dir: String = context.cacheDir.path,
    name: String = packageName,
    convertible: h_2.b_2<T>,
    construct: f<T>.() -> Unit = {}
): f<T> = f(
    dir, name, convertible
).apply(construct)
