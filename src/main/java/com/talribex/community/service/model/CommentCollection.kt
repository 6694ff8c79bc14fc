/*
 * A comment and its direct replies, read from JSON through Gson serialized names and passed
 * between Android components through hand-written Parcel code. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order with the same presence flags,
 * so a change to one needs the same change to the other. Replies are written as a count followed
 * by each Comment in turn.
 */
package com.talribex.community.service.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.AppHolder
import java.util.Date

@AppHolder
data class CommentCollection(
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

  @SerializedName("children_count")
  var childrenCount: Int,

  var children: List<Comment>,

  @SerializedName("reply_to_user")
  override val replyToUser: SimpleUser?,

  override var image: DomoImage?,

  @SerializedName("md_content")
  override val markdownContent: String?,

  @SerializedName("is_sticky")
  var isSticky: Boolean
) : CommentBase {
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(postId)
    out.writeString(torratixId)
    out.writeString(content)
    out.writeString(replyCommentId)
    // A nullable vote becomes a flag and then the value. For example, a vote of 5 writes 1 then 5,
    // while null writes only 0, and the reader checks the flag before reading the value.
    if (vote == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(vote!!)
    }
    // The enum travels by constant name, and the reader's valueOf throws if the name matches no
    // constant.
    out.writeString(voteDirection.name)
    out.writeSerializable(createdAt)
    // The user has no presence flag because it is never null, and the reader always calls the
    // PostDetailUser creator here.
    user.writeToParcel(out, flags)
    // childrenCount is written on its own and is not tied to the length of the children list.
    out.writeInt(childrenCount)
    // The list length comes first so that the reader's repeat knows how many Comment entries
    // follow.
    out.writeInt(children.size)
    children.forEach { it.writeToParcel(out, flags) }
    if (replyToUser == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      replyToUser.writeToParcel(out, flags)
    }
    if (image == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      image!!.writeToParcel(out, flags)
    }
    out.writeString(markdownContent)
    // The Boolean is stored as an Int, and the reader treats any nonzero value as true.
    out.writeInt(if (isSticky) 1 else 0)
  }

  override fun describeContents(): Int = 0

  class Creator : Parcelable.Creator<CommentCollection> {
    override fun createFromParcel(parcel: Parcel): CommentCollection {
      return CommentCollection(
        id = parcel.readString()!!,
        postId = parcel.readString()!!,
        torratixId = parcel.readString()!!,
        content = parcel.readString()!!,
        replyCommentId = parcel.readString(),
        vote = if (parcel.readInt() == 0) null else parcel.readInt(),
        voteDirection = VoteDirection.valueOf(parcel.readString()!!),
        createdAt = parcel.readSerializable()!! as Date,
        user = parcelableCreator<PostDetailUser>().createFromParcel(parcel),
        childrenCount = parcel.readInt(),
        children = run {
          // This length is read right after childrenCount, matching the write order.
          val size = parcel.readInt()
          val list = mutableListOf<Comment>()
          repeat(size) {
            list.add(parcelableCreator<Comment>().createFromParcel(parcel))
          }
          list
        },
        replyToUser = if (parcel.readInt() == 0) null else SimpleUser.CREATOR.createFromParcel(parcel),
        image = if (parcel.readInt() == 0) null else parcelableCreator<DomoImage>().createFromParcel(parcel),
        markdownContent = parcel.readString(),
        isSticky = parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<CommentCollection?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CommentCollection> = Creator()
  }
}
