package com.talribex.community.service.model

/** A notification list that is marked read as a whole. */
enum class DomoNotificationCollectionType {
    COMMENT,
    VOTE,
}
