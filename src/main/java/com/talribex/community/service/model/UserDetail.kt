/*
 * Describes a user profile that Gson reads from JSON, and passes it between Android components as
 * a Parcel. writeToParcel lays the fields out in a fixed order, and createFromParcel reads them
 * back in exactly that order. Any field that is added, removed or moved must change in both places
 * together. Nullable nested objects get a 0/1 flag first, while the Uri fields go through
 * writeParcelable, which records a null itself.
 */
package com.talribex.community.service.model

import kotlinx.parcelize.parcelableCreator
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import java.util.Date

import com.google.gson.annotations.SerializedName


data class UserDetail(
    override val uid: Int,
    override val username: String,
    @SerializedName("banner_image")
    override val bannerImage: DomoImage?,
    override val icon: Uri?,
    override val description: String?,
    @SerializedName("created_at")
    override val createdAt: Date,
    override val mo: Long,
    @SerializedName("post_mo")
    override val postMo: Long,
    @SerializedName("comment_mo")
    override val commentMo: Long,
    @SerializedName("avatar_icon")
    override val avatarIcon: Uri?,
    override val avatar: UserProfileAvatar?,
    @SerializedName("is_vip")
    override val isVip: Boolean,
    val followed: Boolean
) : Parcelable, UserProfileOut {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(uid)
        out.writeString(username)
        // A 0/1 flag comes before the nested image so the reader knows whether to call
        // parcelableCreator<DomoImage>(). The image is written inline with no class name.
        if (bannerImage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            bannerImage.writeToParcel(out, flags)
        }
        out.writeParcelable(icon, flags)
        out.writeString(description)
        // The Date is written as a Serializable, and the reader casts it back with as Date.
        out.writeSerializable(createdAt)
        out.writeLong(mo)
        out.writeLong(postMo)
        out.writeLong(commentMo)
        out.writeParcelable(avatarIcon, flags)
        if (avatar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            avatar.writeToParcel(out, flags)
        }
        // Booleans go as ints, 1 for true and 0 for false. The reader treats any nonzero value as
        // true.
        out.writeInt(if (isVip) 1 else 0)
        out.writeInt(if (followed) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<UserDetail> {
            // A 0 flag yields null for bannerImage and avatar; otherwise the nested object is read
            // inline by its creator. Both Uri fields come back through readParcelable with this
            // class's class loader.
            override fun createFromParcel(parcel: Parcel) =
                UserDetail(
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcelableCreator<DomoImage>().createFromParcel(parcel),
                    parcel.readParcelable(UserDetail::class.java.classLoader),
                    parcel.readString(),
                    parcel.readSerializable() as Date,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readParcelable(UserDetail::class.java.classLoader),
                    if (parcel.readInt() == 0) null else UserProfileAvatar.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<UserDetail?> = arrayOfNulls(size)
        }
    }
}
