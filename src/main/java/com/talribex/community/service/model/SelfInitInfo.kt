/*
 * Holds a username, a gender, a birthday and an optional list of integer interests in mutable
 * properties. It is parceled by hand, so writeToParcel and CREATOR must agree on field order. The
 * list is written as a presence flag, then a size, then one int per element.
 */
package com.talribex.community.service.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class SelfInitInfo(
    var username: String?,
    var gender: Gender,
    var birthday: Date,
    var interests: List<Int>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelfInitInfo> {
            override fun createFromParcel(source: Parcel): SelfInitInfo {
                // Gender must have been written non-null, since its name is read with !! and
                // passed to valueOf.
                return SelfInitInfo(
                    source.readString(),
                    Gender.valueOf(source.readString()!!),
                    source.readSerializable() as Date,
                    source.run {
                        // A 0 flag restores null, which stays distinct from an empty list. An
                        // empty list is written as flag 1 and size 0.
                        if (readInt() == 0) return@run null
                        val size = readInt()
                        val result = ArrayList<Int>(size)
                        repeat(size) { result.add(readInt()) }
                        result
                    }
                )
            }

            override fun newArray(size: Int): Array<SelfInitInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
        writeString(username)
        writeString(gender.name)
        writeSerializable(birthday)
        // This flag is written even for an empty list. For example, listOf(3, 7) is written as 1,
        // 2, 3, 7.
        writeInt(if (interests == null) 0 else 1)
        interests?.let {
            writeInt(it.size)
            it.forEach(this::writeInt)
        }
    }
}
