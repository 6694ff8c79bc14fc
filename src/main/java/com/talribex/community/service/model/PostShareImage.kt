/*
 * Parcelable value object holding a post's type, id, title, images, link, description, community
 * info, creation time and author name.
 */
package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable

import com.talribex.community.model.PostType

import java.util.Date

import kotlinx.parcelize.Parcelize

/**
 * Only description is mutable; images, link and description may be null.
 */
@Parcelize
data class PostShareImage(
    val postType: PostType,
    val postId: String,
    val title: String,
    val images: List<DomoImage>?,
    val link: Uri?,
    var description: String?,
    val torratix: PostTorratixInfo,
    val createdAt: Date,
    val username: String,
) : Parcelable
