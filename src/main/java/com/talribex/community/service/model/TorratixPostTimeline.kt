/*
 * Holds one post for a timeline: Gson fills it using the SerializedName keys, and Android Parcel
 * carries it between components through a hand-written writeToParcel and a nested Creator.
 * writeToParcel writes the fields in a fixed order, and createFromParcel reads them back in
 * exactly that order, so any field added, removed or reordered must be changed in both places.
 * Each nullable field except link, description and the strings is preceded by an int flag, 0 for
 * null and 1 for present. Enums travel as their name strings. Tags are stored as SimpleTorratixTag
 * and exposed as TimelineTorratixTag.
 */
package com.talribex.community.service.model

import kotlinx.parcelize.parcelableCreator
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.talribex.community.model.PostType

import java.util.Date

import com.google.gson.annotations.SerializedName

import annotations.AppHolder

@AppHolder
data class TorratixPostTimeline(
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
    override val user: TorratixPostUser,
    override val torratix: PostTorratixInfo,

    @SerializedName("is_sticky")
    override var isSticky: Boolean,
    override var description: String?,

    @SerializedName("mod_status")
    override var modStatus: ModProcessStatus?,

    @SerializedName("post_status")
    val postStatus: PostStatus,
    override var extra: PostExtra?,
    override var visibility: PostVisibility?,

    @SerializedName("torratix_tags")
    var _torratixTags: List<SimpleTorratixTag>,

    @SerializedName("video")
    override val video: DomoImage?,
) : PostTimelineBase {

    /**
     * Reading drops each tag's color, and writing gives every tag the first TorratixTagColor, so
     * a tag's own color is not kept through a get and set.
     */
    override var torratixTags: List<TimelineTorratixTag>
        get() = _torratixTags.map { TimelineTorratixTag(it.id, it.name) }
        set(value) {
            // The setter replaces the whole stored list; it does not merge with existing tags.
            _torratixTags = value.map {
                SimpleTorratixTag(
                    id = it.id, name = it.name, color = TorratixTagColor.values().first()
                )
            }
        }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(postType.name)
        dest.writeString(postId)
        // A list of two images writes 1, 2, then two image bodies. An empty list writes 1, 0 and
        // reads back as an empty list, not null.
        if (images == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(images!!.size)
            images!!.forEach { it.writeToParcel(dest, flags) }
        }
        // writeParcelable records null itself, so link needs no separate presence flag.
        dest.writeParcelable(link, flags)
        if (vote == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(vote!!)
        }
        // The enum is written by name and read back with valueOf, which throws on a name the
        // reading side does not know.
        dest.writeString(voteDirection.name)
        dest.writeInt(comments)
        // The Date goes as a Serializable, and the reader casts it back to Date.
        dest.writeSerializable(publishAt)
        // user and torratix are non-null and are written without a flag, so the reader always
        // expects their bodies here.
        this.user.writeToParcel(dest, flags)
        torratix.writeToParcel(dest, flags)
        // The Boolean is written as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (isSticky) 1 else 0)
        // writeString accepts null and readString returns it, so the nullable description needs no
        // flag.
        dest.writeString(description)
        if (modStatus == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(modStatus!!.name)
        }
        dest.writeString(postStatus.name)
        if (extra == null) dest.writeInt(0) else {
            dest.writeInt(1)
            extra!!.writeToParcel(dest, flags)
        }
        if (visibility == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(visibility!!.name)
        }
        // The stored tag list is non-null, so only its count comes before the tag bodies.
        dest.writeInt(_torratixTags.size)
        _torratixTags.forEach { it.writeToParcel(dest, flags) }
        if (video == null) dest.writeInt(0) else {
            dest.writeInt(1)
            video.writeToParcel(dest, flags)
        }
    }

    /**
     * createFromParcel passes the reads as named arguments in the same order writeToParcel wrote
     * them, because Kotlin evaluates arguments in the order written.
     */
    class Creator : Parcelable.Creator<TorratixPostTimeline> {
        override fun createFromParcel(source: Parcel): TorratixPostTimeline {
            return TorratixPostTimeline(
                title = source.readString()!!,
                postType = PostType.valueOf(source.readString()!!),
                postId = source.readString()!!,
                images = if (source.readInt() == 0) null else List(source.readInt()) {
                    // List(n) runs the lambda n times in index order, and each run reads the next
                    // image record from the parcel.
                    parcelableCreator<DomoImage>().createFromParcel(
                        source
                    )
                },
                link = source.readParcelable(TorratixPostTimeline::class.java.classLoader),
                vote = if (source.readInt() == 0) null else source.readInt(),
                voteDirection = VoteDirection.valueOf(source.readString()!!),
                comments = source.readInt(),
                publishAt = source.readSerializable() as Date,
                user = TorratixPostUser.CREATOR.createFromParcel(source),
                torratix = parcelableCreator<PostTorratixInfo>().createFromParcel(source),
                isSticky = source.readInt() != 0,
                description = source.readString(),
                modStatus = if (source.readInt() == 0) null else ModProcessStatus.valueOf(
                    source.readString()!!
                ),
                postStatus = PostStatus.valueOf(source.readString()!!),
                extra = if (source.readInt() == 0) null else parcelableCreator<PostExtra>().createFromParcel(
                    source
                ),
                visibility = if (source.readInt() == 0) null else PostVisibility.valueOf(
                    source.readString()!!
                ),
                _torratixTags = List(source.readInt()) {
                    SimpleTorratixTag.CREATOR.createFromParcel(source)
                },
                video = if (source.readInt() == 0) null
                else parcelableCreator<DomoImage>().createFromParcel(source)
            )
        }

        /**
         * Returns an array of nulls that the Parcel machinery fills in.
         */
        override fun newArray(size: Int): Array<TorratixPostTimeline?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name to rebuild
         * Parcelables.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TorratixPostTimeline> = Creator()
    }
}
