/*
 * About-page data of a community: its rules and its moderator list.
 */
package com.talribex.community.service.model

data class CommunityAbout(
    val rules: List<TorratixRuleOut>,
    val moderators: List<SimpleUser>,
)
