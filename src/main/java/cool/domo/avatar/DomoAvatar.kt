package cool.domo.avatar

import android.content.Context
import android.net.Uri
import cool.domo.avatar.model.AvatarAsset
import cool.domo.avatar.model.AvatarComponent

/** The avatar every user starts from, before any part is chosen. */
object DomoAvatar {
    /** A plain body on the lowest layer (a placeholder shape in the app's assets), coloured by the body class. */
    fun defaultComponents(context: Context): List<AvatarComponent> = listOf(
        AvatarComponent(
            id = "default_body",
            customizableClasses = listOf(DomoAvatarView.DefaultCustomizableClass.BODY.raw),
            assets = listOf(AvatarAsset(Uri.parse("file:///android_asset/avatar/default_body.svg"), 0)),
        )
    )
}
