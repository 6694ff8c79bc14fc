/*
 * Holds the link, title, description and thumbnail for one web-page share.
 */
package app.share

import android.net.Uri

data class ShareWebPageEntry (
    val url: Uri,
    val title: String,
    val description: String,
    val thumbnailImage: ShareImage
) {}
