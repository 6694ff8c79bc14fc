/*
 * Which kind of target a BlackListItem is: a user or a torratix.
 */
package com.talribex.community.service.model

enum class BlackListTargetType {
    USER,
    TORRATIX,
}
