package com.talribex.community.service.model

import android.net.Uri

/** What every form of a user the server returns has in common. */
interface UserOutBase {
    val uid: Int
    val username: String
    val avatarIcon: Uri?
}
