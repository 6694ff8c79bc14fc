package com.talribex.community.service.model

import android.os.Parcel
import android.os.Parcelable


data class SimpleTorratixTag(
    val id: String,
    val name: String,
    val color: TorratixTagColor
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // The color is written by its constant name. valueOf throws IllegalArgumentException if
        // the name matches no TorratixTagColor constant, so renaming a constant breaks reading.
        out.writeString(color.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SimpleTorratixTag> {
            override fun createFromParcel(parcel: Parcel): SimpleTorratixTag {
                val id = parcel.readString()!!
                val name = parcel.readString()!!
                val color = TorratixTagColor.valueOf(parcel.readString()!!)
                return SimpleTorratixTag(id, name, color)
            }

            override fun newArray(size: Int): Array<SimpleTorratixTag?> {
                return arrayOfNulls(size)
            }
        }
    }
}
