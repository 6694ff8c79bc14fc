package app.community.mod

import com.talribex.community.service.model.TorratixModeratorPermissionType

interface SubModeratorPermissionListener {

    fun onClickUserInfo()

    fun onClickPermissionItem(type: TorratixModeratorPermissionType)

    /**
     * Selects every listed type when select is true, clears them when false.
     */
    fun onClickBulkSelect(type: List<TorratixModeratorPermissionType>, select: Boolean)
}
