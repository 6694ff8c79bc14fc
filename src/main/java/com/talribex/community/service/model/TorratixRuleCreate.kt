/*
 * Holds the fields for creating a rule on a torratix. Gson names its JSON keys, and Parcelable
 * support lets it pass between Android components.
 */
package com.talribex.community.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TorratixRuleCreate(
    @SerializedName("torratix_id")
    val torratixId: String,
    val title: String,
    val description: String,
    @SerializedName("reporting_allowed")
    val reportingAllowed: Boolean,
    @SerializedName("reason_for_reporting")
    val reasonForReporting: String?
): Parcelable {

    /**
     * Mirrors writeToParcel's order. The three required strings are non-null asserted, while
     * reasonForReporting may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(torratixId)
        parcel.writeString(title)
        parcel.writeString(description)
        // Stored as 1 or 0 and restored as true for any nonzero value.
        parcel.writeInt(if (reportingAllowed) 1 else 0)
        parcel.writeString(reasonForReporting)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TorratixRuleCreate> {
        override fun createFromParcel(parcel: Parcel): TorratixRuleCreate {
            return TorratixRuleCreate(parcel)
        }

        override fun newArray(size: Int): Array<TorratixRuleCreate?> {
            return arrayOfNulls(size)
        }
    }

}
