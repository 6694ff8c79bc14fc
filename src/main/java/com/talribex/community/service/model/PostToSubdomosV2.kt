/*
 * Holds the subdomo lists that Gson fills from JSON, each list under its serialized name;
 * favorites has no annotation, so it is read from a key spelled like the field. markTorratixJoined
 * changes the joined flag in place, recentlyVisitedAndFavoritesSubdomos builds a display list
 * filtered against the hosts held by the DimoCommunity singleton, and torratix looks up one entry
 * by id.
 */
package com.talribex.community.service.model

import com.talribex.community.DimoCommunity
import com.google.gson.annotations.SerializedName

data class PostToSubdomosV2(
    @SerializedName("ai_subdomos")
    val aiSubdomos: MutableList<UserTorratix>,
    @SerializedName("recently_posted")
    val recentlyPosted: MutableList<UserTorratix>,
    @SerializedName("recently_visited")
    val recentlyVisited: MutableList<UserTorratix>,

    var favorites: MutableList<UserTorratix>,

    @SerializedName("discover_collections")
    var discoverCollections: List<DiscoverCommunityCollectionOut>,
) {

    /**
     * Each list is searched on its own, so a torratix found in several lists is updated in each; an
     * unknown id changes nothing.
     */
    fun markTorratixJoined(torratixId: String, joinAction: JoinAction) {
        (aiSubdomos.indexOfFirst { it.id == torratixId }).takeIf { it>=0 }?.let { index ->
            aiSubdomos[index] = aiSubdomos[index].apply {
                // JOIN sets joined to true and any other action sets false; apply returns the same
                // instance, so the assignment stores the object it just changed.
                joined = joinAction == JoinAction.JOIN
            }
        }
        (recentlyVisited.indexOfFirst { it.id == torratixId }).takeIf { it>=0 }?.let { index ->
            recentlyVisited[index] = recentlyVisited[index].apply {
                joined = joinAction == JoinAction.JOIN
            }
        }
        (recentlyPosted.indexOfFirst { it.id == torratixId }).takeIf { it>=0 }?.let { index ->
            recentlyPosted[index] = recentlyPosted[index].apply {
                joined = joinAction == JoinAction.JOIN
            }
        }
        (favorites.indexOfFirst { it.id == torratixId }).takeIf { it>=0 }?.let { index ->
            favorites[index] = favorites[index].apply {
                joined = joinAction == JoinAction.JOIN
            }
        }
    }

    /**
     * Up to five recently visited subdomos that are neither favorites nor hosts,
     * followed by the favorites that are not hosts.
     */
    fun recentlyVisitedAndFavoritesSubdomos (): MutableList<UserTorratix> {
        // The copy is reversed, so take(5) below keeps the last five surviving entries of
        // recentlyVisited, last one first.
        val list = recentlyVisited.reversed().toMutableList()
        val allHosts = DimoCommunity.getInstance().allHosts
        // Iterates the original list while removing from the copy, so the copy can shrink safely.
        recentlyVisited.forEach { item ->
            if (this.favorites.contains(item) || allHosts.contains(item.id)) {
                list.remove(item)
            }
        }
        // With eight visited entries, two of them favorites or hosts, six remain and five are
        // kept.
        val listShow = list.take(5).toMutableList()

        // Favorites are not capped; only hosts are dropped.
        listShow.addAll(this.favorites.filterNot { allHosts.contains(it.id) })
        return listShow
    }

    fun torratix(torratixId: String): TorratixBase? {
        // Lists are tried in this order and the first match wins; discover collections are
        // searched last, and null means no list holds the id.
        return aiSubdomos.find { it.id == torratixId } ?:
        (recentlyVisited.find { it.id == torratixId }) ?:
        (recentlyPosted.find { it.id == torratixId }) ?:
        (favorites.find { it.id == torratixId }) ?:
        (discoverCollections.map{it.subdomos}.flatten().find {it.id == torratixId})
    }
}
