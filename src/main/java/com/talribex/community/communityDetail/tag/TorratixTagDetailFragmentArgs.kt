/*
 * Carries the three required arguments of a tag detail screen, two strings and a TorratixTagOut,
 * and moves them in and out of a Bundle or a SavedStateHandle under the fixed keys "torratix_id",
 * "torratix_name" and "torratix_tag". The instance methods write these keys and the companion
 * factories read the same keys back, so any renamed key must change on both sides. The tag is
 * stored as Parcelable when TorratixTagOut implements it, otherwise as Serializable, and otherwise
 * an UnsupportedOperationException is thrown. Reading applies the same type check. A missing key
 * or a null value raises IllegalArgumentException rather than producing a partly filled object.
 */
package com.talribex.community.communityDetail.tag

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class TorratixTagDetailFragmentArgs(
  val torratixId: String,
  val torratixName: String,
  val torratixTag: com.talribex.community.service.model.TorratixTagOut
) : NavArgs {
  /**
   * The casts below run only after the runtime type check on TorratixTagOut passes.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("torratix_id", this.torratixId)
    result.putString("torratix_name", this.torratixName)
    // Parcelable is tested first, so a type that implements both interfaces is written with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(com.talribex.community.service.model.TorratixTagOut::class.java)) {
      result.putParcelable("torratix_tag", this.torratixTag as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(com.talribex.community.service.model.TorratixTagOut::class.java)) {
      result.putSerializable("torratix_tag", this.torratixTag as Serializable)
    } else {
      // The outcome depends only on the class, not on this instance, so if the type implements
      // neither interface this throws on every call.
      throw UnsupportedOperationException(com.talribex.community.service.model.TorratixTagOut::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same keys and the same Parcelable-before-Serializable order as toBundle, so
   * fromSavedStateHandle reads back what this writes.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("torratix_id", this.torratixId)
    result.set("torratix_name", this.torratixName)
    if (Parcelable::class.java.isAssignableFrom(com.talribex.community.service.model.TorratixTagOut::class.java)) {
      result.set("torratix_tag", this.torratixTag as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(com.talribex.community.service.model.TorratixTagOut::class.java)) {
      result.set("torratix_tag", this.torratixTag as Serializable)
    } else {
      throw UnsupportedOperationException(com.talribex.community.service.model.TorratixTagOut::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TorratixTagDetailFragmentArgs {
      // Set this before reading so the tag can be unmarshalled with this app's class loader; the
      // default loader may not find TorratixTagOut.
      bundle.classLoader = TorratixTagDetailFragmentArgs::class.java.classLoader
      // Each argument is read the same way. An absent key and a key stored with a null value are
      // told apart, and both throw, with different messages.
      val __torratixId : String?
      if (bundle.containsKey("torratix_id")) {
        __torratixId = bundle.getString("torratix_id")
        // This branch is reached only when the key exists but holds null, for example after
        // putString("torratix_id", null).
        if (__torratixId == null) {
          throw IllegalArgumentException("Argument \"torratix_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"torratix_id\" is missing and does not have an android:defaultValue")
      }
      val __torratixName : String?
      if (bundle.containsKey("torratix_name")) {
        __torratixName = bundle.getString("torratix_name")
        if (__torratixName == null) {
          throw IllegalArgumentException("Argument \"torratix_name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"torratix_name\" is missing and does not have an android:defaultValue")
      }
      val __torratixTag : com.talribex.community.service.model.TorratixTagOut?
      if (bundle.containsKey("torratix_tag")) {
        // This is the same class check that the writers make. It does not look at the stored
        // value, so it passes whenever the type implements either interface.
        if (Parcelable::class.java.isAssignableFrom(com.talribex.community.service.model.TorratixTagOut::class.java) ||
                (Serializable::class.java.isAssignableFrom(com.talribex.community.service.model.TorratixTagOut::class.java)) ) {
          // bundle.get returns the stored object whichever put method wrote it, so one cast covers
          // both cases. A stored object of another type would make this cast throw
          // ClassCastException.
          __torratixTag = bundle.get("torratix_tag") as com.talribex.community.service.model.TorratixTagOut?
        } else {
          throw UnsupportedOperationException(com.talribex.community.service.model.TorratixTagOut::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__torratixTag == null) {
          throw IllegalArgumentException("Argument \"torratix_tag\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"torratix_tag\" is missing and does not have an android:defaultValue")
      }
      // This point is reached only after all three values have been checked as non-null, which
      // lets them be passed to the non-null constructor parameters.
      return TorratixTagDetailFragmentArgs(__torratixId, __torratixName, __torratixTag)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TorratixTagDetailFragmentArgs {
      val __torratixId : String?
      if (savedStateHandle.contains("torratix_id")) {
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
      val __torratixTag : com.talribex.community.service.model.TorratixTagOut?
      if (savedStateHandle.contains("torratix_tag")) {
        if (Parcelable::class.java.isAssignableFrom(com.talribex.community.service.model.TorratixTagOut::class.java) ||
                (Serializable::class.java.isAssignableFrom(com.talribex.community.service.model.TorratixTagOut::class.java)) ) {
          // The stored object is read back as is, with the type coming from the declared variable.
          // Unlike fromBundle, no class loader is set here.
          __torratixTag = savedStateHandle["torratix_tag"]
        } else {
          throw UnsupportedOperationException(com.talribex.community.service.model.TorratixTagOut::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that holds null fails here in the same way as a missing key, so a caller cannot
        // put an explicit null to skip the argument.
        if (__torratixTag == null) {
          throw IllegalArgumentException("Argument \"torratix_tag\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"torratix_tag\" is missing and does not have an android:defaultValue")
      }
      return TorratixTagDetailFragmentArgs(__torratixId, __torratixName, __torratixTag)
    }
  }
}
