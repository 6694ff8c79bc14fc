package app.community.mod

import com.talribex.community.service.model.TorratixModeratorPermissionType

interface SubModeratorPermissionListener {

    fun onClickUserInfo()

    fun onClickPermissionItem(type: TorratixModeratorPermissionType)

    /**
     * Selects every listed permission when select is true, clears them when false.
     */
    fun onClickBulkSelect(permissions: List<TorratixModeratorPermissionType>, select: Boolean)
}
