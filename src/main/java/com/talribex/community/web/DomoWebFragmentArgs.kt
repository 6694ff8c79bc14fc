/*
 * Carries a web screen's three arguments: a required URL and two flags that default to false. It
 * converts them to and from a Bundle or a SavedStateHandle under fixed string keys. toBundle pairs
 * with fromBundle, and toSavedStateHandle pairs with fromSavedStateHandle. Each writer uses the
 * keys its reader looks up, so renaming a key means changing both sides. Readers throw
 * IllegalArgumentException when the URL is absent or null, and use false for a missing flag.
 */
package com.talribex.community.web

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DomoWebFragmentArgs(
    val url: String,
    val isShowFeedbackButton: Boolean = false,
    val isHiddenMoreButton: Boolean = false
) : NavArgs {
    /**
     * Writes every field, including flags still at false, so fromBundle finds all three keys and
     * rebuilds an equal instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        result.putBoolean("is_show_feedback_button", this.isShowFeedbackButton)
        result.putBoolean("is_hidden_more_button", this.isHiddenMoreButton)
        return result
    }

    /**
     * Uses the same three keys as fromSavedStateHandle, so a round trip through the handle gives
     * back an equal instance.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["url"] = this.url
        result["is_show_feedback_button"] = this.isShowFeedbackButton
        result["is_hidden_more_button"] = this.isHiddenMoreButton
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DomoWebFragmentArgs {
            // The class loader is set before any read, so the bundle's values are unparcelled with
            // this class's loader.
            bundle.classLoader = DomoWebFragmentArgs::class.java.classLoader
            val __isShowFeedbackButton: Boolean
            val __url : String?
            val __isHiddenMoreButton : Boolean
            // A missing "url" key and a key that holds null both throw; containsKey decides which
            // of the two messages is used.
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url")
                if (__url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("is_show_feedback_button")) {
                // Bundle.getBoolean returns false when the stored value is not a Boolean, so a
                // mistyped flag becomes false here instead of failing.
                __isShowFeedbackButton = bundle.getBoolean("is_show_feedback_button")
            }  else {
                __isShowFeedbackButton = false
            }
            if (bundle.containsKey("is_hidden_more_button")) {
                __isHiddenMoreButton = bundle.getBoolean("is_hidden_more_button")
            }  else {
                __isHiddenMoreButton = false
            }
            // Arguments are positional and must stay in constructor order: url, then the feedback
            // flag, then the more-button flag.
            return DomoWebFragmentArgs(__url,__isShowFeedbackButton,__isHiddenMoreButton)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DomoWebFragmentArgs {
            var isShowFeedbackButton : Boolean
            var isHiddenMoreButton : Boolean
            val __url : String?
            if (savedStateHandle.contains("url")) {
                __url = savedStateHandle["url"]
                if (__url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            if (savedStateHandle.contains("is_show_feedback_button")) {
                // Unlike fromBundle, a key present with a null value throws. A handle mapping
                // "is_show_feedback_button" to null fails, while one lacking the key gives false.
                isShowFeedbackButton = savedStateHandle.get<Boolean>("is_show_feedback_button")
                    ?: throw IllegalArgumentException("Argument \"is_show_feedback_button\" of type boolean does not support null values")
            } else {
                isShowFeedbackButton = false
            }
            if (savedStateHandle.contains("is_hidden_more_button")) {
                isHiddenMoreButton = savedStateHandle.get<Boolean>("is_hidden_more_button")
                    ?: throw IllegalArgumentException("Argument \"is_hidden_more_button\" of type boolean does not support null values")
            } else {
                isHiddenMoreButton = false
            }
            return DomoWebFragmentArgs(
                url = __url,
                isShowFeedbackButton = isShowFeedbackButton,
                isHiddenMoreButton = isHiddenMoreButton
            )
        }
    }
}
