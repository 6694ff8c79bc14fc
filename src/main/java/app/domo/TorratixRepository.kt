/*
 * Sends Torratix rank and join requests through a token-authenticated Domo service and reports
 * each outcome to caller-supplied lambdas. Both public methods read the current user's token first
 * and return silently, invoking neither lambda, when the user or token is null. Requests run
 * asynchronously via enqueue, and private callback classes turn each response into a success or
 * failure call.
 */
package app.domo

import android.util.Log
import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.JoinTorratixBody
import com.talribex.community.service.model.TorratixRankOut
import com.talribex.community.usercenter.UserCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This class will provide interfaces to operate on Torratix related data
 * through the web service. Requests are only sent when a user with a token is signed in.
 */
class TorratixRepository {

    fun fetchRank(success: (List<TorratixRankOut>) -> Unit, failure: () -> Unit) {
        val currentUser = UserCenter.getInstance().getCurrentUser() ?: return
        val token = currentUser.token ?: return
        // A new service is built for each request, using the token read just before.
        DomoServiceFactory.createDomoService(token = token).torratixRank().enqueue(TorratixRankCallback(success, failure))
    }

    fun joinTorratix(torratixId: String, action: JoinAction, success: () -> Unit, failure: () -> Unit) {
        val currentUser = UserCenter.getInstance().getCurrentUser() ?: return
        val token = currentUser.token ?: return
        // The request body carries the action together with the torratix id.
        DomoServiceFactory.createDomoService(token = token)
            .joinTorratix(JoinTorratixBody(action, torratixId))
            .enqueue(JoinTorratixCallback(success, failure, torratixId))
    }

    private class TorratixRankCallback(
        private val success: (List<TorratixRankOut>) -> Unit,
        private val failure: () -> Unit
    ) : DomoSimpleCallback<DomoResult<List<TorratixRankOut>>>() {
        /**
         * Hands the data list of the wrapped result straight to the caller.
         */
        override fun onSuccess(body: DomoResult<List<TorratixRankOut>>) {
            success.invoke(body.data)
        }

        override fun onError(t: Throwable) {
            failure.invoke()
        }

    }

    private class JoinTorratixCallback(
        private val success: () -> Unit,
        private val failure: () -> Unit,
        private val torratixId: String
    ) : Callback<DomoCodeResult> {
        override fun onResponse(call: Call<DomoCodeResult>, response: Response<DomoCodeResult>) {
            val result = response.body()
            // A missing body or any nonzero code is treated as failure, so only code 0 reaches
            // success; returning here keeps success from also firing.
            if (result == null || result.code != 0) {
                failure()
                return
            }

            success.invoke()
        }

        /**
         * Transport errors are logged with the torratix id before failure is reported.
         */
        override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
            Log.e("DiscoverItemFragment", "joinTorratix fail torratixId: $torratixId, error: $t")
            failure.invoke()
        }

    }
}
