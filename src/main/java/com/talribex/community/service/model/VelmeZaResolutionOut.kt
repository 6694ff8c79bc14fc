/*
 * Describes a resolution with its orientation options, coin cost and optional tag, read from JSON
 * by Gson and parceled with its orientation list nested inline.
 */
package com.talribex.community.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VelmeZaResolutionOut(
    val resolution: VelmeZaResolution,
    val orientations: List<VelmeZaOrientationInfo>,
    @SerializedName("domo_coins_cost")
    val domoCoinsCost: Int,
    @SerializedName("txt2img_tag")
    val txt2ImageTag: String?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        VelmeZaResolution.valueOf(parcel.readString()!!),
        buildList {
            // The count written first tells how many nested orientation entries follow, and
            // VelmeZaOrientationInfo's own reader consumes each one in turn.
            repeat(parcel.readInt()) {
                add(VelmeZaOrientationInfo.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(resolution.name)
        // Writing the size before the entries lets the parcel constructor know how many to read;
        // domoCoinsCost and the tag come after the list.
        out.writeInt(orientations.size)
        orientations.forEach {
            it.writeToParcel(out, flag)
        }
        out.writeInt(domoCoinsCost)
        out.writeString(txt2ImageTag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VelmeZaResolutionOut> {
        override fun createFromParcel(parcel: Parcel): VelmeZaResolutionOut {
            return VelmeZaResolutionOut(parcel)
        }

        override fun newArray(size: Int): Array<VelmeZaResolutionOut?> {
            return arrayOfNulls(size)
        }
    }
}
