/*
 * Loads one page of the signed-in user's subscription timeline and passes the result to the
 * caller's callbacks. fetchData builds a service with the current user's token, asks for 20 posts
 * with the given sort, optional date range and keyword, then enqueues the call with
 * FollowingTimelineCallback. That callback sends transport errors, HTTP errors and missing bodies
 * to failure, and the post list to success.
 */
package timeline

import analytics3.PostTimelineFetcher
import api.DomoServiceFactory
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.usercenter.UserCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.util.Date

class FollowingTimelinePresenter: PostTimelineFetcher<PostTimeline>() {
    override fun fetchData(
        pageNumber: Int,
        sort: String,
        startDate: Date?,
        endDate: Date?,
        keyword: String?,
        success: (List<PostTimeline>) -> Unit,
        failure: (Throwable) -> Unit,
        tag: String?
    ) {
        // With no current user or token, the method returns before any request is made, so neither
        // success nor failure is ever called.
        val token = UserCenter.currentUserProvider().currentUser?.token ?: return
        with(DomoServiceFactory.instance.createDomoService(token)){
            // The page size is fixed at 20, and tag is not sent.
            getSubscriptionTimeline(
                pageNumber,
                20,
                sort,
                startDate?.let { dateFormat.format(it) },
                endDate?.let { dateFormat.format(it) },
                keyword
            )
        }.enqueue(
            FollowingTimelineCallback(
                success = success,
                failure = failure
            )
        )
    }

    class FollowingTimelineCallback(
        private val success: (List<PostTimeline>) -> Unit,
        private val failure: (Throwable) -> Unit
    ): Callback<DomoResult<List<PostTimeline>>> {
        override fun onFailure(call: Call<DomoResult<List<PostTimeline>>>, t: Throwable) {
            failure(t)
        }

        override fun onResponse(
            call: Call<DomoResult<List<PostTimeline>>>,
            response: Response<DomoResult<List<PostTimeline>>>
        ) {
            // An HTTP error or a missing body reaches failure, as do transport errors.
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                // The message reads "HTTP <code>: no body" when the body is null, and otherwise
                // adds the response's status message.
                failure(IOException("HTTP ${response.code()}: " + (if (body == null) "no body" else response.message())))
                return
            }
            // A body whose data is null gives success an empty list instead of a failure.
            success(body.data ?: listOf())
        }
    }
}
