/*
 * Carries a user's id, name and two optional icon URIs, filled by Gson and sent through a Parcel.
 * The Uri values go through writeParcelable, which also records null, so a missing icon is read
 * back as null.
 */
package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName


data class SimpleUser(
    override val uid: Int,
    override val username: String,
    val icon: Uri?,
    @field:SerializedName("avatar_icon")
    override val avatarIcon: Uri?
) : UserOutBase, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(uid)
        out.writeString(username)
        out.writeParcelable(icon, flags)
        out.writeParcelable(avatarIcon, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SimpleUser> {
            override fun createFromParcel(parcel: Parcel): SimpleUser {
                // Arguments are read in write order: uid, username, icon, then avatarIcon.
                // SimpleUser's class loader lets readParcelable resolve the Uri class.
                return SimpleUser(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readParcelable(SimpleUser::class.java.classLoader),
                    parcel.readParcelable(SimpleUser::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<SimpleUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
