/*
 * Names the four menu layouts that menuItems turns into dropdown entries.
 */
package app.community.mod

enum class ModeratorMenuType {
    MODERATOR_SELF,
    SUB_MODERATOR_SELF,
    MANAGE_SUB_MODERATOR,
    REVOKE_INVITE_SUB_MODERATOR
}
