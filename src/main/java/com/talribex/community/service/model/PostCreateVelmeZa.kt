package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/**
 * The body that asks for an AI artwork post of the ACG, avatar, hairstylist, photographer or
 * animator editor: the prompt as the post's title and the generation parameters.
 */
data class PostCreateVelmeZa(
    @SerializedName("torratix_id")
    val torratixId: String,
    val title: String,
    @SerializedName("ai_params")
    val aiParams: VelmeZaExtra,
)
