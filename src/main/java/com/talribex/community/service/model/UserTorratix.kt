package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Fields marked override implement TorratixBase, while favorite, isModerator and subtitle exist
 * only here. The var fields, such as joined and memberCount, can be changed on an existing
 * instance.
 */
@Parcelize
data class UserTorratix(
    override val id: String,
    override val topic: Int,
    override var name: String,
    override var description: String,
    @SerializedName("icon")
    override val originIcon: Uri,
    @SerializedName("creator_uid")
    override val creatorUID: String,
    @SerializedName("allowed_post_types")
    override var allowPostTypesRaw: List<Int>,
    @SerializedName("members")
    override var memberCount: Int,
    override var joined: Boolean,
    @SerializedName("banner_image")
    override var bannerImage: DomoImage?,
    @SerializedName("members_alias")
    override val membersAlias: String?,
    @SerializedName("posting_limit")
    override var postingLimit: PostingLimitType,
    var favorite: Boolean,
    @SerializedName("is_moderator")
    val isModerator: Boolean,
    @SerializedName("subtitle")
    val subtitle: String?,
) : TorratixBase, Parcelable
