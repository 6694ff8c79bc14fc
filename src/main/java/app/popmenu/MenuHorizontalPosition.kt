/*
 * Which horizontal edge of the anchor button the menu aligns to.
 */
package app.popmenu

enum class MenuHorizontalPosition {
    START, END
}
