// Stand-in for Fuse's storage contract (kittinunf's cache library, which no registry serves): a store
// of entries under safe keys, each with its key, value and time of storing.
package com.github.kittinunf.fuse.core.persistence

class Entry<T : Any>(val key: String, val data: T, val timestamp: Long)

interface Persistence<T : Any> {
    fun allKeys(): Set<String>
    fun put(safeKey: String, entry: Entry<T>)
    fun get(safeKey: String): T?
    fun getTimestamp(safeKey: String): Long?
    fun remove(safeKey: String): Boolean
    fun removeAll()
    fun size(): Long
}
