package com.talribex.community.service.model

import java.util.Date

/**
 * The signed-in user's own profile. VIP holds only while [vipExpiresAt] lies in the future;
 * [vipLevel] is null otherwise.
 */
interface SelfProfileOut : UserProfileOut {
    val gender: Gender?
    val birthday: Date?
    val phone: String?
    val areaCode: String?
    val interests: List<Int>?
    val domoCoins: Int
    val vipExpiresAt: Date?
    val _vipLevelRaw: DomoVIPLevel?

    override val isVip: Boolean
        get() = vipExpiresAt?.after(Date()) == true

    val vipLevel: DomoVIPLevel?
        get() = if (isVip) _vipLevelRaw else null
}
