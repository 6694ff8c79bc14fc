/*
 * Each placement carries a lowercase string value alongside the enum constant.
 */
package app.popmenu

/**
 * 菜单出现在按钮的上方还是下方
 */
enum class MenuVerticalPosition(val value: String) {
    TOP("top"), BOTTOM("bottom")
}
