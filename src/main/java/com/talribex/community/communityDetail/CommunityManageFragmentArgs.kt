/*
 * Arguments for the community manage screen: two required strings that round-trip through a Bundle
 * or a SavedStateHandle. The to* methods write both values unconditionally. The from* methods read
 * each key and throw IllegalArgumentException if it is absent or holds null. torratix_id is
 * validated before title, so input missing both reports torratix_id.
 */
package com.talribex.community.communityDetail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Both arguments are required and non-null. The keys torratix_id and title must match between the
 * writers and the readers below.
 */
data class CommunityManageFragmentArgs(
    val torratixId: String,
    val title: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // Both keys are always written, so a Bundle from this method always passes fromBundle.
        val result = Bundle()
        result.putString("torratix_id", this.torratixId)
        result.putString("title", this.title)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("torratix_id", this.torratixId)
        result.set("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommunityManageFragmentArgs {
            // The class loader is set before any read, so unparcelling uses this class's loader.
            bundle.classLoader = CommunityManageFragmentArgs::class.java.classLoader
            val __torratixId : String?
            if (bundle.containsKey("torratix_id")) {
                // containsKey can be true while the stored value is null. That case is rejected
                // separately from a missing key.
                __torratixId = bundle.getString("torratix_id")
                if (__torratixId == null) {
                    throw IllegalArgumentException("Argument \"torratix_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"torratix_id\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // Both locals are proven non-null by the checks above, so they smart-cast to the
            // non-null constructor parameters.
            return CommunityManageFragmentArgs(__torratixId, __title)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CommunityManageFragmentArgs {
            val __torratixId : String?
            if (savedStateHandle.contains("torratix_id")) {
                // Same two-step check as fromBundle: the key must be present and its value
                // non-null.
                __torratixId = savedStateHandle["torratix_id"]
                if (__torratixId == null) {
                    throw IllegalArgumentException("Argument \"torratix_id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"torratix_id\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return CommunityManageFragmentArgs(__torratixId, __title)
        }
    }
}
