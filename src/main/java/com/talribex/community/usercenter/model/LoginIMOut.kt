package com.talribex.community.usercenter.model

import com.google.gson.annotations.SerializedName

/** A fresh IM signature for the signed-in user. */
data class LoginIMOut(
    val uid: Int,
    @SerializedName("im_user_sig")
    val imUserSig: String,
)
