/*
 * Fetches the rules of one torratix by id and sends bulk rule updates, delivering results to
 * success and failure lambdas. Both methods take the token from UserCenter's current user, build a
 * service from it, and enqueue the call with a private callback that maps the response onto the
 * lambdas. The fetch callback passes the response's data on, while the bulk-update callback
 * ignores the body and only signals completion.
 */
package app.cydetro

import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.TorratixRuleBulkUpdate
import com.talribex.community.service.model.TorratixRulesOut
import com.talribex.community.usercenter.UserCenter

class TorratixRulesRepository {
    fun fetchRules(torratixId: String, success: (TorratixRulesOut) -> Unit, failure: () -> Unit) {
        // Same as TorratixRuleRepository: with no user or token, no request is made and no callback
        // ever fires.
        val user = UserCenter.getInstance().currentUser
        if (user != null) {
            val token = user.token
            if (token != null) {
                val api = DomoServiceFactory.createDomoService(token)
                // The id is passed to the service as given; an empty or unknown id is not checked
                // before sending.
                api.fetchTorratixRules(torratixId).enqueue(RulesFetchCallback(success, failure))
            }
        }
    }

    /**
     * Sends the same request as TorratixRuleRepository.bulkUpdate.
     */
    fun bulkUpdate(torratixRuleBulkUpdate: TorratixRuleBulkUpdate, success: () -> Unit, failure: () -> Unit) {
        val user = UserCenter.getInstance().currentUser
        if (user != null) {
            val token = user.token
            if (token != null) {
                val api = DomoServiceFactory.createDomoService(token)
                api.bulkUpdateRules(torratixRuleBulkUpdate).enqueue(RulesBulkUpdateCallback(success, failure))
            }
        }
    }

    private class RulesFetchCallback internal constructor(
        private val success: (TorratixRulesOut) -> Unit,
        private val failure: () -> Unit
    ) : DomoSimpleCallback<DomoResult<TorratixRulesOut>>() {
        /**
         * Only the data of the wrapped result reaches the caller.
         */
        override fun onSuccess(body: DomoResult<TorratixRulesOut>) {
            success(body.data)
        }

        /**
         * Any error becomes a bare failure call; the throwable is not passed on, so callers see no
         * cause.
         */
        override fun onError(t: Throwable) {
            failure()
        }
    }

    private class RulesBulkUpdateCallback(
        private val success: () -> Unit,
        private val failure: () -> Unit
    ) : DomoSimpleCallback<DomoCodeResult>() {
        override fun onSuccess(body: DomoCodeResult) {
            success()
        }

        override fun onError(t: Throwable) {
            failure()
        }
    }
}
