package com.talribex.community.service.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * velmeZa is nullable, so readers must check it before use.
 */
@Parcelize
data class PostExtra(
    @SerializedName("ai_artwork")
    val velmeZa: VelmeZaExtra?,
) : Parcelable
