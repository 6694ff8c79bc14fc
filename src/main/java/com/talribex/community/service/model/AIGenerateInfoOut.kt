package com.talribex.community.service.model

/** Generation state of AI posts, keyed by post id. */
data class AIGenerateInfoOut(
    val posts: Map<String, AIGenerateInfo>,
)
