package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName

/**
 * The body that creates a COS AI artwork post in a torratix. The reference image and its draw area
 * are set once their uploads are done.
 */
data class PostCreateVelmeZaCosV3(
    @SerializedName("torratix_id")
    val torratixId: String,
    var image: DomoImage?,
    @SerializedName("draw_area_image")
    var drawAreaImage: DomoImage?,
    /** The prompt, the post's title. */
    var title: String? = null,
    /** A [PostVisibility] raw number. */
    var visibility: Int? = null,
    /** The generation parameters (the model and size chosen), as the other editors send them. */
    @SerializedName("ai_params")
    var aiParams: VelmeZaExtra? = null,
)
