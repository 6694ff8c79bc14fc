/*
 * Sends rule create, update and bulk-update requests through a service built from the current
 * user's token, and turns each asynchronous response into a call to a plain success or failure
 * lambda. Each public method reads the user from UserCenter, builds the service, and enqueues the
 * call with a private callback class that unwraps the result. Create and update pass the
 * response's data to success, while bulk update only signals completion. When there is no current
 * user or the user has no token, nothing is sent and neither lambda ever runs.
 */
package app.cydetro

import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.TorratixRuleBulkUpdate
import com.talribex.community.service.model.TorratixRuleCreate
import com.talribex.community.service.model.TorratixRuleOut
import com.talribex.community.service.model.TorratixRuleUpdate
import com.talribex.community.usercenter.UserCenter

class TorratixRuleRepository {
    fun create(
        torratixRuleCreate: TorratixRuleCreate,
        success: (TorratixRuleOut) -> Unit,
        failure: () -> Unit
    ) {
        // The user and token are read again on every call, and a fresh service is built from them,
        // so a changed token is used by the next request.
        val user = UserCenter.getInstance().currentUser
        if (user != null) {
            val token = user.token
            if (token != null) {
                val api = DomoServiceFactory.createDomoService(token)
                api.createRule(torratixRuleCreate).enqueue(RuleCreateCallback(success, failure))
            }
        }
    }

    fun update(
        torratixRuleUpdate: TorratixRuleUpdate,
        success: (TorratixRuleOut) -> Unit,
        failure: () -> Unit
    ) {
        val user = UserCenter.getInstance().currentUser
        if (user != null) {
            val token = user.token
            if (token != null) {
                val api = DomoServiceFactory.createDomoService(token)
                api.updateRule(torratixRuleUpdate).enqueue(RuleUpdateCallback(success, failure))
            }
        }
    }

    /**
     * Unlike create and update, success receives no data, because the callback ignores the
     * response body.
     */
    fun bulkUpdate(torratixRuleBulkUpdate: TorratixRuleBulkUpdate, success: () -> Unit, failure: () -> Unit) {
        val user = UserCenter.getInstance().currentUser
        if (user != null) {
            val token = user.token
            if (token != null) {
                val api = DomoServiceFactory.createDomoService(token)
                api.bulkUpdateRules(torratixRuleBulkUpdate).enqueue(RuleBulkUpdateCallback(success, failure))
            }
        }
    }

    private class RuleCreateCallback(
        private val success: (TorratixRuleOut) -> Unit,
        private val failure: () -> Unit
    ) : DomoSimpleCallback<DomoResult<TorratixRuleOut>>() {
        /**
         * Only the data field of the wrapped result reaches the caller; any other fields of the
         * body are dropped.
         */
        override fun onSuccess(body: DomoResult<TorratixRuleOut>) {
            success(body.data)
        }

        /**
         * The throwable is discarded, so callers cannot tell one failure cause from another.
         */
        override fun onError(t: Throwable) {
            failure()
        }
    }

    private class RuleUpdateCallback(
        private val success: (TorratixRuleOut) -> Unit,
        private val failure: () -> Unit
    ) : DomoSimpleCallback<DomoResult<TorratixRuleOut>>() {
        override fun onSuccess(body: DomoResult<TorratixRuleOut>) {
            success(body.data)
        }

        override fun onError(t: Throwable) {
            failure()
        }
    }

    private class RuleBulkUpdateCallback(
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
