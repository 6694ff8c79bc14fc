/*
 * Enumerates four action kinds, REMOVE, PASS, REPORT and TAG, with no data.
 */
package domo.manager

enum class ModActionType {
  REMOVE, PASS, REPORT, TAG
}
