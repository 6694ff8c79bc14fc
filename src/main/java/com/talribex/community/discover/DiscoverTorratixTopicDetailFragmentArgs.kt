/*
 * Carries the section_id navigation argument for the topic detail screen and converts it to and
 * from a Bundle and a SavedStateHandle under that same key. Both parsing paths require the key to
 * be present and non-null, and otherwise throw IllegalArgumentException, so a successfully built
 * instance always holds a non-null id. toBundle pairs with fromBundle, and toSavedStateHandle
 * pairs with fromSavedStateHandle.
 */
package com.talribex.community.discover

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DiscoverTorratixTopicDetailFragmentArgs(
    val sectionId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // This key must match the one read in parseBundle and parseSavedStateHandle. Changing it
        // on only one side makes parsing throw the missing-argument error.
        result.putString("section_id", this.sectionId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("section_id", this.sectionId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DiscoverTorratixTopicDetailFragmentArgs {
            return parseBundle(bundle)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DiscoverTorratixTopicDetailFragmentArgs {
            return parseSavedStateHandle(savedStateHandle)
        }

        private fun parseBundle(bundle: Bundle): DiscoverTorratixTopicDetailFragmentArgs {
            bundle.setClassLoader(DiscoverTorratixTopicDetailFragmentArgs::class.java.classLoader)
            val __sectionId : String?
            if (bundle.containsKey("section_id")) {
                __sectionId = bundle.getString("section_id")
                if (__sectionId == null) {
                    throw IllegalArgumentException("Argument \"section_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"section_id\" is missing and does not have an android:defaultValue")
            }
            return DiscoverTorratixTopicDetailFragmentArgs(__sectionId)
        }

        private fun parseSavedStateHandle(savedStateHandle: SavedStateHandle):
                DiscoverTorratixTopicDetailFragmentArgs {
            val __sectionId : String?
            if (savedStateHandle.contains("section_id")) {
                // Unlike parseBundle, this path sets no class loader and reads the stored value
                // straight from the handle.
                __sectionId = savedStateHandle["section_id"]
                if (__sectionId == null) {
                    throw IllegalArgumentException("Argument \"section_id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"section_id\" is missing and does not have an android:defaultValue")
            }
            return DiscoverTorratixTopicDetailFragmentArgs(__sectionId)
        }
    }
}
