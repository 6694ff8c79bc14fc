/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as 32 lowercase, zero-padded hex
 * characters.
 */
@file:JvmName("Md5Digest")

package app.hash

import java.security.MessageDigest

private fun Byte.formatByte() = "%02x".format(this)

fun String.md5Hex(): String {
    val digest = MessageDigest.getInstance("MD5")
    return digest.digest(toByteArray())
        .joinToString("", transform = Byte::formatByte)
}
