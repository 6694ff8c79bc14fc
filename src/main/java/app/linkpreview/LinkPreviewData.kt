/*
 * Holds the text and optional image source for one link preview.
 */
package app.linkpreview

data class LinkPreviewData(
    val text: String,
    val image: String?,
)
