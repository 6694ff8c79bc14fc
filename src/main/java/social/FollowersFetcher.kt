/*
 * Loads one page of the current user's followers. fetch requests the page with the user's token,
 * and FollowersCallback passes the follower list and the server total to success, or passes the
 * error to failure.
 */
package social

import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.UserFollowersOut
import com.talribex.community.service.model.UserOutBase
import com.talribex.community.usercenter.UserCenter

class FollowersFetcher : RelationController() {
    override fun fetch(
        page: Int,
        success: (List<UserOutBase>, Int) -> Unit,
        failure: (Throwable) -> Unit
    ) {
        // With no current user or a null token, fetch returns without calling either callback.
        val token = UserCenter.instance.getCurrentUser()?.token ?: return
        DomoServiceFactory.createDomoService(token)
            .getFollowers(page, 20)
            .enqueue(FollowersCallback(success, failure))
    }

    class FollowersCallback(
        private val success: (List<UserOutBase>, Int) -> Unit,
        private val failure: (Throwable) -> Unit
    ) : DomoSimpleCallback<DomoResult<UserFollowersOut>>() {
        override fun onError(t: Throwable) {
            failure(t)
        }

        override fun onSuccess(body: DomoResult<UserFollowersOut>) {
            success(body.data.followers, body.data.total)
        }
    }
}
