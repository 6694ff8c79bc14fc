/*
 * Sends two moderator requests for the signed-in user: loading a community's rules and changing a
 * post's moderation status. Each method builds a service from the current user's token, enqueues
 * the call and reports through success and failure lambdas. With no user or token, neither lambda
 * runs. The two methods handle responses differently, since updatePostStatus reads the raw
 * Retrofit response itself instead of using the shared callback class.
 */
package app.community.mod

import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.ModPostStatusIn
import com.talribex.community.service.model.TorratixRulesOut
import com.talribex.community.usercenter.UserCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TorratixRulesRepository {

    fun loadTorratixRules(
        torratixId: String,
        success: (TorratixRulesOut) -> Unit,
        failure: () -> Unit
    ){
        UserCenter.instance.currentUser?.apply {
            token?.let {
                DomoServiceFactory
                    .createDomoService(it)
                    .getTorratixRules(torratixId, true)
                    .enqueue(object : DomoSimpleCallback<DomoResult<TorratixRulesOut>>() {
                        override fun onSuccess(body: DomoResult<TorratixRulesOut>) {
                            success(body.data)
                        }
                        // The error details are discarded, so callers only learn that the rules
                        // load failed.
                        override fun onError(t: Throwable) {
                            failure()
                        }
                    })

            }
        }
    }

    fun updatePostStatus(
        modPostStatusIn: ModPostStatusIn,
        success: () -> Unit,
        failure: () -> Unit
    ){
        UserCenter.instance.currentUser?.apply {
            token?.let { token ->
                DomoServiceFactory.createDomoService(token)
                    .updateModPostStatus(modPostStatusIn)
                    .enqueue(object : Callback<DomoCodeResult>{
                        override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                            failure()
                        }
                        // Retrofit gives a null body for non-success HTTP statuses, and that fails
                        // the same way as a body whose code is not 0.
                        override fun onResponse(
                            call: Call<DomoCodeResult>,
                            response: Response<DomoCodeResult>
                        ) {
                            // Only a result with code 0 counts as success
                            response.body()?.takeIf { it.code == 0}?.let {
                                // success() returns Unit, which is non-null, so the elvis branch
                                // never runs after success and exactly one of the two lambdas is
                                // called.
                                success()
                            } ?: failure()
                        }
                    })
            }
        }
    }
}
