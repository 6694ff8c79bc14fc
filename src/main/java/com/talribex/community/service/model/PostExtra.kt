package com.talribex.community.service.model

import android.os.Parcelable

import mf.c_2

import xs.d_2

/**
 * velmeZa is nullable, so readers must check it before use.
 */
@d_2
data class PostExtra(
    @c_2("ai_artwork")
    val velmeZa: VelmeZaExtra?,
) : Parcelable
