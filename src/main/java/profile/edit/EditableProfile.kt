/*
 * Holds a profile being edited, with each field wrapped in an editable holder seeded from a
 * DomoUser. hasAnyValue checks the holders' draft or pending values, and toProfileUpdate sends
 * them.
 */
package profile.edit

import app.editable.EditableImage
import app.editable.EditableValue
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.Gender
import com.talribex.community.service.model.SelfProfileUpdate
import com.talribex.community.usercenter.model.DomoUser
import java.util.Date

data class EditableProfile(
    var bannerImage: EditableImage<DomoImage>,
    var username: EditableValue<String>,
    var description: EditableValue<String>,
    var gender: EditableValue<Gender>,
    var birthday: EditableValue<Date>,
) {
    /**
     * Seeds each holder with the user's current value for the same field.
     */
    constructor(profile: DomoUser) : this(
        bannerImage = EditableImage(profile.bannerImage),
        username = EditableValue(profile.username),
        description = EditableValue(profile.description),
        gender = EditableValue(profile.gender),
        birthday = EditableValue(profile.birthday),
    )

    /**
     * Also true when a banner is pending but has no remoteImage, since only that image is sent by
     * toProfileUpdate.
     */
    fun isBannerImageMissing(): Boolean = this.bannerImage.pending?.remoteImage == null

    /**
     * True when any field has a draft, or when a banner is pending, even if that banner has no
     * remoteImage.
     */
    fun hasAnyValue(): Boolean {
        return bannerImage.pending != null
                || username.draft != null
                || description.draft != null
                || gender.draft != null
                || birthday.draft != null
    }

    /**
     * Fields with no draft become null here. The first argument is always null, and the banner is
     * sent only as the pending image's remoteImage.
     */
    fun toProfileUpdate(): SelfProfileUpdate {
        return SelfProfileUpdate(
            null,
            bannerImage.pending?.remoteImage,
            username.draft,
            description.draft,
            gender.draft,
            birthday.draft,
        )
    }
}
