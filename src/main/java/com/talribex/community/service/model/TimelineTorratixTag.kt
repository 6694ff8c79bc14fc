/*
 * Carries a tag id and name across Android Parcels: writeToParcel writes both strings and CREATOR
 * reads them back in that same order.
 */
package com.talribex.community.service.model

import android.os.Parcel
import android.os.Parcelable


data class TimelineTorratixTag(
    val id: String,
    val name: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimelineTorratixTag> {
            // Reads id then name, matching the write order, and asserts each string non-null.
            override fun createFromParcel(parcel: Parcel) = TimelineTorratixTag(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<TimelineTorratixTag?> = arrayOfNulls(size)
        }
    }
}
