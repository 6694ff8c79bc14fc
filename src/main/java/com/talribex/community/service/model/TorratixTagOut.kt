/*
 * Holds a tag with its colour, permission type and order number. Gson maps it from JSON through
 * the SerializedName keys, and it moves across Parcels. Both enums travel as their constant names,
 * so writeToParcel and createFromParcel must keep the same field order.
 */
package com.talribex.community.service.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName


data class TorratixTagOut(
    val id: String,
    var name: String,
    var color: TorratixTagColor,
    @SerializedName("permission_type")
    var permissionType: CommunityTagPermissionType,
    @SerializedName("order_num")
    val orderNum: Int
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // The enum is written by constant name. On read, valueOf throws if the reading side's enum
        // has no constant with that name.
        out.writeString(color.name)
        out.writeString(permissionType.name)
        out.writeInt(orderNum)
    }

    override fun describeContents(): Int = 0;

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<TorratixTagOut> {
            // Reads the fields in write order: id, name, color, permission type, then order
            // number.
            override fun createFromParcel(parcel: Parcel) = TorratixTagOut(
                parcel.readString()!!,
                parcel.readString()!!,
                TorratixTagColor.valueOf(parcel.readString()!!),
                CommunityTagPermissionType.valueOf(parcel.readString()!!),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<TorratixTagOut?> = arrayOfNulls(size)
        }
    }
}
