/*
 * Carries the two navigation arguments of a user summary dialog: a required integer uid and a flag
 * that defaults to false. toBundle and toSavedStateHandle write both values under the keys "uid"
 * and "isHiddenSendMessageButton", and fromBundle and fromSavedStateHandle read them back from the
 * same keys, so a round trip keeps both values. Reading throws IllegalArgumentException when uid
 * is absent, while an absent flag falls back to false.
 */
package com.talribex.community.userDetail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class UserSummaryDialogFragmentArgs(
  val uid: Int,
  val isHiddenSendMessageButton: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("uid", this.uid)
        result.putBoolean("isHiddenSendMessageButton", this.isHiddenSendMessageButton)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["uid"] = this.uid
        result["isHiddenSendMessageButton"] = this.isHiddenSendMessageButton
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserSummaryDialogFragmentArgs {
            bundle.setClassLoader(UserSummaryDialogFragmentArgs::class.java.classLoader)
            val __uid : Int
            // Bundle.getInt returns 0 for a missing key, so the key is checked first to tell a
            // missing uid from a real uid of 0.
            if (bundle.containsKey("uid")) {
                __uid = bundle.getInt("uid")
            } else {
                throw IllegalArgumentException("Required argument \"uid\" is missing and does not have an android:defaultValue")
            }
            val __isHiddenSendMessageButton : Boolean
            if (bundle.containsKey("isHiddenSendMessageButton")) {
                __isHiddenSendMessageButton = bundle.getBoolean("isHiddenSendMessageButton")
            } else {
                // This matches the constructor default, so a bundle holding only uid 7 yields (7,
                // false).
                __isHiddenSendMessageButton = false
            }
            return UserSummaryDialogFragmentArgs(__uid, __isHiddenSendMessageButton)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                UserSummaryDialogFragmentArgs {
            val __uid : Int?
            if (savedStateHandle.contains("uid")) {
                __uid = savedStateHandle["uid"]
                // A SavedStateHandle can hold null under a present key, so a null value is
                // rejected separately from a missing key.
                if (__uid == null) {
                    throw IllegalArgumentException("Argument \"uid\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uid\" is missing and does not have an android:defaultValue")
            }
            val __isHiddenSendMessageButton : Boolean?
            if (savedStateHandle.contains("isHiddenSendMessageButton")) {
                __isHiddenSendMessageButton = savedStateHandle["isHiddenSendMessageButton"]
                if (__isHiddenSendMessageButton == null) {
                    throw IllegalArgumentException("Argument \"isHiddenSendMessageButton\" of type boolean does not support null values")
                }
            } else {
                __isHiddenSendMessageButton = false
            }
            return UserSummaryDialogFragmentArgs(__uid, __isHiddenSendMessageButton)
        }
    }
}
