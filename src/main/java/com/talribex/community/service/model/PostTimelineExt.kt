package com.talribex.community.service.model

// Kotlin extension form of the function in PostTimelineKt.java.

fun PostTimelineBase.postShareImage(): PostShareImage = PostTimelineKt.postShareImage(this)
