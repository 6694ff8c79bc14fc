package com.talribex.community.model

import android.content.Context
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.talribex.community.R

/**
 * The kind of a post as the server stores it. The JSON value of each constant is its raw number.
 */
enum class PostType(val raw: Int) {
    @SerializedName("1")
    TEXT(1),
    @SerializedName("2")
    IMAGE(2),
    @SerializedName("3")
    LINK(3);

    @get:StringRes
    val stringResId: Int
        get() = when (this) {
            TEXT -> R.string.domo_article
            IMAGE -> R.string.domo_photo
            LINK -> R.string.domo_link
        }

    fun name(context: Context): String = context.getString(stringResId)

    fun toPostCreateType(): PostCreateType = when (this) {
        TEXT -> PostCreateType.TEXT
        IMAGE -> PostCreateType.IMAGE
        LINK -> PostCreateType.LINK
    }

    companion object {
        /** Returns the type with the given raw number, or null if none has it. */
        fun from(raw: Int?): PostType? = values().find { it.raw == raw }
    }
}
