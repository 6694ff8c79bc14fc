package com.talribex.community.service.model

import android.net.Uri

/** One blacklisted user or community; id is the uid as text for a user. */
data class BlackListItem(
    val id: String,
    val name: String,
    val icon: Uri?,
    val type: BlackListTargetType?,
)
