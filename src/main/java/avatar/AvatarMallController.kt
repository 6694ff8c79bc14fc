/*
 * Loads avatar mall data for the signed-in user through a Retrofit call and reports the outcome to
 * a pair of success and failure lambdas. It also opens the help web page and starts login.
 * fetchMall only makes a request when a current user with a token exists.
 */
package avatar

import android.app.Activity
import android.content.Context
import analytics3.AnalyticsEvent
import api.DomoServiceFactory
import com.talribex.community.DimoCommunity
import com.talribex.community.service.model.AvatarMall
import com.talribex.community.service.model.DomoResult
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.web.DomoWebActivity
import app.domo.usercenter.LinkUrls

/**
 * Responsible for the following tasks:
 * - Fetch avatar mall data.
 * - Open the Mo help page in a web view.
 */
internal class AvatarMallController {

    fun fetchMall(success: (AvatarMall) -> Unit, failure: () -> Unit) {
        // With no user or no token, the method returns without calling either callback. A caller
        // waiting for a result then gets no signal.
        val user = UserCenter.getInstance().currentUser ?: return
        val token = user.token ?: return
        val domo = DomoServiceFactory.createDomoService(token)
        domo.getAvatarMall().enqueue(MallCallback(success, failure))
    }

    /**
     * Adapts Retrofit's callback to the two lambdas. A network error, a missing body, or a body
     * whose data is null all lead to failure.
     */
    private class MallCallback(
        private val success: (AvatarMall) -> Unit,
        private val failure: () -> Unit,
    ) : retrofit2.Callback<DomoResult<AvatarMall>> {

        override fun onFailure(call: retrofit2.Call<DomoResult<AvatarMall>>, t: Throwable) {
            failure()
        }

        override fun onResponse(call: retrofit2.Call<DomoResult<AvatarMall>>, response: retrofit2.Response<DomoResult<AvatarMall>>) {
            val mall = response.body()?.data
            if (mall != null) {
                success(mall)
            } else {
                failure()
            }
        }
    }

    /**
     * The event report is skipped when eventReporter is null. The web page opens either way.
     */
    fun openHelp(context: Context) {
        DimoCommunity.eventReporter?.reportEvent(AnalyticsEvent.CLICK_MO_OF_ME.eventName, null)
        context.startActivity(DomoWebActivity.createIntent(context, LinkUrls.whatIsMoUri.toString()))
    }

    fun login(activity: Activity) {
        DimoCommunity.login(activity)
    }
}
