package com.talribex.community.service.model

import android.content.Context
import android.net.Uri

// Kotlin extension forms of the functions in TorratixKt.java.

fun TorratixBase.smallIconURL(): Uri = TorratixKt.smallIconURL(this)

fun TorratixBase.searchTorratixInfoString(context: Context): String =
    TorratixKt.searchTorratixInfoString(this, context)
