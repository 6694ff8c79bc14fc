/*
 * Holds a generation status with an optional start time and eta, filled from JSON by Gson through
 * the snake_case keys and passed between Android components as a Parcelable; the parcel
 * constructor must read the fields in exactly the order writeToParcel writes them.
 */
package com.talribex.community.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class AIGenerateInfo(
    @SerializedName("status")
    val status: VelmeZaGenerateStatusOut,
    @SerializedName("start_time")
    val startTime: Date?,
    @SerializedName("eta")
    val eta: Date?
) : Parcelable {
    /**
     * Status travels as its enum constant name, so valueOf throws if the parceled name matches no
     * constant.
     */
    constructor(parcel: Parcel) : this(
        status = VelmeZaGenerateStatusOut.valueOf(parcel.readString()!!),
        startTime = parcel.readSerializable() as Date?,
        eta = parcel.readSerializable() as Date?,
    )

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(status.name)
        out.writeSerializable(startTime)
        out.writeSerializable(eta)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AIGenerateInfo> {
        override fun createFromParcel(parcel: Parcel): AIGenerateInfo {
            return AIGenerateInfo(parcel)
        }

        override fun newArray(size: Int): Array<AIGenerateInfo?> {
            return arrayOfNulls(size)
        }
    }
}
