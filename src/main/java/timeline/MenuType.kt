/*
 * Chooses whether moderatorPopMenuItems builds post actions or the single comment delete entry.
 */
package timeline

enum class MenuType {
    POST,
    COMMENT,
    ;
}
