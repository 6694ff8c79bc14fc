/*
 * Carries one required DomoNotification argument for a navigation destination and converts it to
 * and from a Bundle or a SavedStateHandle under the key "notification". The writers store the
 * value as Parcelable when DomoNotification implements Parcelable, otherwise as Serializable, and
 * throw UnsupportedOperationException when it implements neither. The readers first require the
 * key to be present and its value to be non-null, throwing IllegalArgumentException otherwise. A
 * Bundle written by toBundle can be read back by fromBundle, and the same holds for the
 * SavedStateHandle pair.
 */
package com.talribex.community

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.talribex.community.service.model.DomoNotification
import java.io.Serializable

/**
 * Implementing NavArgs marks this as the argument holder of a navigation destination, and its
 * single property is non-null.
 */
@StabilityInferred(parameters = 0)
data class NotificationMessageFragmentArgs(
    val notification: DomoNotification,
) : NavArgs {

    /**
     * The cast warning is suppressed because each cast below runs only after an isAssignableFrom
     * check on DomoNotification's class has confirmed the interface at runtime.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        return this.let {
            Bundle().apply {
                // Parcelable is tested before Serializable, so a type that implements both is
                // written with putParcelable.
                if (Parcelable::class.java.isAssignableFrom(DomoNotification::class.java)) {
                    putParcelable("notification", notification as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DomoNotification::class.java)) {
                    putSerializable("notification", notification as Serializable)
                } else {
                    // The check looks at the declared class and not at the instance, so this
                    // branch throws for every notification or for none.
                    throw UnsupportedOperationException("${DomoNotification::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            }
        }
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        return this.let {
            SavedStateHandle().apply {
                // Uses the same order and checks as toBundle, so a type that implements both
                // interfaces is also stored as Parcelable here.
                if (Parcelable::class.java.isAssignableFrom(DomoNotification::class.java)) {
                    set("notification", notification as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DomoNotification::class.java)) {
                    set("notification", notification as Serializable)
                } else {
                    throw UnsupportedOperationException("${DomoNotification::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationMessageFragmentArgs {
            // The class loader is set before any read so that unparcelling can find
            // DomoNotification among the app's classes.
            bundle.classLoader = NotificationMessageFragmentArgs::class.java.classLoader
            return NotificationMessageFragmentArgs(
                notification =
                    bundle.run {
                        // A missing key and a key mapped to null are rejected separately, each
                        // with its own message.
                        if (!containsKey("notification")) {
                            throw IllegalArgumentException("Required argument \"notification\" is missing and does not have an android:defaultValue")
                        }
                        // Reading back does not depend on which interface was used to write the
                        // value. The cast to a nullable type lets a stored null reach the elvis
                        // throw, while a value of any other type makes the cast throw
                        // ClassCastException.
                        if (Parcelable::class.java.isAssignableFrom(
                                DomoNotification::class.java,
                            ) || Serializable::class.java.isAssignableFrom(DomoNotification::class.java)
                        ) {
                            get("notification") as DomoNotification?
                                ?: throw IllegalArgumentException(
                                    "Argument \"notification\" is marked as non-null but was passed a null value.",
                                )
                        } else {
                            throw UnsupportedOperationException("${DomoNotification::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                        }
                    },
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(
            savedStateHandle: SavedStateHandle,
        ): NotificationMessageFragmentArgs {
            return NotificationMessageFragmentArgs(
                notification =
                    savedStateHandle.run {
                        // Branches are tried in order, so a missing key is reported before the
                        // interface check. Unlike fromBundle, no class loader is set.
                        when {
                            contains("notification").not() ->
                                throw IllegalArgumentException(
                                    "Required argument \"notification\" is missing and does not have an android:defaultValue",
                                )
                            Parcelable::class.java.isAssignableFrom(
                                DomoNotification::class.java,
                            ) || Serializable::class.java.isAssignableFrom(
                                DomoNotification::class.java,
                            ) ->
                                get<DomoNotification?>(
                                    "notification",
                                )
                                    ?: throw IllegalArgumentException(
                                        "Argument \"notification\" is marked as non-null but was passed a null value",
                                    )
                            else ->
                                throw UnsupportedOperationException(
                                    "${DomoNotification::class.java.name} must implement Parcelable or Serializable or must be an Enum.",
                                )
                        }
                    },
            )
        }
    }
}
