/*
 * Turns a torratix block response into success or failure, ignoring the result body and the error.
 */
package app.blacklist

import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoCodeResult

class TorratixBlockCallback(
    private val success: () -> Unit,
    private val failure: () -> Unit
) : DomoSimpleCallback<DomoCodeResult>() {

    override fun onError(t: Throwable) {
        failure.invoke()
    }

    override fun onSuccess(body: DomoCodeResult) {
        success.invoke()
    }
}
