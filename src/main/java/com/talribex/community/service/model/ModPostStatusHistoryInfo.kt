/*
 * Records one moderator action on a post (who acted, the resulting status, when, and the removal
 * reason) and parcels it by hand. Fields go out and come back in the same fixed order, so
 * writeToParcel and createFromParcel must stay in step.
 */
package com.talribex.community.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class ModPostStatusHistoryInfo (
    val moderator: SimpleUser,
    val status: ModeratorStatus?,
    @SerializedName("created_at")
    var createdAt: Date,
    @SerializedName("reason_type")
    var reasonType: ModRemoveReasonType?,
    @SerializedName("reason_id")
    val reasonId: String?,
    @SerializedName("reason_text")
    var reasonText: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModPostStatusHistoryInfo> = object : Parcelable.Creator<ModPostStatusHistoryInfo> {
            override fun createFromParcel(parcel: Parcel): ModPostStatusHistoryInfo {
                return ModPostStatusHistoryInfo(
                    SimpleUser.CREATOR.createFromParcel(parcel),
                    parcel.let {
                        if (it.readInt() == 0) null else it.readString()!!
                    }?.let { name -> ModeratorStatus.valueOf(name) },
                    parcel.readSerializable() as Date,
                    parcel.let {
                        if (it.readInt() == 0) null else it.readString()!!
                    }?.let { name -> ModRemoveReasonType.valueOf(name) },
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ModPostStatusHistoryInfo?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        moderator.writeToParcel(this, flags)
        // Nullable enums are written as a 0/1 presence flag before the name, and status and
        // reasonType both use this scheme. They are read back with valueOf.
        status.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                writeString(it.name)
            }
        }
        writeSerializable(createdAt)
        reasonType.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                writeString(it.name)
            }
        }
        writeString(reasonId)
        writeString(reasonText)
    }

    override fun describeContents(): Int = 0
}
