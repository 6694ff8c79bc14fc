/*
 * Base class for the relation fetchers: subclasses implement fetch for one page of users, while
 * follow, removeFollower and removeFriend are shared. Each shared call builds a token-scoped
 * service and enqueues one request. Its callback forwards errors to failure and calls success with
 * no data.
 */
package social

import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.RemoveFollowerIn
import com.talribex.community.service.model.RemoveFriendIn
import com.talribex.community.service.model.UserFollowIn
import com.talribex.community.service.model.UserFollowOut
import com.talribex.community.service.model.UserOutBase
import com.talribex.community.usercenter.UserCenter

abstract class RelationController {
    /** 拉一页 */
    abstract fun fetch(page: Int, success: (List<UserOutBase>, Int) -> Unit, failure: (Throwable) -> Unit)

    /** 关注 / 取关 */
    fun follow(userId: Int, follow: Boolean, success: () -> Unit, failure: (Throwable) -> Unit) {
        // This is the same guard as in fetch: with no current user or a null token, nothing is
        // sent and neither callback runs.
        val token = UserCenter.instance.getCurrentUser()?.token ?: return
        // The follow flag is passed through in UserFollowIn, so one endpoint covers both follow
        // and unfollow.
        DomoServiceFactory.createDomoService(token).follow(UserFollowIn(follow, userId))
            .enqueue(FollowCallback(success, failure))
    }

    /** 移除粉丝 */
    fun removeFollower(userId: Int, success: () -> Unit, failure: (Throwable) -> Unit) {
        // Each call builds a new service from the token read at call time.
        val token = UserCenter.instance.getCurrentUser()?.token ?: return
        DomoServiceFactory.createDomoService(token)
            .removeFollower(RemoveFollowerIn(userId))
            .enqueue(RemoveFollowerCallback(success, failure))
    }

    /** 删除好友 */
    fun removeFriend(userId: Int, success: () -> Unit, failure: (Throwable) -> Unit) {
        val token = UserCenter.instance.getCurrentUser()?.token ?: return
        DomoServiceFactory.createDomoService(token)
            .removeFriend(RemoveFriendIn(userId))
            .enqueue(RemoveFriendCallback(success, failure))
    }

    /**
     * FollowCallback ignores the UserFollowOut payload, so success only signals that the request
     * completed.
     */
    class FollowCallback(
        private val success: () -> Unit,
        private val failure: (Throwable) -> Unit
    ) : DomoSimpleCallback<DomoResult<UserFollowOut>>() {
        override fun onError(t: Throwable) {
            failure(t)
        }

        override fun onSuccess(body: DomoResult<UserFollowOut>) {
            success()
        }
    }

    /**
     * The remove callbacks read nothing from DomoCodeResult and call success with no arguments.
     */
    class RemoveFollowerCallback(
        private val success: () -> Unit,
        private val failure: (Throwable) -> Unit
    ) : DomoSimpleCallback<DomoCodeResult>() {
        override fun onError(t: Throwable) {
            failure(t)
        }

        override fun onSuccess(body: DomoCodeResult) {
            success()
        }
    }

    /**
     * RemoveFriendCallback has the same shape as RemoveFollowerCallback but is a separate type
     * used by removeFriend.
     */
    class RemoveFriendCallback(
        private val success: () -> Unit,
        private val failure: (Throwable) -> Unit
    ) : DomoSimpleCallback<DomoCodeResult>() {
        override fun onError(t: Throwable) {
            failure(t)
        }

        override fun onSuccess(body: DomoCodeResult) {
            success()
        }
    }
}
