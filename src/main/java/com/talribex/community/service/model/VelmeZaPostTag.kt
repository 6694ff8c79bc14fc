/*
 * Describes a post tag with a title, an optional subtitle, a word and synonyms. It can build a
 * matching regex from the synonyms, and it is parceled field by field in a fixed order that
 * createFromParcel mirrors.
 */
package com.talribex.community.service.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.talribex.community.R

data class VelmeZaPostTag(
    val title: String,
    val subtitle: String?,
    val word: String,
    val synonyms: List<String>
) : Parcelable {

    /**
     * Joins the synonyms with the separator string resource and wraps them in one group, so
     * synonyms a and b give (a, then the separator, then b). Returns null when there are no
     * synonyms or when compiling the pattern throws.
     */
    fun regex(context: Context): Regex? {
        try {
            if (synonyms.isEmpty()) {
                return null
            }
            val joinedSynonyms = buildString {
                synonyms.forEachIndexed { index, synonym ->
                    append(synonym)
                    if (index != synonyms.lastIndex) {
                        append(context.getString(R.string.domo_tag_synonym_separation))
                    }
                }
            }
            return "($joinedSynonyms)".toRegex()
        } catch (e: Exception) {
            return null
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(word)
        out.writeStringList(synonyms)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VelmeZaPostTag> {
        override fun createFromParcel(parcel: Parcel): VelmeZaPostTag {

            // Only subtitle may be null here; the other reads use !! and throw if the value is
            // absent.
            return VelmeZaPostTag(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<VelmeZaPostTag?> {
            return arrayOfNulls(size)
        }
    }
}
