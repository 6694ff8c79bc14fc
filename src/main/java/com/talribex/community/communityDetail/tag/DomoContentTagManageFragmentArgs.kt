/*
 * Carries the one required navigation argument, torratixId, and converts it to and from a Bundle
 * and a SavedStateHandle under the key "torratix_id". Both readers throw IllegalArgumentException
 * when the key is missing or holds null, so a built instance always has a value.
 */
package com.talribex.community.communityDetail.tag

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * @param torratixId: 领域 id
 */
data class DomoContentTagManageFragmentArgs(
    val torratixId: String
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): DomoContentTagManageFragmentArgs {
            // Setting the class loader before any read makes the Bundle unparcel its contents with
            // this class's loader.
            bundle.classLoader = DomoContentTagManageFragmentArgs::class.java.classLoader
            // A missing key and a key holding null both throw IllegalArgumentException, so the
            // result always has a non-null torratixId.
            val __torratixId : String?
            if (bundle.containsKey("torratix_id")) {
                __torratixId = bundle.getString("torratix_id")
                if (__torratixId == null) {
                    throw IllegalArgumentException("Argument \"torratix_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"torratix_id\" is missing and does not have an android:defaultValue")
            }
            return DomoContentTagManageFragmentArgs(torratixId = __torratixId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DomoContentTagManageFragmentArgs {
            // Uses the same missing-key and null checks as fromBundle, but reads from the handle's
            // map and does not set a class loader.
            val __torratixId : String?
            if (savedStateHandle.contains("torratix_id")) {
                __torratixId = savedStateHandle["torratix_id"]
                if (__torratixId == null) {
                    throw IllegalArgumentException("Argument \"torratix_id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"torratix_id\" is missing and does not have an android:defaultValue")
            }
            return DomoContentTagManageFragmentArgs(torratixId = __torratixId)
        }
    }

    /**
     * Writes the same "torratix_id" key that fromBundle reads, so the two functions round-trip.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("torratix_id", this.torratixId)
        return result
    }

    /**
     * Builds a new handle that holds only torratix_id, in the form that fromSavedStateHandle reads
     * back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["torratix_id"] = this.torratixId
        return result
    }
}
