package com.talribex.community.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The control an AI artwork was generated under: its kind, its reference image and its weight. */
@Parcelize
data class VelmeZaControlNet(
    val type: String?,
    @SerializedName("reference_image")
    val referenceImage: DomoImage?,
    @SerializedName("weight") // in percentage
    val weightPercent: Int?,
) : Parcelable
