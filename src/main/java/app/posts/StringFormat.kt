/*
 * Prefixing helpers that skip an existing D/ or U/ prefix, plus a version formatter.
 */
package app.posts

fun String.addTorratixPrefix(): String = if (this.startsWith("D/")) { this } else { "D/$this" }
fun String.addUserPrefix(): String = if (this.startsWith("U/")) { this } else { "U/$this" }
fun String.negate(): String =  "-$this"
fun String.addPlusPrefix(): String = "+$this"
/**
 * For example, 205 becomes "2.05" and 7 becomes "0.07".
 */
fun Int.formatVersion() = "${this / 100}.${String.format("%02d", this % 100)}"
