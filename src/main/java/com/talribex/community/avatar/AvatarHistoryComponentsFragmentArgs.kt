/*
 * Carries one required integer argument, "index", between navigation destinations, turning it into
 * and back from a Bundle or a SavedStateHandle. Each to- method is paired with a from- method that
 * reads the same key back. A missing key is always an error; only the handle path can also hit a
 * stored null.
 */
package com.talribex.community.avatar

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class AvatarHistoryComponentsFragmentArgs(
  val index: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("index", this.index)
    return result
  }

  /**
   * Builds a fresh handle holding only this one entry, for callers that pass arguments through a
   * SavedStateHandle instead of a Bundle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("index", this.index)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AvatarHistoryComponentsFragmentArgs {
      bundle.setClassLoader(AvatarHistoryComponentsFragmentArgs::class.java.classLoader)
      val __index : Int
      if (bundle.containsKey("index")) {
        // getInt cannot return null, so no null check is needed on the Bundle path.
        __index = bundle.getInt("index")
      } else {
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
      }
      return AvatarHistoryComponentsFragmentArgs(__index)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        AvatarHistoryComponentsFragmentArgs {
      // Nullable because a handle can store null under the key, unlike the primitive Bundle read
      // above.
      val __index : Int?
      if (savedStateHandle.contains("index")) {
        __index = savedStateHandle["index"]
        // Turns a stored null into a clear error instead of a failure later when the value is
        // unboxed into the non-null constructor parameter.
        if (__index == null) {
          throw IllegalArgumentException("Argument \"index\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
      }
      return AvatarHistoryComponentsFragmentArgs(__index)
    }
  }
}
