package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable

import com.talribex.community.model.Topic

import mf.c_2

import xs.d_2

@d_2
data class PostTorratixInfo(
    val id: String,
    val name: String,
    val icon: Uri,
    @c_2("is_moderator")
    val isModerator: Boolean,
    var joined: Boolean,
    @c_2("topic")
    val topicRaw: Int,
) : Parcelable
{
    // Recomputed from topicRaw on every read rather than stored; callers must handle null.
    val topic: Topic?
        get() = Topic.from(topicRaw)
}
