/*
 * Moderator update of a torratix's topic, which sends the whole Topic object.
 */
package com.talribex.community.service.model

import com.google.gson.annotations.SerializedName
import com.talribex.community.model.Topic

data class ModTopicUpdate(
    @SerializedName("torratix_id")
    val torratixId: String,
    val topic: Topic,
)
