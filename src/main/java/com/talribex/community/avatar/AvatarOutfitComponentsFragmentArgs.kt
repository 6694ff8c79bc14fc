/*
 * Carries one required navigation argument, the outfit id, stored under the key "outfit_id". The
 * args can be written to and read back from either a Bundle or a SavedStateHandle. Both read paths
 * reject a missing key or a null value with IllegalArgumentException rather than building args
 * with no id.
 */
package com.talribex.community.avatar

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AvatarOutfitComponentsFragmentArgs(
    val outfitId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("outfit_id", this.outfitId)
        return result
    }

    /**
     * Uses the same key as toBundle, so each from-method reads what its matching to-method writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("outfit_id", this.outfitId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AvatarOutfitComponentsFragmentArgs {
            bundle.classLoader = AvatarOutfitComponentsFragmentArgs::class.java.classLoader
            // A key that is present but holds null fails separately from a key that is absent, so
            // the two cases give different messages.
            val __outfitId : String?
            if (bundle.containsKey("outfit_id")) {
                __outfitId = bundle.getString("outfit_id")
                if (__outfitId == null) {
                    throw IllegalArgumentException("Argument \"outfit_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"outfit_id\" is missing and does not have an android:defaultValue")
            }
            return AvatarOutfitComponentsFragmentArgs(__outfitId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AvatarOutfitComponentsFragmentArgs {
            val __outfitId : String?
            if (savedStateHandle.contains("outfit_id")) {
                __outfitId = savedStateHandle["outfit_id"]
                if (__outfitId == null) {
                    throw IllegalArgumentException("Argument \"outfit_id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"outfit_id\" is missing and does not have an android:defaultValue")
            }
            return AvatarOutfitComponentsFragmentArgs(__outfitId)
        }
    }
}
