// Stand-in for Fuse (kittinunf's cache library, which no registry serves): the builder the app's
// cache factory extends, a cache's configuration (folder, name, conversion) and the conversion from
// stored bytes to a value.
package com.github.kittinunf.fuse.core

object CacheBuilder

class Config<T>(val cacheDir: String, val name: String, val convertible: Fuse.DataConvertible<T>)

interface Fuse {
    interface DataConvertible<T> {
        fun convertFromData(bytes: ByteArray): T
    }
}
