/*
 * Holds the signed-in user's own profile together with session data that the profile interface
 * lacks: login way, token and an IM signature. An instance is built once from a login result by
 * fromLoginResult, then refreshed in place by update with later SelfProfileOut values. Gson maps
 * snake_case JSON keys through the SerializedName annotations.
 */
package com.talribex.community.usercenter.model

import android.net.Uri
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.DomoVIPLevel
import com.talribex.community.service.model.Gender
import com.talribex.community.service.model.LoginResult
import com.talribex.community.service.model.SelfProfileOut
import com.talribex.community.service.model.UserProfileAvatar
import com.google.gson.annotations.SerializedName
import java.util.Date

data class DomoUser(
    override val uid: Int,
    override var username: String,
    @SerializedName("banner_image")
    override var bannerImage: DomoImage?,
    override var icon: Uri?,
    @SerializedName("created_at")
    override var createdAt: Date,
    override var gender: Gender?,
    override var birthday: Date?,
    override var description: String?,
    override var mo: Long,
    @SerializedName("post_mo")
    override var postMo: Long,
    @SerializedName("comment_mo")
    override var commentMo: Long,
    val loginWay: LoginWay,
    val token: String,
    override var phone: String?,
    @SerializedName("area_code")
    override var areaCode: String?,
    override var interests: List<Int>?,
    @SerializedName("avatar_icon")
    override var avatarIcon: Uri?,
    override var avatar: UserProfileAvatar?,
    @SerializedName("domo_coins")
    var coins: Int?,
    @SerializedName("im_user_sig")
    var imUserSig: String?,
    @SerializedName("vip_expires_at")
    override var vipExpiresAt: Date?,
    @SerializedName("vip_level")
    override var _vipLevelRaw: DomoVIPLevel?,
    ): SelfProfileOut {

    /**
     * Reads the nullable coins field with a default, so a missing count is reported as 0 instead
     * of null.
     */
    override val domoCoins: Int get() = coins ?: 0

    companion object  {

        /**
         * Copies each profile field of the login result one to one and adds the caller's loginWay,
         * which the result itself does not carry.
         */
        fun fromLoginResult(result: LoginResult, loginWay: LoginWay): DomoUser {
            return DomoUser(
                uid = result.uid,
                username = result.username,
                bannerImage = result.bannerImage,
                icon = result.icon,
                createdAt = result.createdAt,
                gender = result.gender,
                birthday = result.birthday,
                mo = result.mo,
                postMo = result.postMo,
                commentMo = result.commentMo,
                description = result.description,
                loginWay = loginWay,
                token = result.token,
                phone = result.phone,
                areaCode = result.areaCode,
                interests = result.interests,
                avatarIcon = result.avatarIcon,
                avatar = result.avatar,
                coins = result.domoCoins,
                imUserSig = result.imUserSig,
                vipExpiresAt = result.vipExpiresAt,
                _vipLevelRaw = result._vipLevelRaw
            )
        }
    }

    /**
     * Local copies shadow the mutable properties so both are non-null snapshots; if either is
     * missing the result is null. For example, areaCode "86" and phone "5550100" give "+86
     * 5550100".
     */
    fun phoneDescription(): String? {
        val areaCode = areaCode ?: return null
        val phone = phone ?: return null
        return "+$areaCode $phone"
    }

    fun update(profile: SelfProfileOut) {
        // A profile for a different uid is ignored silently, so one user's data never overwrites
        // another's session object.
        if (uid != profile.uid) return

        username = profile.username
        bannerImage = profile.bannerImage
        icon = profile.icon
        createdAt = profile.createdAt
        description = profile.description
        mo = profile.mo
        postMo = profile.postMo
        commentMo = profile.commentMo
        gender = profile.gender
        birthday = profile.birthday
        areaCode = profile.areaCode
        phone = profile.phone
        interests = profile.interests
        avatarIcon = profile.avatarIcon
        avatar = profile.avatar
        // Reads the source's domoCoins rather than a nullable field. If the source is another
        // DomoUser, its null coins arrive here as 0. uid, loginWay, token and imUserSig are never
        // changed by update.
        coins = profile.domoCoins
        vipExpiresAt = profile.vipExpiresAt
        _vipLevelRaw = profile._vipLevelRaw
    }
}
