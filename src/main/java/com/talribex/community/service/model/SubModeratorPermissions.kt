/*
 * Stores which moderation areas a sub-moderator may manage as six flags, filled by Gson from JSON
 * and passed through a Parcel. torratixModeratorPermissionTypes turns the set flags into
 * permission types, and the parcel code stores each flag as an int in constructor order.
 */
package com.talribex.community.service.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName


data class SubModeratorPermissions(
    val info: Boolean,
    val topic: Boolean,
    @field:SerializedName("post_type")
    val postType: Boolean,
    val rule: Boolean,
    @field:SerializedName("mod_center")
    val modCenter: Boolean,
    @field:SerializedName("content_tag")
    val contentTag: Boolean
) : Parcelable {

    /**
     * Adds one entry per true flag in a fixed order. If every flag is false, the list is empty. If
     * only info and rule are true, the result is [INFORMATION, RULES].
     */
    fun torratixModeratorPermissionTypes(): List<TorratixModeratorPermissionType> {
        return buildList {
            if (info) add(TorratixModeratorPermissionType.INFORMATION)
            if (topic) add(TorratixModeratorPermissionType.TOPICS)
            if (postType) add(TorratixModeratorPermissionType.POST_TYPE)
            if (rule) add(TorratixModeratorPermissionType.RULES)
            if (modCenter) add(TorratixModeratorPermissionType.MOD_CENTER)
            if (contentTag) add(TorratixModeratorPermissionType.TAGS)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each flag is written as 1 or 0, in the same order in which createFromParcel passes them
        // to the constructor.
        out.writeInt(if (info) 1 else 0)
        out.writeInt(if (topic) 1 else 0)
        out.writeInt(if (postType) 1 else 0)
        out.writeInt(if (rule) 1 else 0)
        out.writeInt(if (modCenter) 1 else 0)
        out.writeInt(if (contentTag) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubModeratorPermissions> {
            override fun createFromParcel(parcel: Parcel): SubModeratorPermissions {
                // Any nonzero int reads as true. The six reads map by position to info, topic,
                // postType, rule, modCenter and contentTag, so reordering either side swaps
                // permissions.
                return SubModeratorPermissions(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<SubModeratorPermissions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
