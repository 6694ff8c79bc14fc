/*
 * Holds an uploaded image's remote URI and pixel size, keyed by its local image id.
 */
package photo.upload

import android.net.Uri

data class RemoteStorageImageUploadResult(
  val localImageId: String,
  val uri: Uri,
  val width: Int,
  val height: Int
)
