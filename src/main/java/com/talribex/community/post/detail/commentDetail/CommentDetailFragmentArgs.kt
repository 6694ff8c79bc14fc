/*
 * Holds the navigation arguments for the comment detail screen: a required comment id and a flag
 * for the origin post header that defaults to false. The arguments are written to and read from a
 * Bundle or a SavedStateHandle under the same two keys. A round trip through either container
 * therefore yields an equal instance. Reading throws IllegalArgumentException when the comment id
 * key is missing or holds null. A missing flag key falls back to false.
 */
package com.talribex.community.post.detail.commentDetail

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class CommentDetailFragmentArgs(
    val commentId: String,
    val showOriginPostHeader: Boolean = false,
) : NavArgs {

    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putString("comment_id", this.commentId)
        __outBundle.putBoolean("show_origin_post_header", this.showOriginPostHeader)
        return __outBundle
    }
    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        __outSavedStateHandle["comment_id"] = this.commentId
        __outSavedStateHandle["show_origin_post_header"] = this.showOriginPostHeader
        return __outSavedStateHandle
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommentDetailFragmentArgs {
            // Setting the class loader first lets the Bundle unparcel its contents with this
            // module's classes.
            bundle.classLoader = CommentDetailFragmentArgs::class.java.classLoader
            val __commentId: String?
            if (bundle.containsKey("comment_id")) {
                __commentId = bundle.getString("comment_id")
                // requireNotNull throws IllegalArgumentException, the same type as the missing-key
                // branch, and smart-casts the id to String for the constructor.
                requireNotNull(__commentId) {
                    "Argument \"comment_id\" is marked as non-null but was passed a null value."
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"comment_id\" is missing and does not have an android:defaultValue"
                )
            }
            val __showOriginPostHeader: Boolean
            __showOriginPostHeader = if (bundle.containsKey("show_origin_post_header")) {
                // Bundle.getBoolean returns false when the stored value is not a boolean.
                bundle.getBoolean("show_origin_post_header")
            } else {
                false
            }
            return CommentDetailFragmentArgs(__commentId, __showOriginPostHeader)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CommentDetailFragmentArgs {
            val __commentId: String?
            if (savedStateHandle.contains("comment_id")) {
                __commentId = savedStateHandle["comment_id"]
                // A key that is present but maps to null is rejected, just as a missing key is.
                if (__commentId == null) {
                    throw IllegalArgumentException("Argument " + "\"comment_id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"comment_id\" is missing and does not have an android:defaultValue"
                        + ""
                )
            }
            val __showOriginPostHeader: Boolean?
            if (savedStateHandle.contains("show_origin_post_header")) {
                __showOriginPostHeader = savedStateHandle["show_origin_post_header"]
                // A flag key that is present but holds null is rejected rather than defaulted;
                // only a missing key becomes false.
                if (__showOriginPostHeader == null) {
                    throw IllegalArgumentException("Argument " +
                            "\"show_origin_post_header\" of type boolean does not support null values")
                }
            } else {
                __showOriginPostHeader = false
            }
            return CommentDetailFragmentArgs(__commentId, __showOriginPostHeader)
        }
    }
}
