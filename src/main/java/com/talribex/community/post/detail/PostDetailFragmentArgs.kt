/*
 * Holds the arguments for the post detail screen and converts them to and from a Bundle or a
 * SavedStateHandle under fixed string keys. The to-methods write every field under post_id,
 * auto_open_keyboard, trace_id, trace_info and scene. The companion's from-methods read those same
 * keys back, so a key renamed on one side must be renamed on the other. Only post_id is required;
 * absent optional keys fall back to the same defaults as the constructor.
 */
package com.talribex.community.post.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.talribex.community.model.RecEventScene
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Every field is read-only, and scene defaults to UNDEFINED rather than null, so a built instance
 * never holds a null scene.
 */
@StabilityInferred(parameters = 0)
data class PostDetailFragmentArgs(
    val postId: String,
    val autoOpenKeyboard: Boolean = false,
    val traceId: String? = null,
    val traceInfo: String? = null,
    val scene: RecEventScene = RecEventScene.UNDEFINED,
) : NavArgs {
    /**
     * The scene's container type is chosen at runtime by what RecEventScene implements, with
     * Parcelable checked first; if it implements neither, no scene key is written and fromBundle
     * later yields UNDEFINED.
     */
    fun toBundle(): Bundle {
        return Bundle().also {
            it.putString("post_id", postId)
            it.putBoolean("auto_open_keyboard", autoOpenKeyboard)
            // Null trace values are still written as keys holding null, so the key is present and
            // fromBundle reads each one back as null.
            it.putString("trace_id", traceId)
            it.putString("trace_info", traceInfo)
            if (Parcelable::class.java.isAssignableFrom(RecEventScene::class.java)) {
                it.putParcelable("scene", scene as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RecEventScene::class.java)) {
                it.putSerializable("scene", scene as Serializable)
            }
        }
    }

    /**
     * Uses the same keys and the same runtime choice for scene as toBundle, storing values in a
     * SavedStateHandle instead of a Bundle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().also {
            it["post_id"] = postId
            it["auto_open_keyboard"] = autoOpenKeyboard
            it["trace_id"] = traceId
            it["trace_info"] = traceInfo
            if (Parcelable::class.java.isAssignableFrom(RecEventScene::class.java)) {
                it["scene"] = scene as Parcelable
            } else if (Serializable::class.java.isAssignableFrom(RecEventScene::class.java)) {
                it["scene"] = scene as Serializable
            }
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PostDetailFragmentArgs {
            // Set before any read so that a Parcelable or Serializable scene value is unmarshalled
            // with this class's class loader.
            bundle.classLoader = PostDetailFragmentArgs::class.java.classLoader
            val __postId : String?
            if (bundle.containsKey("post_id")) {
                __postId = bundle.getString("post_id")
                if (__postId == null) {
                    throw IllegalArgumentException("Argument \"post_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"post_id\" is missing and does not have an android:defaultValue")
            }
            val __autoOpenKeyboard : Boolean
            if (bundle.containsKey("auto_open_keyboard")) {
                // An absent key gives false, the same as the constructor default.
                __autoOpenKeyboard = bundle.getBoolean("auto_open_keyboard")
            } else {
                __autoOpenKeyboard = false
            }
            val __traceId : String?
            if (bundle.containsKey("trace_id")) {
                // A key that is present but holds null is accepted and yields null, unlike
                // post_id.
                __traceId = bundle.getString("trace_id")
            } else {
                __traceId = null
            }
            val __traceInfo : String?
            if (bundle.containsKey("trace_info")) {
                __traceInfo = bundle.getString("trace_info")
            } else {
                __traceInfo = null
            }
            val __scene : RecEventScene?
            if (bundle.containsKey("scene")) {
                // The scene is read only when RecEventScene is Parcelable or Serializable;
                // otherwise the read throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(RecEventScene::class.java) || Serializable::class.java.isAssignableFrom(RecEventScene::class.java)) {
                    // A stored value of another type fails this cast with ClassCastException.
                    __scene = bundle.get("scene") as RecEventScene?
                } else {
                    throw UnsupportedOperationException(RecEventScene::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present scene key holding null is rejected, while an absent key falls back to
                // UNDEFINED.
                if (__scene == null) {
                    throw IllegalArgumentException("Argument \"scene\" is marked as non-null but was passed a null value.")
                }
            } else {
                __scene = RecEventScene.UNDEFINED
            }
            // For example, a bundle holding only post_id = "42" gives ("42", false, null, null,
            // UNDEFINED).
            return PostDetailFragmentArgs(__postId, __autoOpenKeyboard, __traceId, __traceInfo, __scene)
        }
        /**
         * Follows the same rules as fromBundle, except for auto_open_keyboard: a present key
         * holding null throws here, because the handle returns the stored object as is instead of
         * a primitive boolean.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PostDetailFragmentArgs {
            val __postId : String?
            if (savedStateHandle.contains("post_id")) {
                __postId = savedStateHandle["post_id"]
                if (__postId == null) {
                    throw IllegalArgumentException("Argument \"post_id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"post_id\" is missing and does not have an android:defaultValue")
            }
            val __autoOpenKeyboard : Boolean?
            if (savedStateHandle.contains("auto_open_keyboard")) {
                __autoOpenKeyboard = savedStateHandle["auto_open_keyboard"]
                if (__autoOpenKeyboard == null) {
                    throw IllegalArgumentException("Argument \"auto_open_keyboard\" of type boolean does not support null values")
                }
            } else {
                __autoOpenKeyboard = false
            }
            val __traceId : String?
            if (savedStateHandle.contains("trace_id")) {
                __traceId = savedStateHandle["trace_id"]
            } else {
                __traceId = null
            }
            val __traceInfo : String?
            if (savedStateHandle.contains("trace_info")) {
                __traceInfo = savedStateHandle["trace_info"]
            } else {
                __traceInfo = null
            }
            val __scene : RecEventScene?
            if (savedStateHandle.contains("scene")) {
                if (Parcelable::class.java.isAssignableFrom(RecEventScene::class.java) || Serializable::class.java.isAssignableFrom(RecEventScene::class.java)) {
                    __scene = savedStateHandle["scene"]
                } else {
                    throw UnsupportedOperationException(RecEventScene::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__scene == null) {
                    throw IllegalArgumentException("Argument \"scene\" is marked as non-null but was passed a null value")
                }
            } else {
                // An absent scene key gives the same UNDEFINED default as the constructor and
                // fromBundle.
                __scene = RecEventScene.UNDEFINED
            }
            return PostDetailFragmentArgs(__postId, __autoOpenKeyboard, __traceId, __traceInfo, __scene)
        }
    }
}
