/*
 * Holds one required, non-null string navigation argument and converts it to and from a Bundle or
 * a SavedStateHandle under the same key. Writers can never store null because the property is
 * non-null. Both readers reject a missing key and a stored null with separate
 * IllegalArgumentException messages, so a round trip through either container gives back an equal
 * instance.
 */
package com.talribex.community.mod

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class AddSubModeratorSearchFragmentArgs(
    val torratixId: String,
) : NavArgs {
    /**
     * Writes under the key "torratix_id", the same key both readers expect, so renaming it on one
     * side breaks the round trip.
     */
    fun toBundle(): Bundle =
        Bundle().apply {
            putString("torratix_id", this@AddSubModeratorSearchFragmentArgs.torratixId)
        }

    /**
     * Uses the same key as toBundle, so fromSavedStateHandle can read the value back.
     */
    fun toSavedStateHandle(): SavedStateHandle =
        SavedStateHandle().apply {
            set("torratix_id", this@AddSubModeratorSearchFragmentArgs.torratixId)
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddSubModeratorSearchFragmentArgs {
            // The class loader is set before any read so that values needing the app's classes can
            // be unparcelled.
            bundle.classLoader = AddSubModeratorSearchFragmentArgs::class.java.classLoader
            val __torratixId: String?
            if (bundle.containsKey("torratix_id")) {
                __torratixId = bundle.getString("torratix_id")
                if (__torratixId == null) {
                    throw IllegalArgumentException("Argument \"torratix_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"torratix_id\" is missing and does not have an android:defaultValue")
            }
            return AddSubModeratorSearchFragmentArgs(__torratixId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddSubModeratorSearchFragmentArgs {
            // Unlike fromBundle, no class loader is set here, but the same missing-versus-null
            // checks apply.
            val __torratixId: String?
            if (savedStateHandle.contains("torratix_id")) {
                __torratixId = savedStateHandle["torratix_id"]
                if (__torratixId == null) {
                    throw IllegalArgumentException("Argument \"torratix_id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"torratix_id\" is missing and does not have an android:defaultValue")
            }
            return AddSubModeratorSearchFragmentArgs(__torratixId)
        }
    }
}
