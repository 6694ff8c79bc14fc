/*
 * Enumerates two check kinds, CHECK and MOD, holding no extra data.
 */
package domo.manager

enum class ModCheckType {
  CHECK, MOD
}
