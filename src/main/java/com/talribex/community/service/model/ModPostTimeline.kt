/*
 * A post timeline item for the moderation view, filled from JSON by Gson and passed between
 * Android components as a Parcel. The JSON keys come from the SerializedName annotations.
 * writeToParcel flattens every field in a fixed order. Creator.createFromParcel reads them back in
 * exactly that order, so the two methods must change together. Each nullable field other than
 * description and link is preceded by an int flag: 0 means absent, 1 means a value follows. Enums
 * travel as their name strings and are restored with valueOf.
 */
package com.talribex.community.service.model

import kotlinx.parcelize.parcelableCreator
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talribex.community.model.PostType
import java.util.Date

data class ModPostTimeline(
    override val title: String,
    @SerializedName("post_type") override var postType: PostType,
    @SerializedName("id") override val postId: String,
    override var images: List<DomoImage>?,
    override val link: Uri?,
    override var vote: Int?,
    @SerializedName("vote_direction") override var voteDirection: VoteDirection,
    override var comments: Int,
    @SerializedName("publish_at") override val publishAt: Date,
    override val user: SimpleUser,
    override val torratix: PostTorratixInfo,
    override var description: String?,
    @SerializedName("mod_status") override var modStatus: ModProcessStatus?,
    @SerializedName("is_sticky") override var isSticky: Boolean,
    override var extra: PostExtra?,
    override var visibility: PostVisibility?,
    @SerializedName("last_mod_history") val lastModHistory: ModPostStatusHistoryInfo?,
    @SerializedName("torratix_tags")
    override var torratixTags: List<TimelineTorratixTag> = emptyList(),
    @SerializedName("video") override val video: DomoImage?,
) : PostTimelineBase {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModPostTimeline> = Creator()
    }

    class Creator : Parcelable.Creator<ModPostTimeline> {
        /**
         * Every read consumes the next value in writeToParcel's order. Reading one field out of
         * place shifts all the later reads. A renamed enum constant makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): ModPostTimeline {
            return ModPostTimeline(
                title = parcel.readString()!!,
                postType = PostType.valueOf(parcel.readString()!!),
                postId = parcel.readString()!!,
                images = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = arrayListOf<DomoImage>()
                    for (i in 0 until size) {
                        list.add(parcelableCreator<DomoImage>().createFromParcel(parcel))
                    }
                    list
                } else {
                    null
                },
                link = parcel.readParcelable(ModPostTimeline::class.java.classLoader),
                vote = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                voteDirection = VoteDirection.valueOf(parcel.readString()!!),
                comments = parcel.readInt(),
                publishAt = parcel.readSerializable() as Date,
                user = SimpleUser.CREATOR.createFromParcel(parcel),
                torratix = parcelableCreator<PostTorratixInfo>().createFromParcel(parcel),
                description = parcel.readString(),
                modStatus = if (parcel.readInt() != 0) {
                    ModProcessStatus.valueOf(parcel.readString()!!)
                } else {
                    null
                },
                isSticky = parcel.readInt() != 0,
                extra = if (parcel.readInt() != 0) {
                    parcelableCreator<PostExtra>().createFromParcel(parcel)
                } else {
                    null
                },
                visibility = if (parcel.readInt() != 0) {
                    PostVisibility.valueOf(parcel.readString()!!)
                } else {
                    null
                },
                lastModHistory = if (parcel.readInt() != 0) {
                    ModPostStatusHistoryInfo.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                torratixTags = (0 until parcel.readInt()).map {
                    TimelineTorratixTag.CREATOR.createFromParcel(parcel)
                },
                video = if (parcel.readInt() != 0) {
                    parcelableCreator<DomoImage>().createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ModPostTimeline?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added or reordered here must be mirrored in createFromParcel at the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(postType.name)
        out.writeString(postId)
        // For null, only the 0 flag is written and no count.
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(images!!.size)
            for (image in images!!) {
                image.writeToParcel(out, flags)
            }
        }
        out.writeParcelable(link, flags)
        if (vote == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(vote!!)
        }
        out.writeString(voteDirection.name)
        out.writeInt(comments)
        // publishAt goes through Java serialization rather than as a long.
        out.writeSerializable(publishAt)
        user.writeToParcel(out, flags)
        torratix.writeToParcel(out, flags)
        out.writeString(description)
        // modStatus is written as its enum name after the flag, matching valueOf on the read side.
        if (modStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(modStatus!!.name)
        }
        // The Boolean becomes an int because it is written with writeInt.
        out.writeInt(if (isSticky) 1 else 0)
        if (extra == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            extra!!.writeToParcel(out, flags)
        }
        if (visibility == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(visibility!!.name)
        }
        // lastModHistory is a val, so after the null check it is used without !!.
        if (lastModHistory == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            lastModHistory.writeToParcel(out, flags)
        }
        // torratixTags is non-null, so only the count is written. An empty list writes a single 0.
        out.writeInt(torratixTags.size)
        for (tag in torratixTags) {
            tag.writeToParcel(out, flags)
        }
        // video is the last field, so its flag and value end the parcel data for this object.
        if (video == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            video.writeToParcel(out, flags)
        }

    }
}
