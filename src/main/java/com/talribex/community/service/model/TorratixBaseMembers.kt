package com.talribex.community.service.model

import android.content.Context
import com.talribex.community.model.PostType

// Kotlin extension forms of allowedPostTypes and memberDescription in TorratixKt.java.

fun TorratixBase.allowedPostTypes(): List<PostType> = TorratixKt.allowedPostTypes(this)

fun TorratixBase.memberDescription(context: Context): String = TorratixKt.memberDescription(this, context)
