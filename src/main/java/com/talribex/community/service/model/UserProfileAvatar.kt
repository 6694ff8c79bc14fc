package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import mf.c_2

import xs.d_2

@d_2
data class UserProfileAvatar(
    val raw: DomoAvatarOut,
    @c_2("image_url")
    val imageURL: Uri
) : Parcelable {
    /**
     * raw is written inline with no null flag, so the reader always starts with
     * DomoAvatarOut.CREATOR. imageURL must be non-null because the reader asserts it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        raw.writeToParcel(out, flags)
        out.writeParcelable(imageURL, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserProfileAvatar> {
            override fun createFromParcel(parcel: Parcel) = UserProfileAvatar(
                DomoAvatarOut.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(UserProfileAvatar::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<UserProfileAvatar?> = arrayOfNulls(size)
        }
    }
}
