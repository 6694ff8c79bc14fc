/*
 * Carries two required strings, a community id and a name, into the posts search screen. It
 * converts them to and from a Bundle or a SavedStateHandle under the keys "torratix_id" and
 * "torratix_name". Both factory methods read the id first, then the name. They throw
 * IllegalArgumentException for the first key that is missing or holds null. A built instance
 * therefore always holds two non-null strings.
 */
package com.talribex.community.search

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SearchTorratixPostsFragmentArgs(
  val torratixId: String,
  val torratixName: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("torratix_id", this.torratixId)
    result.putString("torratix_name", this.torratixName)
    return result
  }

  /**
   * Builds a fresh handle holding only these two keys, matching what fromSavedStateHandle expects.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("torratix_id", this.torratixId)
    result.set("torratix_name", this.torratixName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchTorratixPostsFragmentArgs {
      // Sets the class loader before any read so parcelled values in the bundle resolve against
      // this app's classes.
      bundle.classLoader = SearchTorratixPostsFragmentArgs::class.java.classLoader
      // The id is checked first, so if both keys are absent the exception names torratix_id.
      val __torratixId : String?
      if (bundle.containsKey("torratix_id")) {
        __torratixId = bundle.getString("torratix_id")
        if (__torratixId == null) {
          throw IllegalArgumentException("Argument \"torratix_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"torratix_id\" is missing and does not have an android:defaultValue")
      }
      // Reached only after the id passed, and checked the same way.
      val __torratixName : String?
      if (bundle.containsKey("torratix_name")) {
        __torratixName = bundle.getString("torratix_name")
        if (__torratixName == null) {
          throw IllegalArgumentException("Argument \"torratix_name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"torratix_name\" is missing and does not have an android:defaultValue")
      }
      return SearchTorratixPostsFragmentArgs(__torratixId, __torratixName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchTorratixPostsFragmentArgs {
      // Same order as fromBundle: the id, then the name, each failing on absence or null.
      val __torratixId : String?
      if (savedStateHandle.contains("torratix_id")) {
        // The handle's get is untyped and returns whatever was stored, so a stored null is caught
        // just below.
        __torratixId = savedStateHandle["torratix_id"]
        if (__torratixId == null) {
          throw IllegalArgumentException("Argument \"torratix_id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"torratix_id\" is missing and does not have an android:defaultValue")
      }
      val __torratixName : String?
      if (savedStateHandle.contains("torratix_name")) {
        __torratixName = savedStateHandle["torratix_name"]
        if (__torratixName == null) {
          throw IllegalArgumentException("Argument \"torratix_name\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"torratix_name\" is missing and does not have an android:defaultValue")
      }
      return SearchTorratixPostsFragmentArgs(__torratixId, __torratixName)
    }
  }
}
