// Stand-in for Fuse's error for a key that no fetcher can answer (kittinunf's cache library, which
// no registry serves).
package com.github.kittinunf.fuse.core.fetch

class NotFoundException(key: String) : Exception("$key is not found")
