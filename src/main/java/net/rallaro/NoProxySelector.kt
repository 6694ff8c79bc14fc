/*
 * Proxy selector that connects directly every time: select rejects a null URI with
 * IllegalArgumentException and otherwise returns only NO_PROXY, and connection failures are
 * ignored.
 */
package net.rallaro

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

@Suppress("unused")
internal class NoProxySelector : ProxySelector() {
    companion object {
        val instance = NoProxySelector()
    }

    override fun select(uri: URI?): List<Proxy> {
        requireNotNull(uri) {
            "uri must not be null"
        }
        return listOf(Proxy.NO_PROXY)
    }

    override fun connectFailed(uri: URI?, address: SocketAddress?, ioe: IOException?) {
        /* Ignore. */
    }
}
