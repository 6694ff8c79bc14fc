/*
 * Lists the two modes, NORMAL and TRANSFER_MASTER_MODERATOR, that a value can take.
 */
package profile.edit

enum class ModeratorTransferMode {
    NORMAL,
    TRANSFER_MASTER_MODERATOR
}
