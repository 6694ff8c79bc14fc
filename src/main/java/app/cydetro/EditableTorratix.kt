/*
 * Builds a community's editable moderation state from a TorratixDetail, wrapping the icon, the
 * banner and three text fields in EditableImage and EditableValue holders. toModCommunityUpdate
 * sends only the pending or draft slots, so any untouched field goes out as null. hasUpdates
 * checks those same slots.
 */
package app.cydetro

import android.net.Uri

import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.ModCommunityUpdate
import com.talribex.community.service.model.TorratixDetail

import app.editable.EditableImage
import app.editable.EditableValue

data class EditableTorratix(
    val id: String,
    val name :String,
    val members:Int,
    var icon:EditableImage<Uri>,
    var bannerImage: EditableImage<DomoImage>,
    var membersAlias: EditableValue<String>,
    var moderatorsAlias: EditableValue<String>,
    var description:EditableValue<String>
){
    /**
     * The id, name and member count are copied as they are. The icon holder starts from originIcon
     * rather than from any other icon field.
     */
    constructor(torratix: TorratixDetail) :this(
        torratix.id,
        torratix.name,
        torratix.memberCount,
        EditableImage(torratix.originIcon),
        EditableImage(torratix.bannerImage),
        EditableValue(torratix.membersAlias),
        EditableValue(torratix.moderatorsAlias),
        EditableValue(torratix.description)
    )

    /**
     * The icon is sent as its URL string only, while the banner is sent as the whole remoteImage
     * object.
     */
    fun toModCommunityUpdate():ModCommunityUpdate{
        return ModCommunityUpdate(
            modCommunityId = id,
            icon = icon.pending?.remoteImage?.url,
            bannerImage = bannerImage.pending?.remoteImage,
            description = description.draft,
            membersAlias = membersAlias.draft,
            moderatorsAlias = moderatorsAlias.draft
        )
    }

    /**
     * Looks only at the pending image. It is true when nothing is pending or the pending image has
     * no remoteImage yet.
     */
    val isBannerImageMissing: Boolean get() = bannerImage.pending?.remoteImage == null
    /**
     * This follows the same rule as the banner check. It is true when nothing is pending or the
     * pending icon has no remoteImage.
     */
    val isIconMissing: Boolean get() = icon.pending?.remoteImage == null
    /**
     * It is true once any single slot is non-null, even if a draft equals the original value. The
     * name and member count are never considered.
     */
    fun hasUpdates(): Boolean {
        return icon.pending != null ||
                bannerImage.pending != null ||
                membersAlias.draft != null ||
                description.draft != null ||
                moderatorsAlias.draft != null
    }
}
