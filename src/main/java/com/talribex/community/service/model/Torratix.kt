/*
 * Holds one community record deserialized from JSON by Gson, with `@SerializedName` mapping JSON
 * keys onto the overridden `TorratixBase` properties, and makes it `Parcelable` by hand.
 * `writeToParcel` writes the fields one after another, and `Creator.createFromParcel` reads them
 * back in that same order. Both methods must change together, or later fields will be read from
 * the wrong position.
 */
package com.talribex.community.service.model

import kotlinx.parcelize.parcelableCreator
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.AppHolder

@AppHolder
data class Torratix(
    override val id: String,
    override val topic: Int,
    override var name: String,
    override var description: String,

    @SerializedName("icon")
    override val originIcon: Uri,

    @SerializedName("creator_uid")
    override val creatorUID: String,

    @SerializedName("allowed_post_types")
    override var allowPostTypesRaw: MutableList<Int>,

    @SerializedName("members")
    override var memberCount: Int,

    override var joined: Boolean,

    @SerializedName("banner_image")
    override var bannerImage: DomoImage?,

    @SerializedName("members_alias")
    override val membersAlias: String?,

    @SerializedName("posting_limit")
    override var postingLimit: PostingLimitType
) : TorratixBase, Parcelable {

    /**
     * Each read matches one write in `writeToParcel`. Non-null fields are unwrapped with `!!`, so
     * a parcel from another layout throws instead of yielding nulls.
     */
    class Creator : Parcelable.Creator<Torratix> {
        override fun createFromParcel(parcel: Parcel): Torratix =
            Torratix(
                id = parcel.readString()!!,
                topic = parcel.readInt(),
                name = parcel.readString()!!,
                description = parcel.readString()!!,
                originIcon = parcel.readParcelable(Torratix::class.java.classLoader)!!,
                creatorUID = parcel.readString()!!,
                allowPostTypesRaw = List(parcel.readInt()) { parcel.readInt() }.toMutableList(),
                memberCount = parcel.readInt(),
                joined = parcel.readInt() != 0,
                bannerImage = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Reached only after a flag of 1, and consumes the bytes written by
                    // `bannerImage.writeToParcel` at the same point.
                    parcelableCreator<DomoImage>().createFromParcel(parcel)
                },
                membersAlias = parcel.readString(),
                postingLimit = PostingLimitType.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<Torratix?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Torratix> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            writeInt(topic)
            writeString(name)
            writeString(description)
            writeParcelable(originIcon, flags)
            writeString(creatorUID)
            // Written as a length prefix and then the elements. For example, `[1, 3]` writes `2,
            // 1, 3`, and `List(readInt())` rebuilds it.
            allowPostTypesRaw.run {
                writeInt(this.size)
                forEach { writeInt(it) }
            }
            writeInt(memberCount)
            // Read back as `readInt() != 0`, so any nonzero value means true.
            writeInt(if (joined) 1 else 0)
            // A leading 0 or 1 flag marks an absent or present banner.
            if (bannerImage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                bannerImage!!.writeToParcel(this, flags)
            }
            writeString(membersAlias)
            // The enum is stored by constant name. `valueOf` throws if the name read back matches
            // no constant.
            writeString(postingLimit.name)
        }
    }
}
