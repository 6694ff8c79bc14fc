/*
 * Contract for deriving an image cache key from the data and the Coil options.
 */
package app.cachekey

import coil.request.Options

interface CacheKeyGenerator<T : Any> {

    fun createKey(data: T, options: Options): String?
}
