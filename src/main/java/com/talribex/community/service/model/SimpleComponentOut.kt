/*
 * Holds an avatar component with its id, customizable class names and assets; Gson fills it from
 * JSON, and it crosses Android process or component boundaries as a Parcel. writeToParcel and
 * createFromParcel must keep the same field order: id, class list, asset count, then each asset in
 * turn.
 */
package com.talribex.community.service.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName


data class SimpleComponentOut(
    override val id: String,

    @field:SerializedName("customizable_classes")
    override val customizableClasses: List<String>,

    override val assets: List<AvatarAssetOut>,
) : AvatarComponentBase, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeStringList(customizableClasses)
        // The count goes first so that createFromParcel knows how many asset records follow,
        // because each asset is written inline rather than as a typed list.
        out.writeInt(assets.size)
        assets.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SimpleComponentOut> {
            override fun createFromParcel(parcel: Parcel): SimpleComponentOut {
                val id = parcel.readString()!!
                val customizableClasses = parcel.createStringArrayList()!!
                val assetCount = parcel.readInt()
                val assets = ArrayList<AvatarAssetOut>(assetCount)
                repeat(assetCount) {
                    // Each asset relies on AvatarAssetOut's own creator to read back what its
                    // writeToParcel wrote, which keeps the parcel aligned for the next asset.
                    assets.add(parcelableCreator<AvatarAssetOut>().createFromParcel(parcel))
                }
                return SimpleComponentOut(id, customizableClasses, assets)
            }

            override fun newArray(size: Int): Array<SimpleComponentOut?> {
                return arrayOfNulls(size)
            }
        }
    }
}
