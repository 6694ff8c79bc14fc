/*
 * Converts avatar library models into the service's outgoing models, copying fields one to one.
 */
package avatar

import com.talribex.community.service.model.AvatarAssetLayer
import com.talribex.community.service.model.AvatarAssetOut
import com.talribex.community.service.model.SimpleComponentOut
import cool.domo.avatar.model.AvatarAsset
import cool.domo.avatar.model.AvatarComponent

/**
 * The layer range is split into its start and its inclusive end, so a range 2..5 becomes a layer
 * of 2 and 5.
 */
internal fun AvatarAsset.toAssetOut(): AvatarAssetOut {
    return AvatarAssetOut(
        imageUri,
        AvatarAssetLayer(
            layer.start,
            layer.endInclusive,
        )
    )
}

/**
 * Each asset is converted through toAssetOut, keeping list order.
 */
internal fun AvatarComponent.toComponentOut(): SimpleComponentOut {
    return SimpleComponentOut(
        id,
        customizableClasses,
        assets.map { it.toAssetOut() }
    )
}
