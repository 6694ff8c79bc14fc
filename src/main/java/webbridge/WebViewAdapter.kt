package webbridge

import android.view.View
import android.webkit.WebView

import overscrolladapter.ViewAdapter

internal class WebViewAdapter(
    val webView: WebView
) : ViewAdapter {

    override val view: View
        get() = webView

    // At the start when the page can no longer scroll up.
    override val isInAbsoluteStart: Boolean
        get() = !webView.canScrollVertically(-1)

    override val isInAbsoluteEnd: Boolean
        get() = false
}
