/*
 * Sends tag create, update and bulk update requests, then reports each result to caller-supplied
 * lambdas. Every method builds a new service from the current user's token on each call. If there
 * is no current user or no token, the method returns at once and neither success nor failure is
 * invoked. Otherwise the request is enqueued, and the lambdas are called from the callback's
 * onSuccess or onError.
 */
package contenttag

import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.TorratixTagBulkUpdate
import com.talribex.community.service.model.TorratixTagCreate
import com.talribex.community.service.model.TorratixTagOut
import com.talribex.community.service.model.TorratixTagUpdate
import com.talribex.community.usercenter.UserCenter

class TorratixTagRepository {
    fun createTag(
        torratixTagCreate: TorratixTagCreate,
        success: (TorratixTagOut) -> Unit,
        failure: (Throwable) -> Unit,
    ) {
        val svc = UserCenter.instance.currentUser?.token?.let {
            DomoServiceFactory.instance.createDomoService(it)
        } ?: return

        svc.createTag(torratixTagCreate).enqueue(
            object : DomoSimpleCallback<DomoResult<TorratixTagOut>>() {
                override fun onSuccess(body: DomoResult<TorratixTagOut>) {
                    // Only body.data is passed on, and no other field of the DomoResult is checked
                    // here.
                    success(body.data)
                }

                override fun onError(t: Throwable) {
                    // The throwable is passed unchanged to the caller's failure lambda.
                    failure(t)
                }
            }
        )
    }

    fun updateTag(
        torratixTagUpdate: TorratixTagUpdate,
        success: (TorratixTagOut) -> Unit,
        failure: (Throwable) -> Unit,
    ) {
        val svc = UserCenter.instance.currentUser?.token?.let {
            DomoServiceFactory.instance.createDomoService(it)
        } ?: return

        svc.updateTag(torratixTagUpdate).enqueue(
            object : DomoSimpleCallback<DomoResult<TorratixTagOut>>() {
                override fun onSuccess(body: DomoResult<TorratixTagOut>) {
                    success(body.data)
                }

                override fun onError(t: Throwable) {
                    failure(t)
                }
            }
        )
    }

    fun bulkUpdateTags(
        torratixTagBulkUpdate: TorratixTagBulkUpdate,
        success: () -> Unit,
        failure: (Throwable) -> Unit,
    ) {
        val svc = UserCenter.instance.currentUser?.token?.let {
            DomoServiceFactory.instance.createDomoService(it)
        } ?: return

        svc.bulkUpdateTags(torratixTagBulkUpdate).enqueue(
            object : DomoSimpleCallback<DomoCodeResult>() {
                override fun onSuccess(body: DomoCodeResult) {
                    // The DomoCodeResult body is not read, so any call that reaches onSuccess
                    // counts as success.
                    success()
                }

                override fun onError(t: Throwable) {
                    failure(t)
                }
            }
        )
    }
}
