package com.talribex.community.model

/** The user action a recommendation event reports. */
enum class RecEventType {
    EXPOSE,
    CLICK,
    COLLECT,
    LIKE,
    UNLIKE,
    COMMENT,
    SHARE,
    SUBSCRIBE,
    STAY,
}

/** The business area in which a recommendation event happened. */
enum class RecEventBizID {
    RECOMMEND,
    SEARCH,
    CONTENT_DETAIL,
    CONTENT_COMMENT,
    PRIVATE_TRAFFIC,
    OTHER,
}

/** The screen on which a recommendation event happened. */
enum class RecEventScene {
    COMMON,
    HOME_RECOMMEND,
    AI_ARTWORK,
    UNDEFINED,
}
