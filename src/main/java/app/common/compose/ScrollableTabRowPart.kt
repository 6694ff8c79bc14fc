/*
 * Names the three parts of a scrollable tab row.
 */
package app.common.compose

internal enum class ScrollableTabRowPart {
    Tabs,
    Divider,
    Indicator,
}
