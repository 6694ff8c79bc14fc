package app.capability

/**
 * Throws [IllegalArgumentException] if [set] is empty.
 */
inline fun <reified E : Any> requireNonEmpty(set: Set<E>) = require(set.isNotEmpty()) {
  "Capabilities cannot have an empty Set<${E::class.java.simpleName}>."
}
