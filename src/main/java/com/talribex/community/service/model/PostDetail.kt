/*
 * Carries one post's full detail, read from JSON through Gson's SerializedName keys, and lets
 * Android pass it between components as a Parcelable. writeToParcel flattens the fields in a fixed
 * order, and the CREATOR companion's createFromParcel reads them back in exactly that order, so
 * the two methods must change together. Each nullable member is preceded by an int flag, 0 for
 * absent and 1 for present. Enums travel as their constant names, and nested objects write
 * themselves into the same parcel.
 */
package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.talribex.community.model.PostType
import java.util.Date
import com.google.gson.annotations.SerializedName
import annotations.AppHolder
import kotlinx.parcelize.parcelableCreator

@AppHolder
data class PostDetail(
    override val title: String,
    @SerializedName("post_type") override var postType: PostType,
    @SerializedName("id") override val postId: String,
    override var images: List<DomoImage>?,
    override val link: Uri?,
    override var vote: Int?,
    @SerializedName("vote_direction") override var voteDirection: VoteDirection,
    override var comments: Int,
    @SerializedName("publish_at") override val publishAt: Date,
    override val user: PostDetailUser,
    override val torratix: PostTorratixInfo,
    override var description: String?,
    @SerializedName("is_sticky") override var isSticky: Boolean,
    @SerializedName("mod_status") override var modStatus: ModProcessStatus?,
    @SerializedName("md_content") val markdownContent: String?,
    @SerializedName("post_status") val postStatus: PostStatus,
    override var extra: PostExtra?,
    override var visibility: PostVisibility?,
    @SerializedName("torratix_tags") override var torratixTags: List<TimelineTorratixTag> = listOf(),
    @SerializedName("generate_info") val generateInfo: AIGenerateInfo?,
    @SerializedName("video") override val video: DomoImage?,
) : PostTimelineBase {

    /**
     * Returns 0, so no special object such as a file descriptor is flagged in this parcel's
     * contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here has a matching read in createFromParcel at the same position. Inserting,
     * dropping or reordering a write shifts every later read and corrupts the rebuilt post.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(title)
            writeString(postType.name)
            writeString(postId)

            // The list is written as flag, size, then each image. A null list writes just 0, while
            // two images write 1, 2 and then both images in order.
            if (images == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(images!!.size)
                images!!.forEach {
                    it.writeToParcel(this, flags)
                }
            }

            writeParcelable(link, flags)

            // The presence flag keeps a null vote apart from a vote of 0: null writes 0, while 0
            // writes 1 and then 0.
            if (vote == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(vote!!)
            }

            // Enums are written by name, so renaming a VoteDirection constant makes valueOf fail
            // on a parcel written before the rename.
            writeString(voteDirection.name)
            writeInt(comments)
            // The Date is written as a Serializable and cast back to Date on read.
            writeSerializable(publishAt)

            user.writeToParcel(this, flags)
            torratix.writeToParcel(this, flags)

            writeString(description)

            // The Boolean is stored as an int, and the read side treats any nonzero value as true.
            writeInt(if (isSticky) 1 else 0)

            if (modStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(modStatus!!.name)
            }

            writeString(markdownContent)
            writeString(postStatus.name)

            if (extra == null) {
                writeInt(0)
            } else {
                writeInt(1)
                extra!!.writeToParcel(this, flags)
            }

            if (visibility == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(visibility!!.name)
            }

            // Only a count is written; torratixTags can still be null after Gson parsing, and
            // null or zero tags writes just 0.
            val tagList: List<TimelineTorratixTag>? = torratixTags
            writeInt(tagList?.size ?: 0)
            tagList?.forEach {
                it.writeToParcel(this, flags)
            }

            if (generateInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // generateInfo and video are vals, so they smart-cast after the null check and
                // need no !!.
                generateInfo.writeToParcel(this, flags)
            }

            if (video == null) {
                writeInt(0)
            } else {
                writeInt(1)
                video.writeToParcel(this, flags)
            }
        }
    }


    companion object CREATOR : Parcelable.Creator<PostDetail> {
        override fun createFromParcel(parcel: Parcel): PostDetail {
            // Non-null fields are read with !!, so a null string in one of these slots throws
            // NullPointerException instead of building a post with a missing value.
            val title = parcel.readString()!!
            val postType = PostType.valueOf(parcel.readString()!!)
            val postId = parcel.readString()!!

            // Mirrors the image layout: a 0 flag means null, otherwise a size follows, then that
            // many images.
            val images = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = mutableListOf<DomoImage>()
                for (i in 0 until size) {
                    list.add(parcelableCreator<DomoImage>().createFromParcel(parcel))
                }

                list
            }

            // The Uri is read with this class's class loader to match the writeParcelable call on
            // the write side.
            val link = parcel.readParcelable<Uri?>(PostDetail::class.java.classLoader)
            val vote = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            // valueOf throws IllegalArgumentException if the written name matches no constant.
            val voteDirection = VoteDirection.valueOf(parcel.readString()!!)
            val comments = parcel.readInt()
            val publishAt = parcel.readSerializable() as Date
            val user = parcelableCreator<PostDetailUser>().createFromParcel(parcel)
            val torratix = parcelableCreator<PostTorratixInfo>().createFromParcel(parcel)
            val description = parcel.readString()
            val isSticky = parcel.readInt() != 0

            val modStatus = if (parcel.readInt() == 0) {
                null
            } else {
                ModProcessStatus.valueOf(parcel.readString()!!)
            }

            val mdContent = parcel.readString()
            val postStatus = PostStatus.valueOf(parcel.readString()!!)

            val extra = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<PostExtra>().createFromParcel(parcel)
            }

            val visibility = if (parcel.readInt() == 0) {
                null
            } else {
                PostVisibility.valueOf(parcel.readString()!!)
            }

            // Tags always come back as a list. A count of 0, which includes a torratixTags that
            // was null when written, gives an empty list rather than null.
            val tagsSize = parcel.readInt()
            val tags = mutableListOf<TimelineTorratixTag>()
            for (i in 0 until tagsSize) {
                tags.add(TimelineTorratixTag.CREATOR.createFromParcel(parcel))
            }

            val generateInfo = if (parcel.readInt() == 0) {
                null
            } else {
                AIGenerateInfo.createFromParcel(parcel)
            }

            val video = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<DomoImage>().createFromParcel(parcel)
            }

            // Arguments are positional and must follow the constructor's parameter order. Here
            // mdContent fills markdownContent and tags fills torratixTags.
            return PostDetail(
                title, postType, postId,
                images, link, vote,
                voteDirection, comments, publishAt,
                user, torratix, description, isSticky,
                modStatus, mdContent, postStatus, extra,
                visibility, tags, generateInfo,
                video
            )
        }

        /**
         * Returns an array of nulls for the platform to fill when it unparcels an array of posts.
         */
        override fun newArray(size: Int): Array<PostDetail?> {
            return arrayOfNulls(size)
        }
    }

}
