package com.talribex.community.model

/** The AI artwork kinds the AI post editor can create. */
enum class AIPostCreateType {
    AI_ARTWORK_ACG,
    AI_ARTWORK_AVATAR,
    AI_ARTWORK_COS,
    AI_ARTWORK_PHOTOGRAPHER,
    AI_ARTWORK_HAIRSTYLIST,
    AI_ARTWORK_ANIMATOR;

    /** The type's name as analytics events report it. */
    val raw: String
        get() = name
}
