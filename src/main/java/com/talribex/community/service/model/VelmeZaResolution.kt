/*
 * Maps an AI artwork resolution between its JSON string and the enum, and gives each one a
 * localized label and a size rank.
 */
package com.talribex.community.service.model

import android.content.Context
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.talribex.community.R

/** The output resolution of an AI artwork. */
enum class VelmeZaResolution(val raw: String) {
    @SerializedName("NORMAL")
    NORMAL("NORMAL"),
    @SerializedName("HD")
    HD("HD"),
    /**
     * ULTRA_HD must stay last, since sizeNum comes from ordinal: it gives 3, and reordering would
     * change every rank.
     */
    @SerializedName("ULTRA_HD")
    ULTRA_HD("ULTRA_HD");

    @get:StringRes
    val stringResId: Int
        get() = when (this) {
            NORMAL -> R.string.velmeza_resolution_normal
            HD -> R.string.velmeza_resolution_hd
            ULTRA_HD -> R.string.velmeza_resolution_ultra_hd
        }

    /** Orders the resolutions by size: NORMAL < HD < ULTRA_HD. */
    val sizeNum: Int
        get() = ordinal + 1

    fun name(context: Context): String = context.getString(stringResId)
}
