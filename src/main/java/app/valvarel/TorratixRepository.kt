/*
 * Loads the signed-in user's subdomos page by page and posts content to subdomos through the
 * token-authorised service. Each call is enqueued asynchronously and reports through its own
 * callback class, which hands the response's data field to success.
 */
package app.valvarel

import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostToBody
import com.talribex.community.service.model.PostToSubdomosV2
import com.talribex.community.service.model.UserTorratix
import com.talribex.community.usercenter.UserCenter

class TorratixRepository {

    /**
     * Requests 20 items per page. If there is no signed-in user or the token is null, nothing is
     * sent and neither callback runs.
     */
    fun loadUserSubdomos(page: Int,
                         success: (List<UserTorratix>) -> Unit,
                         failure: () -> Unit) {
        UserCenter.getInstance().currentUser?.let {
            val token = it.token
            if (token != null) {
                DomoServiceFactory
                        .createDomoService(token)
                        .getUserSubdomos(page, 20)
                        .enqueue(UserSubdomosCallback(success, failure))
            }
        }
    }

    /**
     * Uses the same user and token guard as the page loader. Unlike the page loader, failure here
     * receives the Throwable.
     */
    fun postToSubdomos(postToBody: PostToBody,
                       success: (PostToSubdomosV2) -> Unit,
                       failure: (Throwable) -> Unit) {
        UserCenter.getInstance().currentUser?.let {
            val token = it.token
            if (token != null) {
                DomoServiceFactory
                        .createDomoService(token)
                        .postToSubdomos(postToBody)
                        .enqueue(PostTorratixCallback(success, failure))
            }
        }
    }

    internal class UserSubdomosCallback(private val success: (List<UserTorratix>) -> Unit,
                                        private val failure: () -> Unit) : DomoSimpleCallback<DomoResult<List<UserTorratix>>>() {

        /**
         * The Throwable is dropped, so callers only learn that loading failed.
         */
        override fun onError(t: Throwable) {
            failure()
        }

        override fun onSuccess(body: DomoResult<List<UserTorratix>>) {
            success(body.data)
        }
    }

    class PostTorratixCallback(private val success: (PostToSubdomosV2) -> Unit,
                              private val failure: (Throwable) -> Unit) : DomoSimpleCallback<DomoResult<PostToSubdomosV2>>() {

        override fun onError(t: Throwable) {
            failure(t)
        }

        override fun onSuccess(body: DomoResult<PostToSubdomosV2>) {
            success(body.data)
        }
    }
}
