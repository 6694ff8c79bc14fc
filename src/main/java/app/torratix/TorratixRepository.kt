/*
 * Wraps the community service calls used by the app's pages. Each public method reads the current
 * user's token, builds a service with it, and enqueues one asynchronous request whose outcome goes
 * to the caller's success or failure lambda. When there is no signed-in user or no token, the
 * method returns at once and neither lambda runs. The first three methods use DomoSimpleCallback
 * adapters; the rest use the private Callback classes below, which treat a missing body, missing
 * data or a non-zero result code as failure. The class holds no state between calls.
 */
package app.torratix

import android.util.Log
import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.model.Topic
import com.talribex.community.service.model.BulkJoinTorratixBody
import com.talribex.community.service.model.DiscoverCommunityCollectionOut
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.JoinTorratixBody
import com.talribex.community.service.model.PostToBody
import com.talribex.community.service.model.PostToSubdomosV2
import com.talribex.community.service.model.Torratix
import com.talribex.community.service.model.TorratixRankOut
import com.talribex.community.service.model.TorratixRankType
import com.talribex.community.service.model.UserSubdomos
import com.talribex.community.service.model.UserTorratix
import com.talribex.community.usercenter.UserCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TorratixRepository {

    // The ranking (app.domo's copy) and the post-to picker's lists (app.valvarel's copy), here
    // beside the discover calls so that one repository serves every community page.
    fun fetchRank(success: (List<TorratixRankOut>) -> Unit, failure: () -> Unit) {
        // A missing user or token ends the call silently, so a caller waiting on either lambda
        // never gets an answer; every method here behaves the same way.
        val token = UserCenter.getInstance().getCurrentUser()?.token ?: return
        DomoServiceFactory.createDomoService(token = token).torratixRank().enqueue(
            object : DomoSimpleCallback<DomoResult<List<TorratixRankOut>>>() {
                // Hands body.data straight on; DomoSimpleCallback decides what counts as an error,
                // and the Throwable is dropped.
                override fun onSuccess(body: DomoResult<List<TorratixRankOut>>) = success(body.data)
                override fun onError(t: Throwable) = failure()
            })
    }

    fun loadUserSubdomos(page: Int, success: (List<UserTorratix>) -> Unit, failure: () -> Unit) {
        val token = UserCenter.getInstance().currentUser?.token ?: return
        // Asks for 20 items per page and forwards the page number unchanged.
        DomoServiceFactory.createDomoService(token).getUserSubdomos(page, 20).enqueue(
            object : DomoSimpleCallback<DomoResult<UserSubdomos>>() {
                // Moderated entries come before joined ones in a single list, and plain
                // concatenation keeps an entry twice if it appears in both.
                override fun onSuccess(body: DomoResult<UserSubdomos>) = success(body.data.moderating + body.data.joined)
                override fun onError(t: Throwable) = failure()
            })
    }

    /**
     * Unlike the other methods, this one passes the Throwable to failure so the caller can see the
     * cause.
     */
    fun postToSubdomos(postToBody: PostToBody, success: (PostToSubdomosV2) -> Unit, failure: (Throwable) -> Unit) {
        val token = UserCenter.getInstance().currentUser?.token ?: return
        DomoServiceFactory.createDomoService(token).postToSubdomos(postToBody).enqueue(
            object : DomoSimpleCallback<DomoResult<PostToSubdomosV2>>() {
                override fun onSuccess(body: DomoResult<PostToSubdomosV2>) = success(body.data)
                override fun onError(t: Throwable) = failure(t)
            })
    }

    fun fetchTopSubdomos(
        topic: Topic?,
        offset: Int = 0,
        success: (List<Torratix>) -> Unit,
        failure: () -> Unit
    ) {
        val currentUser = UserCenter.getInstance().getCurrentUser() ?: return
        val token = currentUser.token ?: return
        // Always ranks by recent activity; a null topic is forwarded as null, and the offset is
        // sent with a fixed count of 20.
        DomoServiceFactory.createDomoService(token)
            .getTopSubdomos(
                TorratixRankType.RECENT_ACTIVITY.raw,
                topic?.raw,
                offset,
                20
            ).enqueue(TopSubdomosCallback(failure, success))
    }

    fun joinSubdomos(
        subdomosId: Set<String>,
        action: JoinAction,
        success: () -> Unit,
        failure: () -> Unit
    ) {
        val currentUser = UserCenter.getInstance().getCurrentUser() ?: return
        val token = currentUser.token ?: return
        // All ids go in one bulk request, so success or failure covers the whole set rather than
        // single ids.
        DomoServiceFactory.createDomoService(token)
            .bulkJoinSubdomos(BulkJoinTorratixBody(action, subdomosId))
            .enqueue(JoinSubdomosCallback(success, failure, subdomosId))
    }

    fun joinTorratix(
        torratixId: String,
        action: JoinAction,
        success: () -> Unit,
        failure: () -> Unit
    ) {
        val currentUser = UserCenter.getInstance().getCurrentUser() ?: return
        val token = currentUser.token ?: return
        // Single-id counterpart of joinSubdomos; the callback keeps the id only for the failure
        // log.
        DomoServiceFactory.createDomoService(token)
            .joinTorratix(JoinTorratixBody(action, torratixId))
            .enqueue(JoinTorratixCallback(success, failure, torratixId))
    }

    fun fetchDiscoverCollection(
        sectionId: String,
        offset: Int = 0,
        success: (DiscoverCommunityCollectionOut) -> Unit,
        failure: () -> Unit
    ) {
        val currentUser = UserCenter.getInstance().getCurrentUser() ?: return
        val token = currentUser.token ?: return
        DomoServiceFactory.createDomoService(token)
            .getDiscoverCollection(
                sectionId,
                offset,
                20
            ).enqueue(DiscoverCollectionCallback(success, failure))
    }


    /**
     * The parameters come in the order failure, then success, which is the reverse of the other
     * callback classes.
     */
    private class TopSubdomosCallback(
        private val failure: () -> Unit,
        private val success: (List<Torratix>) -> Unit
    ) : Callback<DomoResult<List<Torratix>>> {
        /**
         * Network and conversion errors land here, and the Throwable is neither passed on nor
         * logged.
         */
        override fun onFailure(call: Call<DomoResult<List<Torratix>>>, t: Throwable) {
            failure.invoke()
        }

        override fun onResponse(
            call: Call<DomoResult<List<Torratix>>>,
            response: Response<DomoResult<List<Torratix>>>
        ) {
            // Retrofit gives a null body for non-2xx responses, so an HTTP error is reported as
            // failure, just like a body with no data. An empty list still counts as success.
            val result = response.body()?.data
            if (result != null) {
                success(result)
            } else {
                failure.invoke()
            }
        }
    }

    private class JoinSubdomosCallback(
        private val success: () -> Unit,
        private val failure: () -> Unit,
        private val subdomosId: Set<String>
    ) : Callback<DomoCodeResult> {
        override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
            // Only transport failures are logged; a non-zero code in onResponse fails without a
            // log line.
            Log.e("DiscoverItemFragment", "joinTorratix fail subdomosId: $subdomosId, error: $t")
            failure.invoke()
        }

        override fun onResponse(
            call: Call<DomoCodeResult>,
            response: Response<DomoCodeResult>
        ) {
            val code = response.body()?.code
            // Success needs a code of exactly 0. A missing body makes the code null, which also
            // fails, as do, for example, an HTTP 500 or a reply with code 1.
            if (code == 0) {
                success.invoke()
            } else {
                failure.invoke()
            }
        }
    }

    private class JoinTorratixCallback(
        private val success: () -> Unit,
        private val failure: () -> Unit,
        private val torratixId: String
    ) : Callback<DomoCodeResult> {
        override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
            Log.e("DiscoverItemFragment", "joinTorratix fail torratixId: $torratixId, error: $t")
            failure.invoke()
        }

        override fun onResponse(
            call: Call<DomoCodeResult>,
            response: Response<DomoCodeResult>
        ) {
            // Same rule as the bulk join: only code 0 counts as success.
            val code = response.body()?.code
            if (code == 0) {
                success.invoke()
            } else {
                failure.invoke()
            }
        }
    }

    private class DiscoverCollectionCallback(
        private val success: (DiscoverCommunityCollectionOut) -> Unit,
        private val failure: () -> Unit
    ) : Callback<DomoResult<DiscoverCommunityCollectionOut>> {
        /**
         * Transport errors lead to failure with no detail passed on.
         */
        override fun onFailure(
            call: Call<DomoResult<DiscoverCommunityCollectionOut>>,
            t: Throwable
        ) {
            failure.invoke()
        }

        override fun onResponse(
            call: Call<DomoResult<DiscoverCommunityCollectionOut>>,
            response: Response<DomoResult<DiscoverCommunityCollectionOut>>
        ) {
            // A null body from an HTTP error and null data both lead to failure, so success always
            // receives a non-null collection.
            val data = response.body()?.data
            if (data != null) {
                success(data)
            } else {
                failure.invoke()
            }
        }
    }

}
