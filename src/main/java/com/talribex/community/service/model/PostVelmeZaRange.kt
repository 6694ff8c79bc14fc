package com.talribex.community.service.model

import android.os.Parcelable

import mf.c_2

import xs.d_2

/**
 * Both ends count: start 1 and endInclusive 4 cover four values.
 */
@d_2
data class PostVelmeZaRange(
    @c_2("start")
    val start: Int,
    @c_2("end_inclusive")
    val endInclusive: Int,
) : Parcelable
