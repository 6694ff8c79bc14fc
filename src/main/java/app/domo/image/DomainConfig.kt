/*
 * Holds the site hosts and in-app prefix, choosing the AI or default variant from
 * DimoCommunity.isAiMode on every read, so a mode switch takes effect without resetting anything.
 */
package app.domo.image

import com.talribex.community.DimoCommunity

object DomainConfig {
    val defaultDomains = listOf("www.sample.example", "www-d.sample.example", "oia.sample.example", "sample.example")
    /**
     * Mutable, so the AI host list can be replaced at runtime; domains reads it afresh on each
     * access.
     */
    var aiDomains: List<String> = listOf("www.samplepro.example", "www-d.samplepro.example", "oia.samplepro.example", "samplepro.example")
    val appLinkDomains = listOf("sample.links.example", "sample.c.links.example")

    val domains: List<String>
        get() = if (DimoCommunity.isAiMode) aiDomains else defaultDomains

    val inAppPrefix: String
        get() {
            return if (DimoCommunity.isAiMode) "domoaiinapp" else "domoinapp"
        }
}
