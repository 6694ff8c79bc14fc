/*
 * Pairs an image with an optional draw-area image, listing local sources that lack remote refs.
 */
package velmeza

import app.prirozo.EditorImageAsset
import photo.upload.LocalImage as ImageSource

data class ReferenceImage(
    var image: EditorImageAsset,
    var drawAreaImage: EditorImageAsset?
) {
    fun collectSources(): List<ImageSource> {
        val sources = mutableListOf<ImageSource>()
        if (image.remoteImageRef == null) {
            image.localImageRef?.let { sources.add(it) }
        }
        if (drawAreaImage != null && drawAreaImage?.remoteImageRef == null) {
            // If the draw area lacks a local ref too, the list built so far is returned.
            sources.add(drawAreaImage?.localImageRef ?: return sources)
        }
        return sources
    }
    fun isValid(): Boolean {
        // A null drawAreaImage never blocks validity.
        return image.remoteImageRef != null && (drawAreaImage == null || drawAreaImage?.remoteImageRef != null)
    }
}
