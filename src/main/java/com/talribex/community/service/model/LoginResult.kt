/*
 * Carries a login response: the signed-in user's profile fields required by SelfProfileOut, plus
 * session data (token, imUserSig, initedInfo). Gson fills it from JSON, using SerializedName to
 * map snake_case keys, and Parcelable lets it travel in Android bundles.
 */
package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable
import java.util.Date
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parceling code from every primary-constructor property, so each new
 * field must be a parcelable type. Fields without SerializedName, such as uid, token or mo, are
 * read from JSON keys spelled exactly like the Kotlin name.
 */
@Parcelize
data class LoginResult(
    override var uid: Int,
    override var username: String,
    @SerializedName("banner_image")
    override var bannerImage: DomoImage?,
    override var icon: Uri?,
    @SerializedName("created_at")
    override var createdAt: Date,
    override val description: String?,
    override val mo: Long,
    @SerializedName("post_mo")
    override val postMo: Long,
    @SerializedName("comment_mo")
    override val commentMo: Long,
    override var gender: Gender?,
    override var birthday: Date?,
    override var phone: String?,
    @SerializedName("area_code")
    override var areaCode: String?,
    var token: String,
    @SerializedName("inited_info")
    val initedInfo: Boolean,
    override var interests: List<Int>?,
    @SerializedName("avatar_icon")
    override val avatarIcon: Uri?,
    override val avatar: UserProfileAvatar?,
    @SerializedName("domo_coins")
    override val domoCoins: Int,
    @SerializedName("im_user_sig")
    val imUserSig: String,
    @SerializedName("vip_expires_at")
    override val vipExpiresAt: Date?,
    @SerializedName("vip_level")
    override val _vipLevelRaw: DomoVIPLevel?,
) : SelfProfileOut, Parcelable {}
