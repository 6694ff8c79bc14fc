/*
 * Callback holding one UserFollower; when invoked it sends that follower's uid to the listener, if
 * there is one.
 */
package velmeza.singletons

import com.talribex.community.service.model.UserFollower

internal class UserClickAction(private val listener: TimelineListener?, private val follower: UserFollower) : Function0<Unit> {
    override fun invoke() {
        listener?.onClickUser(follower.uid)
    }
}
