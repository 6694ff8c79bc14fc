/*
 * Models a comment whose JSON keys are mapped to properties by Gson's SerializedName, implementing
 * CommentBase and parcelable for passing between Android components. A secondary constructor
 * copies any CommentBase into a Comment, toCommentCollection wraps it as a collection entry, and
 * the setVotable extension copies vote state between Votable objects.
 */
package com.talribex.community.service.model

import java.util.Date

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the primary constructor; vote, voteDirection and
 * image are the only mutable properties.
 */
@Parcelize
data class Comment(
    override val id: String,
    @SerializedName("post_id")
    override val postId: String,
    @SerializedName("torratix_id")
    override val torratixId: String,
    override val content: String,
    @SerializedName("reply_comment_id")
    override val replyCommentId: String?,
    override var vote: Int?,
    @SerializedName("vote_direction")
    override var voteDirection: VoteDirection,
    @SerializedName("created_at")
    override val createdAt: Date,
    override val user: PostDetailUser,
    @SerializedName("reply_to_user")
    override val replyToUser: SimpleUser?,
    override var image: DomoImage?,
    @SerializedName("md_content")
    override val markdownContent: String?
) : CommentBase {
    /**
     * Passes the twelve CommentBase values in primary-constructor order, turning any CommentBase
     * implementation into a plain Comment.
     */
    constructor(other: CommentBase) : this(
        other.id,
        other.postId,
        other.torratixId,
        other.content,
        other.replyCommentId,
        other.vote,
        other.voteDirection,
        other.createdAt,
        other.user,
        other.replyToUser,
        other.image,
        other.markdownContent
    )

    // Converts to a collection entry with no sub-comments.
    fun toCommentCollection() = CommentCollection(
        id,
        postId,
        torratixId,
        content,
        replyCommentId,
        vote,
        voteDirection,
        createdAt,
        user,
        0,
        listOf(),
        replyToUser,
        image,
        markdownContent,
        false
    )
}

/**
 * Overwrites only the receiver's vote count and direction with those of other, leaving every other
 * field unchanged.
 */
fun Votable.setVotable(other: Votable) {
    vote = other.vote
    voteDirection = other.voteDirection
}
