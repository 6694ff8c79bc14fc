/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 uppercase hex digits.
 */
package app.util2

import java.math.BigInteger
import java.security.MessageDigest

fun md5Hex(
    input: String,
): String {
    return MessageDigest.getInstance("MD5")
        .digest(input.toByteArray())
        .let { BigInteger(1, it) }
        .toString(16)
        .padStart(32, '0')
        .uppercase()
}
