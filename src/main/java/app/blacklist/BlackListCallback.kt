/*
 * Adapts a blacklist page response to plain callbacks: success gets the result's data list, and
 * failure is called without the Throwable.
 */
package app.blacklist

import api.DomoSimpleCallback
import com.talribex.community.service.model.BlackListItem
import com.talribex.community.service.model.DomoResult

class BlackListCallback(
    private val success: (List<BlackListItem>) -> Unit,
    private val failure: () -> Unit
) : DomoSimpleCallback<DomoResult<List<BlackListItem>>>() {

    override fun onError(t: Throwable) {
        failure.invoke()
    }

    override fun onSuccess(body: DomoResult<List<BlackListItem>>) {
        success.invoke(body.data)
    }
}
