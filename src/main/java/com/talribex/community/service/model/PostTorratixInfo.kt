/*
 * Parcelable community record parsed by Gson, whose raw integer "topic" field becomes a Topic on
 * each read; joined is mutable.
 */
package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable

import com.talribex.community.model.Topic

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PostTorratixInfo(
    val id: String,
    val name: String,
    val icon: Uri,
    @SerializedName("is_moderator")
    val isModerator: Boolean,
    var joined: Boolean,
    @SerializedName("topic")
    val topicRaw: Int,
) : Parcelable
{
    // Recomputed by Topic.from on every access rather than stored, and may be null.
    val topic: Topic?
        get() = Topic.from(topicRaw)
}
