package photo.upload

import android.net.Uri

/** A local image's id and its [Uri]. */
data class LocalImage(val id: String, val uri: Uri)
