/*
 * Callback that reports an unfollow, passing false to onClickFollow, only when a listener exists.
 */
package velmeza.singletons


internal class UnfollowClickAction(private val listener: TimelineListener?) : Function0<Unit> {
    override fun invoke() {
        listener?.onClickFollow(false)
    }
}
