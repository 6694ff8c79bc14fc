/*
 * Base for views that preview a link: setting uri starts a LinkParser on it, and the parser
 * reports back through this view's UrlPreviewListener methods. Those methods update state, call
 * setData and forward to an optional callback. Subclasses draw the data in setData and redraw the
 * loading or loaded state in updateLoadingViewState, which runs on every isLoading write and on
 * each isInit change.
 */
package com.talribex.community.url

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.talribex.community.url.core.LinkParser
import kotlin.jvm.JvmOverloads
import urlpreview.UrlInfo
import urlpreview.UrlPreviewListener

abstract class BaseLinkPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UrlPreviewListener {

    var isInit: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            updateLoadingViewState()
        }

    open var isLoading: Boolean = false
        set(value) {
            field = value
            updateLoadingViewState()
        }

    /**
     * Setting the same uri again does nothing; null clears the shown data and stops loading.
     */
    var uri: Uri? = null
        set(value) {
            if (field == value) return
            field = value
            if (value != null) {
                isLoading = true
                parser.parse(value)
            } else {
                isLoading = false
                clearData()
            }
        }

    private val parser by lazy { LinkParser(this) }
    private var callback: UrlPreviewListener? = null

    private fun clearData() {
        setData(null, null)
        isInit = false
    }

    override fun onError(uri: Uri, error: String) {
        // A result for a uri other than the current one is stale and dropped, for example when uri
        // changed while the parse was running.
        if (this.uri != uri) return
        isLoading = false
        clearData()
        callback?.onError(uri, error)
    }

    override fun onPostResponse(uri: Uri, result: UrlInfo) {
        if (this.uri != uri) return
        isLoading = false
        setData(uri, result)
        callback?.onPostResponse(uri, result)
    }

    fun setCallback(callback: UrlPreviewListener) {
        this.callback = callback
    }

    abstract fun setData(uri: Uri?, result: UrlInfo?)

    abstract fun updateLoadingViewState()
}
