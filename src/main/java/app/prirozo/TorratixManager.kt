/*
 * Sends torratix join and subdomo search requests to the Domo service under the signed-in user's
 * token. It also announces torratix changes inside the process through a local broadcast. Each
 * network method reads the token from UserCenter at call time, builds a service for it and
 * enqueues the call. The callback's onError and onSuccess then map to the caller's failure and
 * success lambdas.
 */
package app.prirozo

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.DomoServiceFactory
import api.DomoSimpleCallback
import app.search.SearchTaskScheduler
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.JoinTorratixBody
import com.talribex.community.service.model.UserTorratix
import com.talribex.community.usercenter.UserCenter

class TorratixManager : SearchTaskScheduler() {

    fun joinTorratix(
        torratixId: String,
        success: () -> Unit,
        failure: () -> Unit
    ) {
        // With no current user or no token, the also block is skipped: nothing is sent and neither
        // success nor failure runs.
        UserCenter.shared().currentUser?.token?.also { token ->
            DomoServiceFactory.instance
                .createDomoService(authToken = token)
                .joinTorratix(JoinTorratixBody(JoinAction.JOIN, torratixId))
                .enqueue(object : DomoSimpleCallback<DomoCodeResult>() {
                    // The Throwable is dropped, so failure cannot tell why the call failed.
                    override fun onError(t: Throwable) {
                        failure()
                    }

                    override fun onSuccess(body: DomoCodeResult) {
                        // The DomoCodeResult body is not inspected; reaching onSuccess alone
                        // triggers success.
                        success()
                    }
                })
        }
    }

    /**
     * Passes the fixed arguments 0 and 20 on every call. As in joinTorratix, nothing happens
     * without a token.
     */
    fun searchSubdomos(
        searchString: String,
        success: (List<UserTorratix>) -> Unit,
        failure: () -> Unit
    ) {
        UserCenter.shared().currentUser?.token?.also { token ->
            DomoServiceFactory.instance
                .createDomoService(authToken = token)
                .searchSubdomos(searchString, 0, 20)
                .enqueue(object : DomoSimpleCallback<DomoResult<List<UserTorratix>>>() {
                    override fun onError(t: Throwable) {
                        failure()
                    }

                    override fun onSuccess(body: DomoResult<List<UserTorratix>>) {
                        success(body.data)
                    }
                })
        }
    }

    /**
     * LocalBroadcastManager delivers only within this process, to receivers registered for this
     * action. The changed torratix id travels in the extra.
     */
    fun broadcastTorratixChange(context: Context, torratixId: String) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent().apply {
                putExtra("extra_torratix_id", torratixId)
                action = "cool.domo.user.center.user.subdomos.did.change"
            })
    }
}
