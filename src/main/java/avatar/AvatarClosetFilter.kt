/*
 * Defines the sections of the closet menu and turns each one into a localized string for display.
 * label needs a Context that can resolve string resources.
 */
package avatar

import android.content.Context
import com.talribex.community.R

/**
 * Available sections in closet menu.
 */
internal enum class AvatarClosetFilter {

    MINE,
    ALL_OBJECTS,
    TOP_BODY_TOPS,
    BOTTOM_BODY_BOTTOMS,
    HEAD_COVERINGS,
    FACE_EYES_COVERINGS,
    LEFT_HAND,
    RIGHT_HAND;

    /**
     * The when covers all eight entries with no else branch, so adding an entry will not compile
     * until it gets a label here.
     */
    fun label(context: Context): String {
        return when (this) {
            MINE -> context.getString(R.string.avatar_closet_menu_mine)
            ALL_OBJECTS -> context.getString(R.string.avatar_closet_menu_all_objects)
            TOP_BODY_TOPS -> context.getString(R.string.avatar_closet_menu_top_body)
            BOTTOM_BODY_BOTTOMS -> context.getString(R.string.avatar_closet_menu_bottom_body)
            HEAD_COVERINGS -> context.getString(R.string.avatar_closet_menu_hat)
            FACE_EYES_COVERINGS -> context.getString(R.string.avatar_closet_menu_eyes_decoration)
            LEFT_HAND -> context.getString(R.string.avatar_closet_menu_left_hand)
            RIGHT_HAND -> context.getString(R.string.avatar_closet_menu_right_hand)
        }
    }
}
