package com.talribex.community.service.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A model picker tab: its category id and its title. */
@Parcelize
data class VelmeZaAdditionCategory(
    val id: String,
    val name: String,
) : Parcelable
