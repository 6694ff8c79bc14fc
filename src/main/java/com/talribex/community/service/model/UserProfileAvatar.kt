package com.talribex.community.service.model

import kotlinx.parcelize.parcelableCreator
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName


data class UserProfileAvatar(
    val raw: DomoAvatarOut,
    @SerializedName("image_url")
    val imageURL: Uri
) : Parcelable {
    /**
     * raw is written inline with no null flag, so the reader always starts with
     * parcelableCreator<DomoAvatarOut>(). imageURL must be non-null because the reader asserts it.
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
                parcelableCreator<DomoAvatarOut>().createFromParcel(parcel),
                parcel.readParcelable(UserProfileAvatar::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<UserProfileAvatar?> = arrayOfNulls(size)
        }
    }
}
