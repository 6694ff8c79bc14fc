/*
 * Carries a user's public profile plus moderator-specific fields (master flag, moderator status,
 * its expiry and permissions), with JSON keys mapped through Gson's SerializedName. It is handed
 * between Android components through a hand-written Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep exactly the same field order. Each nullable nested object or
 * enum is preceded by a 1/0 int flag.
 */
package com.talribex.community.service.model

import kotlinx.parcelize.parcelableCreator
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import com.google.gson.annotations.SerializedName

data class SearchNewModeratorUserDetailOut(
    override val uid: Int,
    override val username: String,

    @SerializedName("banner_image")
    override val bannerImage: DomoImage?,
    override val icon: Uri?,
    override val description: String?,
    @SerializedName("created_at")
    override val createdAt: Date,
    override val mo: Long,
    @SerializedName("post_mo")
    override val postMo: Long,
    @SerializedName("comment_mo")
    override val commentMo: Long,
    @SerializedName("avatar_icon")
    override val avatarIcon: Uri?,
    override val avatar: UserProfileAvatar?,
    @SerializedName("is_vip")
    override val isVip: Boolean,

    @SerializedName("is_master")
    val isMaster: Boolean,
    @SerializedName("moderator_status")
    val moderatorStatus: ModeratorStatus?,
    @SerializedName("status_expire_at")
    val statusExpireAt: Date?,
    val permissions: SubModeratorPermissions?,
) : UserProfileOut, Parcelable {

    /**
     * Keeps only uid, username, avatarIcon and moderatorStatus; every other field is dropped.
     */
    fun toTorratixModerator(): TorratixModerator = TorratixModerator(uid, username, avatarIcon, moderatorStatus)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchNewModeratorUserDetailOut> {
            // Reads fields in the same order writeToParcel wrote them, so any change to one side
            // shifts every later read on the other. Booleans come back as any nonzero int, and a 0
            // flag yields null without reading further.
            override fun createFromParcel(source: Parcel) = SearchNewModeratorUserDetailOut(
                source.readInt(),
                source.readString()!!,
                if (source.readInt() == 0) null else parcelableCreator<DomoImage>().createFromParcel(source),
                source.readParcelable(SearchNewModeratorUserDetailOut::class.java.classLoader),
                source.readString(),
                source.readSerializable() as Date,
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readParcelable(SearchNewModeratorUserDetailOut::class.java.classLoader),
                if (source.readInt() == 0) null else UserProfileAvatar.CREATOR.createFromParcel(source),
                (source.readInt() != 0),
                (source.readInt() != 0),
                if (source.readInt() == 0) null else ModeratorStatus.valueOf(source.readString()!!),
                source.readSerializable() as Date?,
                if (source.readInt() == 0) null else SubModeratorPermissions.CREATOR.createFromParcel(source),
            )

            override fun newArray(size: Int): Array<SearchNewModeratorUserDetailOut?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(uid)
        writeString(username)
        // The flag tells createFromParcel whether to call the DomoImage creator or to return null
        // and skip ahead.
        if (bannerImage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            bannerImage.writeToParcel(dest, flags)
        }
        // Uri values go through writeParcelable, which accepts null, so no separate flag is
        // written here.
        writeParcelable(icon, flags)
        writeString(description)
        writeSerializable(createdAt)
        writeLong(mo)
        writeLong(postMo)
        writeLong(commentMo)
        writeParcelable(avatarIcon, flags)
        if (avatar == null) {
            writeInt(0)
        } else {
            writeInt(1)
            avatar.writeToParcel(dest, flags)
        }
        // Booleans are written as 1 or 0 ints, because the reader checks for nonzero.
        writeInt(if (isVip) 1 else 0)
        writeInt(if (isMaster) 1 else 0)
        // The enum is stored by its constant name and restored with valueOf. An unknown name, for
        // example after a constant is renamed, makes valueOf throw.
        if (moderatorStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(moderatorStatus.name)
        }
        // writeSerializable accepts a null Date, and the reader casts the result back to Date?.
        writeSerializable(statusExpireAt)
        if (permissions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            permissions.writeToParcel(dest, flags)
        }
    }
}
