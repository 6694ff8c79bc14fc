package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every primary-constructor property into the parcel, including token and
 * imUserSig, so each added property needs a type it can write. Only token, initedInfo and
 * imUserSig extend what SelfProfileOut declares.
 */
@Parcelize
data class LoginResult(
    override var uid: Int,
    override var username: String,
    @mf.c_2("banner_image")
    override var bannerImage: DomoImage?,
    override var icon: Uri?,
    @mf.c_2("created_at")
    override var createdAt: Date,
    override val description: String?,
    override val mo: Long,
    @mf.c_2("post_mo")
    override val postMo: Long,
    @mf.c_2("comment_mo")
    override val commentMo: Long,
    override var gender: Gender?,
    override var birthday: Date?,
    override var phone: String?,
    @mf.c_2("area_code")
    override var areaCode: String?,
    var token: String,
    @mf.c_2("inited_info")
    val initedInfo: Boolean,
    override var interests: List<Int>?,
    @mf.c_2("avatar_icon")
    override val avatarIcon: Uri?,
    override val avatar: UserProfileAvatar?,
    @mf.c_2("domo_coins")
    override val domoCoins: Int,
    @mf.c_2("im_user_sig")
    val imUserSig: String,
    @mf.c_2("vip_expires_at")
    override val vipExpiresAt: Date?,
    @mf.c_2("vip_level")
    override val _vipLevelRaw: DomoVIPLevel?,
) : SelfProfileOut, Parcelable {}
