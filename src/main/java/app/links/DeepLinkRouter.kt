/*
 * Keeps one shared router held by a nested object, with settable sink, processor and listener
 * fields. The static dispatch helpers read the sink from LinkSinkHost, not the router's own sink
 * field.
 */
package app.links

import android.net.Uri
import rt.LinkProcessor
import rt.Prefetcher
import st.UriSink

class DeepLinkRouter {
    var sink: UriSink? = null
    var processor: LinkProcessor? = null
    var listener: Prefetcher? = null

    object SingletonHolder {
        val router = DeepLinkRouter()
    }

    companion object {
        @JvmStatic
        val instance: DeepLinkRouter = SingletonHolder.router

        // Each uri goes to the shared sink; nothing happens while no sink is set.
        @JvmStatic fun dispatchUris(vararg uris: Uri) {
            LinkSinkHost.sink?.let { sink -> uris.forEach { sink.handle(it) } }
        }
        /**
         * Each string goes through Uri.parse first, so the sink receives the same Uri type as
         * dispatchUris.
         */
        @JvmStatic fun dispatchUriStrings(vararg uris: String) {
            LinkSinkHost.sink?.let { sink -> uris.forEach { sink.handle(Uri.parse(it)) } }
        }
    }
}
