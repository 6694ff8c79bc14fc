package com.talribex.community.service.model

import android.content.Context
import com.talribex.community.R

/** The category of an avatar mall component. */
enum class AvatarCategory {
    TOP_BODY_TOPS,
    BOTTOM_BODY_BOTTOMS,
    HEAD_COVERINGS,
    FACE_EYES_COVERINGS,
    LEFT_HAND,
    RIGHT_HAND;

    /** The category id the server sends. */
    val raw: String
        get() = name

    fun localizedName(context: Context): String = context.getString(
        when (this) {
            TOP_BODY_TOPS -> R.string.avatar_closet_menu_top_body
            BOTTOM_BODY_BOTTOMS -> R.string.avatar_closet_menu_bottom_body
            HEAD_COVERINGS -> R.string.avatar_closet_menu_hat
            FACE_EYES_COVERINGS -> R.string.avatar_closet_menu_eyes_decoration
            LEFT_HAND -> R.string.avatar_closet_menu_left_hand
            RIGHT_HAND -> R.string.avatar_closet_menu_right_hand
        }
    )

    companion object {
        /** The closet pages after "mine" and "all", in the order of AvatarClosetFilter. */
        fun avatarComponentMainMenus(): List<AvatarCategory> = listOf(
            TOP_BODY_TOPS, BOTTOM_BODY_BOTTOMS, HEAD_COVERINGS, FACE_EYES_COVERINGS, LEFT_HAND, RIGHT_HAND
        )

        /** Categories whose preview keeps the default bottoms: all but bottoms themselves. */
        fun showBottomBodyComponents(): List<AvatarCategory> = values().filter { it != BOTTOM_BODY_BOTTOMS }
    }
}
