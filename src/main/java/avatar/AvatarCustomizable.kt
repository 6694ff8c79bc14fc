/*
 * Names the head features a user can customize. Each entry maps to a raw class name understood by
 * the avatar view and to a localized menu label.
 */
package avatar

import android.content.Context
import com.talribex.community.R
import cool.domo.avatar.DomoAvatarView

enum class AvatarCustomizable {

    HAIR,
    EYES,
    MOUTH,
    SKIN_COLOR;

    /**
     * The names do not line up one to one: MOUTH maps to the facial-hair class and SKIN_COLOR to
     * the body class. A raw name therefore cannot be turned back into an entry by matching names.
     */
    fun rawName(): String {
        return when (this) {
            HAIR -> DomoAvatarView.DefaultCustomizableClass.HAIR.raw
            EYES -> DomoAvatarView.DefaultCustomizableClass.EYES.raw
            MOUTH -> DomoAvatarView.DefaultCustomizableClass.FACIAL_HAIR.raw
            SKIN_COLOR -> DomoAvatarView.DefaultCustomizableClass.BODY.raw
        }
    }

    fun label(context: Context): String {
        return when (this) {
            HAIR -> context.getString(R.string.avatar_head_menu_hair)
            EYES -> context.getString(R.string.avatar_head_menu_eyes)
            MOUTH -> context.getString(R.string.avatar_head_menu_mouth)
            SKIN_COLOR -> context.getString(R.string.avatar_head_menu_skin_color)
        }
    }
}
