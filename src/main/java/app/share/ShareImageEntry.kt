/*
 * Pairs an image to share with an optional thumbnail.
 */
package app.share

data class ShareImageEntry (
    val image: ShareImage,
    val thumbnailImage: ShareImage?
) {}
