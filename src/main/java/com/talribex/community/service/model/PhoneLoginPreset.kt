/*
 * Carries optional profile details (icon, username, gender, birthday) as a Parcelable.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order: icon,
 * username, gender flag and name, then birthday.
 */
package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class PhoneLoginPreset(
    val icon: Uri?,
    val username: String?,
    val gender: Gender?,
    val birthday: Date?
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(icon, flags)
        out.writeString(username)
        // Gender is written as a presence flag followed by its name.
        val gender = this.gender
        if (gender == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(gender.name)
        }
        out.writeSerializable(birthday)
    }

    class Creator : Parcelable.Creator<PhoneLoginPreset> {
        override fun createFromParcel(parcel: Parcel): PhoneLoginPreset {
            // Reads in write order. A zero flag gives a null gender; any other value reads the
            // stored name back through Gender.valueOf.
            return PhoneLoginPreset(
                parcel.readParcelable<Uri>(PhoneLoginPreset::class.java.classLoader),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
                parcel.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int): Array<PhoneLoginPreset?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneLoginPreset> = Creator()
    }
}
