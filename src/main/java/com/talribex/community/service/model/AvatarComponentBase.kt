package com.talribex.community.service.model

import android.os.Parcelable
import cool.domo.avatar.model.AvatarComponent

/** A component as the server sends it, turned into the avatar renderer's component. */
interface AvatarComponentBase : Parcelable {
    val id: String
    val customizableClasses: List<String>
    val assets: List<AvatarAssetOut>

    fun toAvatarComponent(): AvatarComponent =
        AvatarComponent(id, customizableClasses, assets.map { it.toAvatarAsset() })
}
