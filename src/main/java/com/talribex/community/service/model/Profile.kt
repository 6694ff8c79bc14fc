package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.parcelize.Parcelize

/** The signed-in user's profile as the profile endpoints return it. */
@Parcelize
data class Profile(
    override val uid: Int,
    override val username: String,
    @SerializedName("banner_image")
    override val bannerImage: DomoImage?,
    override val icon: Uri?,
    @SerializedName("created_at")
    override val createdAt: Date,
    override val description: String?,
    override val mo: Long,
    @SerializedName("post_mo")
    override val postMo: Long,
    @SerializedName("comment_mo")
    override val commentMo: Long,
    override val gender: Gender?,
    override val birthday: Date?,
    override val phone: String?,
    @SerializedName("area_code")
    override val areaCode: String?,
    override val interests: List<Int>?,
    @SerializedName("avatar_icon")
    override val avatarIcon: Uri?,
    override val avatar: UserProfileAvatar?,
    @SerializedName("domo_coins")
    override val domoCoins: Int,
    @SerializedName("vip_expires_at")
    override val vipExpiresAt: Date?,
    @SerializedName("vip_level")
    override val _vipLevelRaw: DomoVIPLevel?,
) : SelfProfileOut, Parcelable
