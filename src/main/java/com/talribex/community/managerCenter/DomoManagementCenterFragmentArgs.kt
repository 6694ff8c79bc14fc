/*
 * Carries the optional torratix id and title passed to a navigation destination, converting them
 * to and from a Bundle or a SavedStateHandle under the keys "torratix_id" and "title". Each reader
 * checks for a key before reading it, so a missing key gives null, the same as the constructor
 * default. As a result, fromBundle(args.toBundle()) equals args.
 */
package com.talribex.community.managerCenter

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DomoManagementCenterFragmentArgs(
  val torratixId: String? = null,
  val title: String? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // A null value is still written under its key, so containsKey is true afterwards and
    // fromBundle reads it back as null.
    result.putString("torratix_id", this.torratixId)
    result.putString("title", this.title)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Setting null still records the key, so contains is true and fromSavedStateHandle returns
    // null for it.
    result.set("torratix_id", this.torratixId)
    result.set("title", this.title)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DomoManagementCenterFragmentArgs {
      bundle.classLoader = DomoManagementCenterFragmentArgs::class.java.classLoader
      val __torratixId : String?
      if (bundle.containsKey("torratix_id")) {
        __torratixId = bundle.getString("torratix_id")
      } else {
        __torratixId = null
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
      } else {
        __title = null
      }
      return DomoManagementCenterFragmentArgs(__torratixId, __title)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DomoManagementCenterFragmentArgs {
      val __torratixId : String?
      if (savedStateHandle.contains("torratix_id")) {
        __torratixId = savedStateHandle["torratix_id"]
      } else {
        __torratixId = null
      }
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle["title"]
      } else {
        __title = null
      }
      return DomoManagementCenterFragmentArgs(__torratixId, __title)
    }
  }
}
