/*
 * Adapts the service callback to two lambdas: the data list of a successful response goes to
 * success, and any error goes unchanged to failure.
 */
package app.posts

import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostTimeline

class TimelinePostsCallback(
    private val success: (List<PostTimeline>) -> Unit,
    private val failure: (Throwable) -> Unit
) : DomoSimpleCallback<DomoResult<List<PostTimeline>>>() {
    override fun onSuccess(body: DomoResult<List<PostTimeline>>) {
        success(body.data)
    }

    override fun onError(throwable: Throwable) {
        failure(throwable)
    }
}
