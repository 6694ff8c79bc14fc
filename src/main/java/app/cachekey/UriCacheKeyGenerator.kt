/*
 * Builds Coil cache keys for URIs, keeping the light and dark variants of android.resource URIs
 * apart.
 */
package app.cachekey

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.request.Options

/** Coil keeps its own form of this internal. */
private val Configuration.nightMode: Int get() = uiMode and Configuration.UI_MODE_NIGHT_MASK

class UriCacheKeyGenerator : CacheKeyGenerator<Uri> {

    override fun createKey(data: Uri, options: Options): String {
        // Resource URIs get the night-mode bits appended, for example "-32" in dark mode and "-16"
        // in light mode, so the two variants are cached separately.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${options.context.resources.configuration.nightMode}"
        } else {
            data.toString()
        }
    }
}
