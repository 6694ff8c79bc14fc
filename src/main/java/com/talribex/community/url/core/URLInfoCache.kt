/*
 * Holds parsed UrlInfo in a process-wide LRU map, reached through `getInstance`. LinkParser keys
 * it by the MD5 hex of the URL.
 */
package com.talribex.community.url.core

import androidx.collection.LruCache
import urlpreview.UrlInfo

class URLInfoCache {

    /**
     * With `sizeOf` returning 1, the capacity of 100 counts entries. The 101st distinct put evicts
     * the least recently used one.
     */
    private var cache: LruCache<String, UrlInfo> = object : LruCache<String, UrlInfo>(100) {
        // Returning null means a miss yields null instead of creating a value.
        override fun create(key: String): UrlInfo? {
            return null
        }

        override fun sizeOf(key: String, value: UrlInfo): Int {
            return 1
        }

        override fun entryRemoved(evicted: Boolean, key: String, oldValue: UrlInfo, newValue: UrlInfo?) {
        }
    }

    fun getInfo(key: String): UrlInfo? {
        return cache.get(key)
    }

    fun putInfo(key: String, value: UrlInfo) {
        cache.put(key, value)
    }

    companion object {
        /**
         * `lazy` is synchronized by default, so concurrent first calls still share one instance.
         */
        private val holder = lazy { URLInfoCache() }

        fun getInstance(): URLInfoCache {
            return holder.value
        }
    }
}
