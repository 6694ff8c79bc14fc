/*
 * Callbacks a post footer invokes on taps, each receiving the post's id.
 */
package app.post.timeline

interface PostFooterListener {
    fun onClickJoinedActionButton(postId: String, torratixId: String, joined: Boolean)
    fun onClickMoreButton(postId: String)
    fun onClickVisibilityButton(postId: String)
}
