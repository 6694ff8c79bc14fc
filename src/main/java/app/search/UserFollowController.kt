/*
 * Follows or unfollows a user and searches users through the Domo service, using the current
 * user's token, with DomoSimpleCallback subclasses relaying outcomes. searchUsers records
 * lastSearch, and its error callback clears it only if no newer search has replaced it.
 */
package app.search

import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.SearchUserOut
import com.talribex.community.service.model.UserFollowIn
import com.talribex.community.service.model.UserFollowOut
import com.talribex.community.usercenter.UserCenter

class UserFollowController : SearchTaskScheduler() {
    var lastSearch: String? = null
        private set

    fun followUser(uid: Int, follow: Boolean, success: () -> Unit, failure: (Throwable) -> Unit) {
        // With no user or token, this returns silently and neither lambda is called.
        val token = UserCenter.instance.currentUser?.token ?: return
        DomoServiceFactory.instance.createDomoService(token).followUser(
            UserFollowIn(follow, uid)
        ).enqueue(FollowCallback(success, failure))
    }

    fun searchUsers(
        searchString: String,
        page: Int,
        success: (List<SearchUserOut>?) -> Unit,
        failure: () -> Unit
    ) {
        val token = UserCenter.instance.currentUser?.token ?: return
        // This is set only after the token check, so a call made without a token leaves the
        // previous value in place.
        lastSearch = searchString
        DomoServiceFactory.instance.createDomoService(token).searchUsers(
            searchString,
            page,
            20
        ).enqueue(SearchUserCallback(success, failure, this, searchString))
    }

    /**
     * The UserFollowOut payload is ignored. Success reports only that the request succeeded.
     */
    private class FollowCallback(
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

    private class SearchUserCallback(
        private val success: (List<SearchUserOut>?) -> Unit,
        private val failure: () -> Unit,
        private val controller: UserFollowController,
        private val searchString: String
    ) : DomoSimpleCallback<DomoResult<List<SearchUserOut>>>() {
        override fun onError(t: Throwable) {
            failure()
            // This is cleared only when it still equals this request's string, so an error for an
            // older query does not erase a newer one.
            if (controller.lastSearch == searchString) {
                controller.lastSearch = null
            }
        }

        override fun onSuccess(body: DomoResult<List<SearchUserOut>>) {
            // Data may be null and is passed through to success as-is, so callers must handle a
            // null list.
            success(body.data)
        }
    }

}
