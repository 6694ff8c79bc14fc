/*
 * Carries the four values the moderator detail screen needs and converts them to and from a Bundle
 * or a SavedStateHandle under fixed string keys. toBundle and toSavedStateHandle write every
 * field, and fromBundle and fromSavedStateHandle read them back. The readers throw
 * IllegalArgumentException when torratix_id or torratix_moderator is absent or null, and fill in
 * the defaults for the two optional keys. The key strings must match across all four methods,
 * because a writer and a reader that disagree would make required values look missing.
 * TorratixModerator must be Parcelable or Serializable, or every one of these methods throws
 * UnsupportedOperationException.
 */
package com.talribex.community.mod

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.talribex.community.service.model.SubModeratorDetailActionType
import com.talribex.community.service.model.TorratixModerator
import java.io.Serializable

/**
 * Navigation arguments for the moderator detail screen. Only torratixId and torratixModerator are
 * required. A missing actionType reads back as MANAGE and a missing statusExpireAt as 0, the same
 * as the constructor defaults.
 */
@StabilityInferred(parameters = 0)
data class SubModeratorDetailFragmentArgs(
    val torratixId: String,
    val torratixModerator: TorratixModerator,
    val actionType: SubModeratorDetailActionType = SubModeratorDetailActionType.MANAGE,
    val statusExpireAt: Long = 0
) : NavArgs {
    /**
     * Each cast below runs only after isAssignableFrom has confirmed at runtime that the class
     * implements the target interface, so the compiler warning about these casts is suppressed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // Every field is written, so fromBundle on this Bundle never falls back to a default:
        // Args("t1", m) stores action_type MANAGE and status_expireAt 0 explicitly.
        val result = Bundle()
        result.putString("torratix_id", this.torratixId)
        // Parcelable is tried before Serializable, so a class implementing both is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(TorratixModerator::class.java)) {
            result.putParcelable("torratix_moderator", this.torratixModerator as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TorratixModerator::class.java)) {
            result.putSerializable("torratix_moderator", this.torratixModerator as Serializable)
        } else {
            // Failing here stops a Bundle without the required moderator from being built, which
            // fromBundle would reject as missing anyway.
            throw UnsupportedOperationException(TorratixModerator::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This chain has no else branch: if the type is neither Parcelable nor Serializable, the
        // key is left out and fromBundle reads it back as MANAGE.
        if (Parcelable::class.java.isAssignableFrom(SubModeratorDetailActionType::class.java)) {
            result.putParcelable("action_type", this.actionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SubModeratorDetailActionType::class.java)) {
            result.putSerializable("action_type", this.actionType as Serializable)
        }
        result.putLong("status_expireAt", this.statusExpireAt)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Mirrors toBundle key for key, with the same Parcelable-first order, so each container
        // can be read back by its matching from method.
        val result = SavedStateHandle()
        result.set("torratix_id", this.torratixId)
        if (Parcelable::class.java.isAssignableFrom(TorratixModerator::class.java)) {
            result.set("torratix_moderator", this.torratixModerator as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TorratixModerator::class.java)) {
            result.set("torratix_moderator", this.torratixModerator as Serializable)
        } else {
            throw UnsupportedOperationException(TorratixModerator::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(SubModeratorDetailActionType::class.java)) {
            result.set("action_type", this.actionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SubModeratorDetailActionType::class.java)) {
            result.set("action_type", this.actionType as Serializable)
        }
        // Stored as a boxed Long. fromSavedStateHandle rejects a null under this key, and this
        // writer never stores one.
        result.set("status_expireAt", this.statusExpireAt)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubModeratorDetailFragmentArgs {
            // Setting the class loader before any read lets the Bundle unmarshal the app's own
            // Parcelable classes such as TorratixModerator, which a Bundle may fail to find
            // otherwise.
            bundle.classLoader = SubModeratorDetailFragmentArgs::class.java.classLoader
            val __torratixId : String?
            if (bundle.containsKey("torratix_id")) {
                __torratixId = bundle.getString("torratix_id")
                // containsKey is true even when the stored value is null, so presence and null are
                // checked separately and give different messages.
                if (__torratixId == null) {
                    throw IllegalArgumentException("Argument \"torratix_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"torratix_id\" is missing and does not have an android:defaultValue")
            }
            val __torratixModerator : TorratixModerator?
            if (bundle.containsKey("torratix_moderator")) {
                if (Parcelable::class.java.isAssignableFrom(TorratixModerator::class.java) ||
                        Serializable::class.java.isAssignableFrom(TorratixModerator::class.java)) {
                    // A value of an unrelated type stored under this key makes this cast throw
                    // ClassCastException instead of IllegalArgumentException.
                    __torratixModerator = bundle.get("torratix_moderator") as TorratixModerator?
                } else {
                    throw UnsupportedOperationException(TorratixModerator::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__torratixModerator == null) {
                    throw IllegalArgumentException("Argument \"torratix_moderator\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"torratix_moderator\" is missing and does not have an android:defaultValue")
            }
            val __actionType : SubModeratorDetailActionType?
            if (bundle.containsKey("action_type")) {
                if (Parcelable::class.java.isAssignableFrom(SubModeratorDetailActionType::class.java) ||
                        Serializable::class.java.isAssignableFrom(SubModeratorDetailActionType::class.java)) {
                    __actionType = bundle.get("action_type") as SubModeratorDetailActionType?
                } else {
                    throw UnsupportedOperationException(SubModeratorDetailActionType::class.java.name
                            +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__actionType == null) {
                    throw IllegalArgumentException("Argument \"action_type\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An absent action_type takes the same MANAGE default as the constructor, but a
                // key that is present with a null value was rejected above.
                __actionType = SubModeratorDetailActionType.MANAGE
            }
            val __statusExpireAt : Long?
            if (bundle.containsKey("status_expireAt")) {
                // getLong returns 0 when the key maps to null or to a non-Long value, so neither
                // case is reported here.
                __statusExpireAt = bundle.getLong("status_expireAt")
            } else {
                __statusExpireAt = 0L
            }
            // Example: a Bundle holding only torratix_id "t1" and moderator m gives ("t1", m,
            // MANAGE, 0).
            return SubModeratorDetailFragmentArgs(__torratixId, __torratixModerator, __actionType,
                    __statusExpireAt)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SubModeratorDetailFragmentArgs {
            // Follows the same order, messages and defaults as fromBundle, so both sources give
            // equal objects for the same stored values.
            val __torratixId : String?
            if (savedStateHandle.contains("torratix_id")) {
                __torratixId = savedStateHandle["torratix_id"]
                if (__torratixId == null) {
                    throw IllegalArgumentException("Argument \"torratix_id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"torratix_id\" is missing and does not have an android:defaultValue")
            }
            val __torratixModerator : TorratixModerator?
            if (savedStateHandle.contains("torratix_moderator")) {
                if (Parcelable::class.java.isAssignableFrom(TorratixModerator::class.java) ||
                        Serializable::class.java.isAssignableFrom(TorratixModerator::class.java)) {
                    __torratixModerator = savedStateHandle["torratix_moderator"]
                } else {
                    throw UnsupportedOperationException(TorratixModerator::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__torratixModerator == null) {
                    throw IllegalArgumentException("Argument \"torratix_moderator\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"torratix_moderator\" is missing and does not have an android:defaultValue")
            }
            val __actionType : SubModeratorDetailActionType?
            if (savedStateHandle.contains("action_type")) {
                if (Parcelable::class.java.isAssignableFrom(SubModeratorDetailActionType::class.java) ||
                        Serializable::class.java.isAssignableFrom(SubModeratorDetailActionType::class.java)) {
                    __actionType = savedStateHandle["action_type"]
                } else {
                    throw UnsupportedOperationException(SubModeratorDetailActionType::class.java.name
                            +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__actionType == null) {
                    throw IllegalArgumentException("Argument \"action_type\" is marked as non-null but was passed a null value")
                }
            } else {
                __actionType = SubModeratorDetailActionType.MANAGE
            }
            val __statusExpireAt : Long?
            if (savedStateHandle.contains("status_expireAt")) {
                // Unlike fromBundle, where a key mapped to null reads as 0 through getLong, a null
                // here throws because the field is a non-null Long.
                __statusExpireAt = savedStateHandle["status_expireAt"]
                if (__statusExpireAt == null) {
                    throw IllegalArgumentException("Argument \"status_expireAt\" of type long does not support null values")
                }
            } else {
                __statusExpireAt = 0L
            }
            return SubModeratorDetailFragmentArgs(__torratixId, __torratixModerator, __actionType,
                    __statusExpireAt)
        }
    }
}
