/*
 * Names four list operations: add above, add below, refresh and delete.
 */
package list

enum class ListAction {
    ADD_ABOVE,
    ADD_BELOW,
    REFRESH,
    DELETE,
}
