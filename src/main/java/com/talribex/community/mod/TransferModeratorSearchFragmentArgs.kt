/*
 * Wraps the single torratix_id string for the transfer-moderator search screen and moves it into
 * and out of a Bundle or SavedStateHandle. The writers store the id under one fixed key, and both
 * readers fail with IllegalArgumentException unless that key is present and non-null.
 */
package com.talribex.community.mod

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Arguments for the transfer-moderator search screen. The only argument is torratix_id, which is
 * required and has no default.
 */
@StabilityInferred(parameters = 0)
data class TransferModeratorSearchFragmentArgs(
    val torratixId: String) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("torratix_id", this.torratixId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("torratix_id", this.torratixId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransferModeratorSearchFragmentArgs {
            // The class loader is attached before any value is read, matching the other fromBundle
            // methods, although only a String is read here.
            bundle.classLoader = TransferModeratorSearchFragmentArgs::class.java.classLoader
            val __torratixId : String?
            if (bundle.containsKey("torratix_id")) {
                __torratixId = bundle.getString("torratix_id")
                if (__torratixId == null) {
                    throw IllegalArgumentException("Argument \"torratix_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"torratix_id\" is missing and does not have an android:defaultValue")
            }
            return TransferModeratorSearchFragmentArgs(__torratixId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TransferModeratorSearchFragmentArgs {
            val __torratixId : String?
            if (savedStateHandle.contains("torratix_id")) {
                // Mirrors fromBundle: a handle from toSavedStateHandle with "t9" gives back
                // TransferModeratorSearchFragmentArgs("t9"), while an empty handle throws the
                // missing-argument error.
                __torratixId = savedStateHandle["torratix_id"]
                if (__torratixId == null) {
                    throw IllegalArgumentException("Argument \"torratix_id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"torratix_id\" is missing and does not have an android:defaultValue")
            }
            return TransferModeratorSearchFragmentArgs(__torratixId)
        }
    }
}
