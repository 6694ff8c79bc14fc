/*
 * Holds a post author's id, name, two optional icon URIs and moderator and VIP flags. Gson fills
 * it from JSON using the serialized names, and it travels between Android components as a
 * Parcelable, so the parcel constructor and writeToParcel must share one field order.
 */
package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TorratixPostUser(
    override val uid: Int,
    override val username: String,
    val icon: Uri?,
    @SerializedName("avatar_icon")
    override val avatarIcon: Uri?,
    @SerializedName("is_moderator")
    val isModerator: Boolean,
    @SerializedName("is_vip")
    val isVip: Boolean
): UserOutBase, Parcelable {

    /**
     * Reads fields in writeToParcel's exact order. A null username fails the non-null assertion,
     * and each flag reads as true for any nonzero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readParcelable(TorratixPostUser::class.java.classLoader),
        parcel.readParcelable(TorratixPostUser::class.java.classLoader),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(uid)
        parcel.writeString(username)
        parcel.writeParcelable(icon, flags)
        parcel.writeParcelable(avatarIcon, flags)
        // For example, a moderator who is not VIP writes 1 and then 0.
        parcel.writeInt(if (isModerator) 1 else 0)
        parcel.writeInt(if (isVip) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TorratixPostUser> {
        override fun createFromParcel(parcel: Parcel): TorratixPostUser {
            return TorratixPostUser(parcel)
        }

        override fun newArray(size: Int): Array<TorratixPostUser?> {
            return arrayOfNulls(size)
        }
    }

}
