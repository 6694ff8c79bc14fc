/*
 * Carries the single required string argument "customizable_class" between navigation
 * destinations, turning it into and back from a Bundle or a SavedStateHandle under that same key.
 * The two to- methods and the two from- methods are mirror pairs, so a value written by one is
 * read back by its partner. Both readers reject a missing key and a stored null with
 * IllegalArgumentException.
 */
package com.talribex.community.avatar

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class AvatarCustomColorPickerFragmentArgs(
  val customizableClass: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("customizable_class", this.customizableClass)
    return result
  }

  /**
   * Builds a fresh handle holding only this one entry, for callers that pass arguments through a
   * SavedStateHandle instead of a Bundle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("customizable_class", this.customizableClass)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AvatarCustomColorPickerFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read from it.
      bundle.setClassLoader(AvatarCustomColorPickerFragmentArgs::class.java.classLoader)
      // Declared nullable because getString can return null even when the key exists; the null
      // check below narrows it to String for the constructor.
      val __customizableClass : String?
      if (bundle.containsKey("customizable_class")) {
        __customizableClass = bundle.getString("customizable_class")
        // A key that is present but holds null is a separate failure from a missing key, so each
        // gets its own message.
        if (__customizableClass == null) {
          throw IllegalArgumentException("Argument \"customizable_class\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"customizable_class\" is missing and does not have an android:defaultValue")
      }
      return AvatarCustomColorPickerFragmentArgs(__customizableClass)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        AvatarCustomColorPickerFragmentArgs {
      val __customizableClass : String?
      if (savedStateHandle.contains("customizable_class")) {
        // The type comes from the declared String? on the left; if the stored value is of another
        // type, the cast fails here instead of raising the null error.
        __customizableClass = savedStateHandle["customizable_class"]
        if (__customizableClass == null) {
          throw IllegalArgumentException("Argument \"customizable_class\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"customizable_class\" is missing and does not have an android:defaultValue")
      }
      return AvatarCustomColorPickerFragmentArgs(__customizableClass)
    }
  }
}
