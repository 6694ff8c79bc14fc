/*
 * Declares the public profile fields; SelfProfileOut extends it and Profile implements both.
 */
package com.talribex.community.service.model

import android.net.Uri
import java.util.Date

/** A user's public profile. */
interface UserProfileOut : UserOutBase {
    val bannerImage: DomoImage?
    val icon: Uri?
    val description: String?
    val createdAt: Date
    /**
     * Profile fills these from the JSON keys mo, post_mo and comment_mo.
     */
    val mo: Long
    val postMo: Long
    val commentMo: Long
    val avatar: UserProfileAvatar?
    val isVip: Boolean
}
