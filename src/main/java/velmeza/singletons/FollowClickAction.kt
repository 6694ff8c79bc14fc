/*
 * Callback that reports a follow click, passing true to onClickFollow, if a listener is present.
 */
package velmeza.singletons


internal class FollowClickAction(private val listener: TimelineListener?) : Function0<Unit> {
    override fun invoke() {
        listener?.onClickFollow(true)
    }
}
