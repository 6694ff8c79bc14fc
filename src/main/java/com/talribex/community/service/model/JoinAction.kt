/*
 * Direction of JoinTorratixBody and BulkJoinTorratixBody: join or leave.
 */
package com.talribex.community.service.model

enum class JoinAction {
    JOIN,
    LEAVE,
}
