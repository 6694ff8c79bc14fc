/*
 * Pairs an orientation with an optional width and height and parcels them, writing a 1 or 0
 * presence flag before each nullable size.
 */
package com.talribex.community.service.model

import android.os.Parcel
import android.os.Parcelable

data class VelmeZaOrientationInfo(
    val orientation: VelmeZaOrientation,
    val width: Int?,
    val height: Int?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        VelmeZaOrientation.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    override fun writeToParcel(out: Parcel, flag: Int) {
        // Written by constant name, which the parcel constructor turns back into a constant with
        // valueOf.
        out.writeString(orientation.name)
        if (width == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(width)
        }
        if (height == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(height)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VelmeZaOrientationInfo> {
        override fun createFromParcel(parcel: Parcel): VelmeZaOrientationInfo {
            return VelmeZaOrientationInfo(parcel)
        }

        override fun newArray(size: Int): Array<VelmeZaOrientationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
