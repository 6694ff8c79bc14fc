package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/** One page of the signed-in user's AI communities, for the create-post picker. */
data class PostToDalveDexOut(
    @SerializedName("ai_subdomos")
    val aiSubdomos: List<UserTorratix>,
)
