/*
 * Parcelable integer bounds that Gson maps from the JSON keys start and end_inclusive, used as a
 * price entry's range.
 */
package com.talribex.community.service.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PostVelmeZaRange(
    @SerializedName("start")
    val start: Int,
    @SerializedName("end_inclusive")
    val endInclusive: Int,
) : Parcelable
