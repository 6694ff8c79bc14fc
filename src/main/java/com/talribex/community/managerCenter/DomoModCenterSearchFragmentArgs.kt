/*
 * Carries one optional torratix id for a navigation destination, passing it through a Bundle or a
 * SavedStateHandle under the key "torratix_id". Both readers return null when the key is absent,
 * which matches the constructor default. A destination opened without arguments therefore still
 * gets an instance with a null id.
 */
package com.talribex.community.managerCenter

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DomoModCenterSearchFragmentArgs(
  val torratixId: String? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // "torratix_id" must match the key read in fromBundle and fromSavedStateHandle.
    result.putString("torratix_id", this.torratixId)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("torratix_id", this.torratixId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DomoModCenterSearchFragmentArgs {
      // Assigning the class loader changes the bundle that was passed in, not a copy of it.
      bundle.classLoader = DomoModCenterSearchFragmentArgs::class.java.classLoader
      val __torratixId : String?
      if (bundle.containsKey("torratix_id")) {
        __torratixId = bundle.getString("torratix_id")
      } else {
        __torratixId = null
      }
      return DomoModCenterSearchFragmentArgs(__torratixId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DomoModCenterSearchFragmentArgs {
      // Unlike fromBundle, this path leaves its input unchanged and reads through the handle's
      // indexed get.
      val __torratixId : String?
      if (savedStateHandle.contains("torratix_id")) {
        __torratixId = savedStateHandle["torratix_id"]
      } else {
        __torratixId = null
      }
      return DomoModCenterSearchFragmentArgs(__torratixId)
    }
  }
}
