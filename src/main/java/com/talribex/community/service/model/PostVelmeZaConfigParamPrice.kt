package com.talribex.community.service.model

import android.os.Parcelable

import mf.c_2

import xs.d_2

/**
 * Coin cost for one range; resolution may be null, while range and cost are always set.
 */
@d_2
data class PostVelmeZaConfigParamPrice(
    /**
     * 分辨率
     */
    val resolution: VelmeZaResolution?,
    val range: PostVelmeZaRange,
    /**
     * 价格
     */
    @c_2("domo_coins_cost")
    val domoCoinsCost: Int,
) : Parcelable
