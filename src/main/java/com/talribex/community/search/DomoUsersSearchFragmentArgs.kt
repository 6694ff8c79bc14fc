/*
 * Carries one required search string into the users search screen. It converts the string to and
 * from a Bundle or a SavedStateHandle under the key "search_string". Both factory methods throw
 * IllegalArgumentException when the key is missing or holds null. A built instance therefore
 * always holds a non-null string.
 */
package com.talribex.community.search

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DomoUsersSearchFragmentArgs(
  val searchString: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("search_string", this.searchString)
    return result
  }

  /**
   * Builds a fresh handle holding only this argument, which fromSavedStateHandle reads back under
   * the same key.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("search_string", this.searchString)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DomoUsersSearchFragmentArgs {
      // Sets the class loader before any read so parcelled values in the bundle resolve against
      // this app's classes.
      bundle.classLoader = DomoUsersSearchFragmentArgs::class.java.classLoader
      val __searchString : String?
      if (bundle.containsKey("search_string")) {
        __searchString = bundle.getString("search_string")
        if (__searchString == null) {
          throw IllegalArgumentException("Argument \"search_string\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"search_string\" is missing and does not have an android:defaultValue")
      }
      return DomoUsersSearchFragmentArgs(__searchString)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DomoUsersSearchFragmentArgs {
      val __searchString : String?
      if (savedStateHandle.contains("search_string")) {
        // The handle's get is untyped and returns whatever was stored, so a stored null is caught
        // just below.
        __searchString = savedStateHandle["search_string"]
        if (__searchString == null) {
          throw IllegalArgumentException("Argument \"search_string\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"search_string\" is missing and does not have an android:defaultValue")
      }
      return DomoUsersSearchFragmentArgs(__searchString)
    }
  }
}
