/*
 * Lists three cache strategies; defaultType picks HASH_MAP as the default.
 */
package cache

enum class CacheType {
    SPARSE_ARRAY,
    HASH_MAP,
    NO_CACHE;
    companion object {
        fun defaultType(): CacheType = HASH_MAP
    }
}
