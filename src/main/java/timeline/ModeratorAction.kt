/*
 * Actions a moderator menu entry reports back when clicked; DELETE is used for comments.
 */
package timeline

enum class ModeratorAction {
    DELETE,
    STICKY,
    CANCEL_STICKY,
    CONTENT_TAG,
    REMOVE,
    APPROVE,
    ;
}
