/*
 * Holds the fields for creating a tag on a torratix, with Gson JSON names and Parcelable support.
 * Both enum fields cross the parcel as their constant names.
 */
package com.talribex.community.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TorratixTagCreate(
    @SerializedName("torratix_id")
    val torratixId: String,
    val name: String,
    val color: TorratixTagColor,
    @SerializedName("permission_type")
    val permissionType: CommunityTagPermissionType
): Parcelable {

    /**
     * Reads in writeToParcel's order. A null string fails the assertion, and valueOf throws
     * IllegalArgumentException for a name that matches no constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        TorratixTagColor.valueOf(parcel.readString()!!),
        CommunityTagPermissionType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(torratixId)
        parcel.writeString(name)
        // Writing the name rather than the ordinal means reordering the enum constants does not
        // change what is read back.
        parcel.writeString(color.name)
        parcel.writeString(permissionType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TorratixTagCreate> {
        override fun createFromParcel(parcel: Parcel): TorratixTagCreate {
            return TorratixTagCreate(parcel)
        }

        override fun newArray(size: Int): Array<TorratixTagCreate?> {
            return arrayOfNulls(size)
        }
    }

}
