/*
 * Parcelable price entry that pairs an optional resolution and a range with a coin cost, which
 * Gson reads from domo_coins_cost.
 */
package com.talribex.community.service.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PostVelmeZaConfigParamPrice(
    /**
     * 分辨率
     */
    val resolution: VelmeZaResolution?,
    val range: PostVelmeZaRange,
    /**
     * 价格
     */
    @SerializedName("domo_coins_cost")
    val domoCoinsCost: Int,
) : Parcelable
