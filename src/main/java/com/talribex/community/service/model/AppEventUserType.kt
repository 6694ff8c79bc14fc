package com.talribex.community.service.model

import com.talribex.community.usercenter.UserCenter

/** The kind of user an app event banner is meant for. */
enum class AppEventUserType {
    NORMAL,
    VIP;

    companion object {
        /** The type of the signed-in user; a signed-out user counts as NORMAL. */
        fun activityUserType(): AppEventUserType =
            if (UserCenter.getInstance().currentUser?.isVip == true) VIP else NORMAL
    }
}
