/*
 * Carries the two navigation arguments of the community detail screen and converts them to and
 * from a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write both keys. The two
 * companion readers rebuild the data class from either store and throw IllegalArgumentException
 * when a key is absent or holds null.
 */
package com.talribex.community.communityDetail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Both arguments are required and have no defaults. The keys "torratix_id" and
 * "is_show_invite_dialog" must match in every reader and writer below.
 */
public data class CommunityDetailFragmentArgs(
  public val torratixId: String,
  public val isShowInviteDialog: Boolean,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("torratix_id", this.torratixId)
    result.putBoolean("is_show_invite_dialog", this.isShowInviteDialog)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("torratix_id", this.torratixId)
    result.set("is_show_invite_dialog", this.isShowInviteDialog)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CommunityDetailFragmentArgs {
      // Setting the class loader before the first read means values unparcelled from the bundle
      // are loaded with this class's loader.
      bundle.classLoader = CommunityDetailFragmentArgs::class.java.classLoader
      val __torratixId : String?
      if (bundle.containsKey("torratix_id")) {
        __torratixId = bundle.getString("torratix_id")
        if (__torratixId == null) {
          throw IllegalArgumentException("Argument \"torratix_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"torratix_id\" is missing and does not have an android:defaultValue")
      }
      val __isShowInviteDialog : Boolean
      // getBoolean would return false for a missing key, so containsKey is checked first; an
      // absent flag then becomes an error instead of a silent false.
      if (bundle.containsKey("is_show_invite_dialog")) {
        __isShowInviteDialog = bundle.getBoolean("is_show_invite_dialog")
      } else {
        throw IllegalArgumentException("Required argument \"is_show_invite_dialog\" is missing and does not have an android:defaultValue")
      }
      return CommunityDetailFragmentArgs(__torratixId, __isShowInviteDialog)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CommunityDetailFragmentArgs {
      val __torratixId : String?
      if (savedStateHandle.contains("torratix_id")) {
        __torratixId = savedStateHandle["torratix_id"]
        if (__torratixId == null) {
          throw IllegalArgumentException("Argument \"torratix_id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"torratix_id\" is missing and does not have an android:defaultValue")
      }
      // The handle returns values as nullable objects, so the flag is read as Boolean? and a
      // stored null is rejected; on the Bundle path a primitive boolean can never be null.
      val __isShowInviteDialog : Boolean?
      if (savedStateHandle.contains("is_show_invite_dialog")) {
        __isShowInviteDialog = savedStateHandle["is_show_invite_dialog"]
        if (__isShowInviteDialog == null) {
          throw IllegalArgumentException("Argument \"is_show_invite_dialog\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"is_show_invite_dialog\" is missing and does not have an android:defaultValue")
      }
      return CommunityDetailFragmentArgs(__torratixId, __isShowInviteDialog)
    }
  }
}
