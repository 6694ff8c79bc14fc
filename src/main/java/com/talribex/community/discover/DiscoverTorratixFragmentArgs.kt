/*
 * Holds the single navigation argument "item" and converts it to and from a Bundle or a
 * SavedStateHandle under the key "item". The writers store it as Parcelable when
 * DiscoverTabItemType implements Parcelable, else as Serializable, and write nothing if it
 * implements neither. The readers fall back to RECOMMEND when the key is absent. They throw
 * IllegalArgumentException when the key holds null, and UnsupportedOperationException when the
 * type is neither Parcelable nor Serializable.
 */
package com.talribex.community.discover

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Navigation arguments for the discover torratix fragment. item falls back to RECOMMEND when it is
 * not supplied.
 */
data class DiscoverTorratixFragmentArgs(
    val item: DiscoverTabItemType = DiscoverTabItemType.RECOMMEND
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type implementing both is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(DiscoverTabItemType::class.java)) {
            result.putParcelable("item", this.item as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DiscoverTabItemType::class.java)) {
            result.putSerializable("item", this.item as Serializable)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(DiscoverTabItemType::class.java)) {
            result.set("item", this.item as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DiscoverTabItemType::class.java)) {
            result.set("item", this.item as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DiscoverTorratixFragmentArgs {
            // The class loader is set before reading so that the stored value can be rebuilt as a
            // DiscoverTabItemType.
            bundle.classLoader = DiscoverTorratixFragmentArgs::class.java.classLoader
            val __item : DiscoverTabItemType
            if (bundle.containsKey("item")) {
                if (Parcelable::class.java.isAssignableFrom(DiscoverTabItemType::class.java) ||
                        Serializable::class.java.isAssignableFrom(DiscoverTabItemType::class.java)) {
                    // bundle.get returns an untyped value; the nullable cast followed by the elvis
                    // turns a stored null into the exception rather than a null argument.
                    __item = bundle.get("item") as DiscoverTabItemType?
                            ?:
                                    throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(DiscoverTabItemType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __item = DiscoverTabItemType.RECOMMEND
            }
            return DiscoverTorratixFragmentArgs(__item)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DiscoverTorratixFragmentArgs {
            // Declared nullable, but every branch either assigns a non-null value or throws.
            val __item : DiscoverTabItemType?
            if (savedStateHandle.contains("item")) {
                if (Parcelable::class.java.isAssignableFrom(DiscoverTabItemType::class.java) ||
                        Serializable::class.java.isAssignableFrom(DiscoverTabItemType::class.java)) {
                    __item = savedStateHandle.get<DiscoverTabItemType?>("item")
                            ?:
                                    throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException(DiscoverTabItemType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key gives the same default as the constructor parameter.
                __item = DiscoverTabItemType.RECOMMEND
            }
            return DiscoverTorratixFragmentArgs(__item)
        }
    }
}
