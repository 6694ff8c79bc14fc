/*
 * Builds the navigation actions that leave the avatar screen. Each nested data class pairs one
 * fixed action id with a single argument, and the companion factories return them typed as
 * NavDirections, so callers can navigate without creating an instance of the outer class.
 */
package com.talribex.community.avatar

import android.os.Bundle
import androidx.navigation.NavDirections
import com.talribex.community.R

class AvatarFragmentDirections {
    data class ToAvatarCustomPickerFragment(
        val customizableClass: String,
    ) : NavDirections {
        override val actionId: Int = R.id.to_avatar_custom_picker_fragment
        /**
         * This is a getter, so every read builds a fresh Bundle from the current field value, and
         * the key string must match the name the destination reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("customizable_class", customizableClass)
            }
    }

    data class ToAvatarHistoryComponentsFragment(
        val index: Int
    ) : NavDirections {
        override val actionId: Int = R.id.to_avatar_history_components_fragment
        override val arguments: Bundle
            get() = Bundle().apply { putInt("index", index) }
    }

    data class ToAvatarOutfitComponentsFragment(val outfitId : String) : NavDirections {
        override val actionId: Int = R.id.to_avatar_outfit_components_fragment
        /**
         * The argument is stored under "outfit_id" in the same way as the other actions.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("outfit_id", outfitId) }
    }
    companion object {
        fun toAvatarCustomPickerFragment(customizableClass: String): NavDirections = ToAvatarCustomPickerFragment(customizableClass)

        fun toAvatarHistoryComponentsFragment(index: Int): NavDirections = ToAvatarHistoryComponentsFragment(index)
        fun toAvatarOutfitComponentsFragment(outfitId: String): NavDirections = ToAvatarOutfitComponentsFragment(outfitId)
    }
}
