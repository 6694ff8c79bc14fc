package com.talribex.community.service.model

import android.net.Uri
import com.google.gson.annotations.SerializedName
import com.talribex.community.model.PostType
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Gson reads the JSON id key into postId and the other snake_case keys as annotated. Gson does not
 * run Kotlin constructor defaults here, so a response without torratix_tags can leave torratixTags
 * null despite its non-null type.
 */
@Parcelize
data class PostTimeline(
    override val title: String,
    @SerializedName("post_type")
    override var postType: PostType,
    @SerializedName("id")
    override val postId: String,
    override var images: List<DomoImage>?,
    override val link: Uri?,
    override var vote: Int?,
    @SerializedName("vote_direction")
    override var voteDirection: VoteDirection,
    override var comments: Int,
    @SerializedName("publish_at")
    override val publishAt: Date,
    override val user: SimpleUser,
    override val torratix: PostTorratixInfo,
    override var description: String?,

    @SerializedName("is_sticky")
    override var isSticky: Boolean,

    @SerializedName("mod_status")
    override var modStatus: ModProcessStatus?,

    @SerializedName("post_status")
    val postStatus: PostStatus,

    override var extra: PostExtra?,

    override var visibility: PostVisibility?,

    val trace: AIRecTrace? = null,

    @SerializedName("torratix_tags")
    override var torratixTags: List<TimelineTorratixTag> = listOf(),

    @SerializedName("generate_info")
    var generateInfo: AIGenerateInfo?,

    @SerializedName("video")
    override val video: DomoImage?

) : PostTimelineBase
