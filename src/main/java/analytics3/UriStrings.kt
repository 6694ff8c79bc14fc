package analytics3

import android.net.Uri

/** The parsed URI, or null for a blank string or one without a scheme. */
fun String.toUriOrNull(): Uri? =
    trim().takeIf { it.isNotEmpty() }?.let { UriParser.parseUri(it) }?.takeIf { !it.scheme.isNullOrEmpty() }

/** True for an http or https URL with a host. */
fun String.isWebUrl(): Boolean {
    val uri = toUriOrNull() ?: return false
    val scheme = uri.scheme?.lowercase()
    return (scheme == "http" || scheme == "https") && !uri.host.isNullOrEmpty()
}
