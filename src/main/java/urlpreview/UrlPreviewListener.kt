/*
 * Callback pair reporting, per Uri, either the gathered UrlInfo or an error message.
 */
package urlpreview

import android.net.Uri

interface UrlPreviewListener {
  fun onPostResponse(url: Uri, info: UrlInfo)
  fun onError(url: Uri, message: String)
}
