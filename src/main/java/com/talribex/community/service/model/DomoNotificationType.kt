/*
 * What a notification is about; the fields that hold it are nullable.
 */
package com.talribex.community.service.model

enum class DomoNotificationType {
    POPULAR_POST,
    COMMENT,
    REPLY_COMMENT,
    VOTE_POST,
    VOTE_COMMENT,
    MESSAGE,
    LINK,
}
