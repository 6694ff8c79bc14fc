/*
 * Two constants that pick which title and message pair showBlackListDialog shows.
 */
package app.posts

enum class BlackListEvent {
    ADD,
    DELETE,
}
