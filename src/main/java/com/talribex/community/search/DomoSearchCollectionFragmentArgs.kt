/*
 * Carries the collection search screen's one required string argument and converts it to and from
 * a Bundle or a SavedStateHandle, both under the key "search_string". Both read paths reject a
 * missing key or a null value with IllegalArgumentException, so every instance built from them has
 * a non-null searchString.
 */
package com.talribex.community.search

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DomoSearchCollectionFragmentArgs(
  val searchString: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("search_string", this.searchString)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("search_string", this.searchString)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DomoSearchCollectionFragmentArgs {
      // The class loader is set before reading so that values from the bundle can be unparcelled.
      bundle.setClassLoader(DomoSearchCollectionFragmentArgs::class.java.classLoader)
      val __searchString : String?
      if (bundle.containsKey("search_string")) {
        // A key present with a null value fails separately from a missing key, giving a distinct
        // message for each case.
        __searchString = bundle.getString("search_string")
        if (__searchString == null) {
          throw IllegalArgumentException("Argument \"search_string\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"search_string\" is missing and does not have an android:defaultValue")
      }
      return DomoSearchCollectionFragmentArgs(__searchString)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DomoSearchCollectionFragmentArgs {
      val __searchString : String?
      if (savedStateHandle.contains("search_string")) {
        // Unlike the Bundle path, no class loader step is needed because the handle holds values
        // directly.
        __searchString = savedStateHandle["search_string"]
        if (__searchString == null) {
          throw IllegalArgumentException("Argument \"search_string\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"search_string\" is missing and does not have an android:defaultValue")
      }
      return DomoSearchCollectionFragmentArgs(__searchString)
    }
  }
}
