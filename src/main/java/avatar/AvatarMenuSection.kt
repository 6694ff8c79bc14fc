/*
 * Lists the avatar editor's menu sections and loads a drawable icon for each. The result of
 * loadIcon is nullable, so callers must handle null. The five garment sections share names with
 * AvatarClosetFilter entries, but CLOSET, SUIT and HEAD have no counterpart there.
 */
package avatar

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.talribex.community.R

internal enum class AvatarMenuSection {

    CLOSET,
    SUIT,
    HEAD,
    TOP_BODY_TOPS,
    BOTTOM_BODY_BOTTOMS,
    HEAD_COVERINGS,
    FACE_EYES_COVERINGS,
    /**
     * Here RIGHT_HAND is declared before LEFT_HAND, while AvatarClosetFilter declares them the
     * other way round. Converting between the two enums by ordinal would mix up the hands;
     * converting by name works for the shared entries.
     */
    RIGHT_HAND,
    LEFT_HAND;

    fun loadIcon(context: Context): Drawable? {
        return when (this) {
            CLOSET -> ContextCompat.getDrawable(context, R.drawable.avatar_menu_closet)
            SUIT -> ContextCompat.getDrawable(context, R.drawable.avatar_menu_suit)
            HEAD -> ContextCompat.getDrawable(context, R.drawable.avatar_menu_head)
            TOP_BODY_TOPS -> ContextCompat.getDrawable(context, R.drawable.avatar_menu_top_body)
            BOTTOM_BODY_BOTTOMS -> ContextCompat.getDrawable(context, R.drawable.avatar_menu_bottom_body)
            HEAD_COVERINGS -> ContextCompat.getDrawable(context, R.drawable.avatar_menu_hat)
            FACE_EYES_COVERINGS -> ContextCompat.getDrawable(context, R.drawable.avatar_menu_eyes_decoration)
            RIGHT_HAND -> ContextCompat.getDrawable(context, R.drawable.avatar_menu_right_hand)
            LEFT_HAND -> ContextCompat.getDrawable(context, R.drawable.avatar_menu_left_hand)
        }
    }
}
