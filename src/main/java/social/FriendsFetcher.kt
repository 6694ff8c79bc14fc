/*
 * Loads one page of the current user's friends. fetch requests the page with the user's token, and
 * FriendsCallback passes the friends list and the server total to success, or passes the error to
 * failure.
 */
package social

import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.UserFriendsOut
import com.talribex.community.service.model.UserOutBase
import com.talribex.community.usercenter.UserCenter

class FriendsFetcher : RelationController() {
    override fun fetch(
        page: Int,
        success: (List<UserOutBase>, Int) -> Unit,
        failure: (Throwable) -> Unit
    ) {
        // With no current user or a null token, fetch returns without calling either callback.
        val token = UserCenter.instance.getCurrentUser()?.token ?: return
        DomoServiceFactory.createDomoService(token)
            .getFriends(page, 20)
            .enqueue(FriendsCallback(success, failure))
    }

    class FriendsCallback(
        private val success: (List<UserOutBase>, Int) -> Unit,
        private val failure: (Throwable) -> Unit
    ) : DomoSimpleCallback<DomoResult<UserFriendsOut>>() {
        override fun onError(t: Throwable) {
            failure(t)
        }

        override fun onSuccess(body: DomoResult<UserFriendsOut>) {
            success(body.data.friends, body.data.total)
        }
    }
}
