/*
 * Shows a link preview for whatever `uri` is assigned, drawing it with Compose inside a classic
 * Android view. Setting a non-null `uri` starts a LinkParser fetch, and the parser reports back
 * through this view's own UrlPreviewListener methods. `data` and `isLoading` are Compose state, so
 * changing either one recomposes `Content`. Replies for a uri other than the current one are
 * dropped. Accepted replies update local state first and are then forwarded to the optional
 * callback.
 */
package com.talribex.community.url

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.linkpreview.LinkPreviewData
import app.linkpreview.LinkPreviewItemViewV2
import com.talribex.community.url.core.LinkParser
import urlpreview.UrlInfo
import urlpreview.UrlPreviewListener
import urlpreview.isBlankOrNullText

class LinkPreviewContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr),
    UrlPreviewListener {

    /**
     * Created on the first non-null uri, with this view registered as its listener.
     */
    private val parser: LinkParser by lazy {
        LinkParser(this)
    }

    /**
     * Null means there is nothing to preview; the item view receives it as is.
     */
    private var data by mutableStateOf<LinkPreviewData?>(null)

    private var isLoading by mutableStateOf(false)

    var uri: Uri? = null
        set(value) {
            // Assigning the same uri again does not start a second fetch.
            if (field == value) return
            field = value
            if (value != null) {
                // Switching from one non-null uri to another keeps the old `data` visible until
                // the new reply arrives; only the loading flag changes here.
                isLoading = true
                parser.parse(value)
            } else {
                isLoading = false
                clearData()
            }
        }

    private var callback: UrlPreviewListener? = null

    @Composable
    override fun Content() {
        LinkPreviewItemViewV2(data = this.data, isLoading = this.isLoading)
    }

    override fun onPostResponse(uri: Uri, result: UrlInfo) {
        // Stale-reply guard: if the uri changed from A to B while A was loading, A's result is
        // ignored and `isLoading` stays true until B answers.
        if (this.uri != uri) return
        isLoading = false
        setData(uri, result)
        callback?.onPostResponse(uri, result)
    }

    override fun onError(uri: Uri, error: String) {
        if (this.uri != uri) return
        isLoading = false
        clearData()
        callback?.onError(uri, error)
    }

    fun setCallback(callback: UrlPreviewListener) {
        this.callback = callback
    }

    /**
     * When `isBlankOrNullText` rejects the description, the uri's text is shown instead; with info
     * null, the image is also null. The elvis fallback turns any remaining null into an empty
     * string.
     */
    fun setData(uri: Uri?, info: UrlInfo?) {
        var description = info?.description
        if (isBlankOrNullText(description)) {
            description = uri.toString()
        }
        description = description ?: ""
        this.data = LinkPreviewData(description, image = info?.image)
    }

    private fun clearData() {
        data = null
    }
}
