/*
 * Fetches one page of the general post timeline for the signed-in user and hands it to the
 * caller's callbacks. fetchData reads the user's token and builds a request filtered by the
 * mutable category. It enqueues that request with a PostTimelineCallback, which sends transport
 * errors to failure and the body's list to success. Category is read when the request is made, so
 * set it before fetching.
 */
package timeline

import analytics3.PostTimelineFetcher
import api.DomoServiceFactory
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.TimelineViewMode
import com.talribex.community.usercenter.UserCenter
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostTimelinePresenter : PostTimelineFetcher<PostTimeline>() {

    var category: PostCategory = PostCategory.ALL

    override fun fetchData(
        page: Int,
        sort: String,
        startDate: Date?,
        endDate: Date?,
        tag: String?,
        success: (datas: List<PostTimeline>) -> Unit,
        failure: (error: Throwable) -> Unit,
        realtime: String?
    ) {
        // With no signed-in user this returns without calling success or failure, so the caller
        // gets no callback at all.
        val token = UserCenter.getInstance().getCurrentUser()?.token ?: return

        // Page size is fixed at 20. startDate, endDate, tag and realtime are ignored, and the last
        // two query arguments are null.
        DomoServiceFactory
            .createDomoService(token)
            .getPosts(
                page,
                20,
                sort,
                category.raw,
                TimelineViewMode.NORMAL.raw,
                null,
                null
            )
            .enqueue(PostTimelineCallback(success, failure))
    }

    class PostTimelineCallback(
        private val success: (datas: List<PostTimeline>) -> Unit,
        private val failure: (error: Throwable) -> Unit
    ) : Callback<DomoResult<List<PostTimeline>>> {
        override fun onFailure(call: Call<DomoResult<List<PostTimeline>>>, t: Throwable) {
            failure(t)
        }

        override fun onResponse(
            call: Call<DomoResult<List<PostTimeline>>>,
            response: Response<DomoResult<List<PostTimeline>>>
        ) {
            // Every HTTP response reaches success, error statuses included; a missing body or data
            // becomes an empty list.
            val data = response.body()?.data ?: emptyList()

            success(data)
        }

    }


}
