/*
 * Carries registration data across screens as a Parcelable. Only the token is required; the name,
 * gender, birthday and interests are optional and can be filled in later. writeToParcel and
 * createFromParcel must write and read the fields in the same order: token, name, gender flag and
 * name, birthday, interests flag, size and items. toSelfInitInfo turns the collected data into the
 * login request model and needs a gender and a birthday.
 */
package com.talribex.community.login

import android.os.Parcel
import android.os.Parcelable
import com.talribex.community.service.model.Gender
import com.talribex.community.service.model.SelfInitInfo
import java.util.Date

data class RegisterInfo(

    val token: String,

    var username: String? = null,

    var gender: Gender? = null,

    var birthday: Date? = null,

    var interests: List<Int>? = null

) : Parcelable {

    /**
     * The companion is named CREATOR because Android looks up a Parcelable's creator by that field
     * name.
     */
    companion object CREATOR : Parcelable.Creator<RegisterInfo> {
        override fun createFromParcel(parcel: Parcel): RegisterInfo {
            val token = parcel.readString()!!
            val name = parcel.readString()
            val genderValue = parcel.readInt()
            // Gender is stored by enum name, so a name that is not in Gender makes valueOf throw.
            val gender = if (genderValue == 0) null else Gender.valueOf(parcel.readString()!!)
            val birthday = parcel.readSerializable() as Date?
            // A leading flag tells whether the list follows, then its size
            val hasInterests = parcel.readInt()
            // For example, [4, 7] is read back from 1, 2, 4, 7. A null list is stored as 0, and an
            // empty list as 1, 0, which comes back as an empty list rather than null.
            val interest = if (hasInterests == 0) null else{
                val interestListSize = parcel.readInt()
                val interestsList = ArrayList<Int>(interestListSize)
                for (i in 0 until interestListSize){
                    interestsList.add(parcel.readInt())
                }
                interestsList
            }
            return RegisterInfo(token, name, gender, birthday, interest)
        }

        override fun newArray(size: Int): Array<RegisterInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(token)
        out.writeString(username)
        val genderValue = gender
        if (genderValue == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(genderValue.name)
        }
        out.writeSerializable(birthday)
        val interestsList = interests
        if (interestsList == null) out.writeInt(0) else{
            out.writeInt(1)
            out.writeInt(interestsList.size)
            interestsList.forEach {
                out.writeInt(it)
            }
        }
    }

    /**
     * Returns null unless both gender and birthday are set; a null username and null interests are
     * passed on unchanged.
     */
    fun toSelfInitInfo(): SelfInitInfo? {
        val nameValue = username
        val genderValue = gender ?: return null
        val birthdayValue = birthday ?: return null
        return SelfInitInfo(
            nameValue,
            genderValue,
            birthdayValue,
            interests
        )
    }
}
