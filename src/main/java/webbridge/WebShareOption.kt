/*
 * Pairs each web page option with its raw string identifier.
 */
package webbridge

enum class WebShareOption(val raw: String) {
    SHARABLE("domo-share"),
    DISABLE_BOTTOM_NAV("domo-dis-bottom-nav"),
    DISABLE_INAPP("domo-dis-inapp")
}
