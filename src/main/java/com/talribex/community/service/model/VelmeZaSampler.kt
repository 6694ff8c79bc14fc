package com.talribex.community.service.model

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.talribex.community.R

/** The diffusion sampler of an AI artwork; [raw] is also the picker item id. */
enum class VelmeZaSampler(val raw: Int) {
    @SerializedName("1")
    EULER_A(1),
    @SerializedName("2")
    EULER(2);

    @get:StringRes
    val stringResId: Int
        get() = when (this) {
            EULER_A -> R.string.velmeza_sampler_euler_a
            EULER -> R.string.velmeza_sampler_euler
        }
}
