/*
 * Holds a mall avatar component parsed from JSON, with Gson mapping the snake_case keys, and
 * writes it into an Android Parcel by hand. writeToParcel emits the fields in a fixed sequence,
 * and CREATOR.createFromParcel reads them back in that same sequence. Adding, dropping or
 * reordering a field on one side only misaligns every value after it. Lists are framed by a
 * leading count, the nullable category by a presence flag, and booleans as 0 or 1 ints.
 */
package com.talribex.community.service.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MallAvatarComponentOut (
    override val id: String,
    @SerializedName("customizable_classes")
    override val customizableClasses: List<String>,
    override val assets: List<AvatarAssetOut>,
    @SerializedName("festival_title")
    val festivalTitle: String?,
    @SerializedName("category_id")
    val categoryId: AvatarCategory?,
    val prices: List<AvatarComponentPrice>,
    val unlock: Boolean,
    val purchased: Boolean,
    @SerializedName("is_vip_unlocked")
    val isVipUnlocked: Boolean,
) : AvatarComponentBase {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MallAvatarComponentOut> = object : Parcelable.Creator<MallAvatarComponentOut> {
            override fun createFromParcel(parcel: Parcel): MallAvatarComponentOut =
                MallAvatarComponentOut(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    mutableListOf<AvatarAssetOut>().apply {
                        // Reads the count written by writeToParcel, then builds that many assets;
                        // a count of 0 or less yields an empty list.
                        var count = parcel.readInt()
                        while (count-- > 0) {
                            add(parcelableCreator<AvatarAssetOut>().createFromParcel(parcel))
                        }
                    },
                    parcel.readString(),
                    parcel.let {
                        // A 0 flag means the category was null; otherwise the stored name is
                        // turned back into the enum by valueOf, which throws if no constant has
                        // that name.
                        if (it.readInt() == 0) null else it.readString()!!
                    }?.let { name -> AvatarCategory.valueOf(name) },
                    mutableListOf<AvatarComponentPrice>().apply {
                        var count = parcel.readInt()
                        while (count-- > 0) {
                            add(parcelableCreator<AvatarComponentPrice>().createFromParcel(parcel))
                        }
                    },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<MallAvatarComponentOut?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        writeStringList(customizableClasses)
        writeInt(assets.size)
        assets.forEach { asset -> asset.writeToParcel(this,flags) }
        writeString(festivalTitle)
        // Writes 0 for null, or 1 followed by the enum name, so a set category yields 1 and then
        // its name, which matches the flag check in createFromParcel.
        categoryId.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                writeString(it.name)
            }
        }
        writeInt(prices.size)
        prices.forEach { price -> price.writeToParcel(this,flags) }
        writeInt(if (unlock) 1 else 0)
        writeInt(if (purchased) 1 else 0)
        writeInt(if (isVipUnlocked) 1 else 0)
    }
}
