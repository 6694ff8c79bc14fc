/*
 * Loads one page of the users the current user follows. fetch requests the page with the user's
 * token, and FollowingCallback passes the following list and the server total to success, or
 * passes the error to failure.
 */
package social

import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.UserFollowingOut
import com.talribex.community.service.model.UserOutBase
import com.talribex.community.usercenter.UserCenter

class FollowingFetcher : RelationController() {
    override fun fetch(
        page: Int,
        success: (List<UserOutBase>, Int) -> Unit,
        failure: (Throwable) -> Unit
    ) {
        // With no current user or a null token, fetch returns without calling either callback.
        val token = UserCenter.instance.getCurrentUser()?.token ?: return
        DomoServiceFactory.createDomoService(token)
            .getFollowing(page, 20)
            .enqueue(FollowingCallback(success, failure))
    }

    class FollowingCallback(
        private val success: (List<UserOutBase>, Int) -> Unit,
        private val failure: (Throwable) -> Unit
    ) : DomoSimpleCallback<DomoResult<UserFollowingOut>>() {
        override fun onError(t: Throwable) {
            failure(t)
        }

        override fun onSuccess(body: DomoResult<UserFollowingOut>) {
            success(body.data.following, body.data.total)
        }
    }
}
