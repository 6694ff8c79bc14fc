/*
 * Lists two wrap modes, Wrap and Expand, with no behavior.
 */
package app.layout

enum class WrapMode {
    Wrap,
    Expand,
}
