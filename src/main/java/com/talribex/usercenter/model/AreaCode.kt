package com.talribex.usercenter.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import java.util.Locale

/** One entry of assets/area-code-info.json: a dialling code and its country's names. */
data class AreaCode(
    @SerializedName("area_code")
    val areaCode: String,
    @SerializedName("name_zh")
    val nameZh: String,
    @SerializedName("name_en")
    val nameEn: String,
) {
    /** The Chinese name under a Chinese locale, the English one otherwise. */
    fun countryName(context: Context): String {
        val locale = context.resources.configuration.locales.get(0) ?: Locale.getDefault()
        return if (locale.language == Locale.CHINESE.language) nameZh else nameEn
    }
}
