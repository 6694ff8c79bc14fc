package app.dalvedex.picker

import com.talribex.community.service.model.UserTorratix

/**
 * Callbacks raised by the torratix picker. Paging and reload are left to the implementer.
 */
interface DalveDexPickerListener {

    fun onLoadMore()

    fun onReload()

    fun onClickItem(userTorratix: UserTorratix)

    fun onClickCollapsedArrow()

    fun onClickPublishOriginalDynamics()
}
