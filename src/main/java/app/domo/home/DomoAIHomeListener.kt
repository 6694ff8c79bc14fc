/*
 * Declares callbacks for home-screen taps, for refresh, for reloading two content sources and for
 * paging explore events, and leaves each action to the implementer.
 */
package app.domo.home

import android.net.Uri
import com.talribex.community.service.model.AICreationExploreEvent
import com.talribex.community.service.model.AICreationTorratix

interface DomoAIHomeListener {

    fun onClickUpgradeVip()

    fun onClickDomoAccount()

    fun onClickCreatePost()

    fun onClickTorratixItem(torratix: AICreationTorratix)

    fun onRefresh()

    fun onAISubdomosReload()

    /**
     * The uri is nullable, so the implementer decides what a null target does.
     */
    fun onClickExploreActionButton(uri: Uri?)

    fun onClickExploreItem(event: AICreationExploreEvent)

    fun onExploreEventsReload()

    fun onExploreEventsLoadMore()

}
