/*
 * Shows a link preview for a Uri in Compose, remembering the preview and a loading flag per url. A
 * LinkParser started during composition fills that state through its listener callbacks, and
 * LinkPreviewItemViewV2 recomposes when results arrive.
 */
package app.linkpreview

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.talribex.community.url.core.LinkParser
import urlpreview.UrlInfo
import urlpreview.UrlPreviewListener
import urlpreview.isBlankOrNullText

@Composable
fun LinkPreviewView(
    url: Uri?,
    modifier: Modifier = Modifier,
) {
    // Keyed on url, so a changed url starts again from no preview.
    var preview by remember(url) {
        mutableStateOf<LinkPreviewData?>(null)
    }

    var isLoading by remember(url) {
        mutableStateOf(false)
    }

    // Built once per url; isLoading is set before parse, so a callback that arrives during parse
    // still ends the loading state.
    val link = remember(url) {
        url?.let {
            val listener = object : UrlPreviewListener {
                override fun onError(uri: Uri, error: String) {
                    // Ignore callbacks for a URL other than the one this view shows
                    if (url != uri) {
                        return
                    }
                    isLoading = false
                    // On error the url string becomes the text, with no image.
                    preview = LinkPreviewData(
                        uri.toString(),
                        null
                    )
                }

                override fun onPostResponse(uri: Uri, result: UrlInfo) {
                    if (url != uri) {
                        return
                    }
                    isLoading = false
                    var description = result.description
                    if (isBlankOrNullText(description)) {
                        description = uri.toString()
                    }
                    preview = LinkPreviewData(
                        text = description ?: "",
                        image = result.image
                    )
                }

            }
            LinkParser(listener).apply {
                isLoading = true
                this.parse(it)
            }
        }
    }

    // With a null url no parser runs, so the item gets no data and no loading flag.
    if (link == null) {
        isLoading = false
        preview = null
    }

    LinkPreviewItemViewV2(
        data = preview,
        isLoading = isLoading,
        modifier = modifier
    )
}
