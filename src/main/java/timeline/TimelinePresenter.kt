/*
 * Loads one page of timeline posts for the signed-in user and hands the list or the error to the
 * caller's lambdas. fetchData picks the request by sort: the recommend value goes to
 * getRecommendPosts, and any other value goes to getTimeline with the sort string and an optional
 * date range. Both requests ask for 20 items per page. Both callback classes follow one rule:
 * transport errors and non-2xx replies go to failure, and everything else goes to success.
 */
package timeline

import analytics3.PostTimelineFetcher
import api.DomoServiceFactory
import app.ui.sortpicker.FeedSortType
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.usercenter.UserCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.util.Date

/**
 * Supplies fetchData for PostTimelineFetcher and keeps no state of its own, so each call stands
 * alone.
 */
class TimelinePresenter : PostTimelineFetcher<PostTimeline>() {

    override fun fetchData(
        page: Int,
        sort: String,
        startDate: Date?,
        endDate: Date?,
        query: String?,
        success: (dataList: List<PostTimeline>) -> Unit,
        failure: (throwable: Throwable) -> Unit,
        torraTixId: String?
    ) {
        // Without a user or token the method returns before any request, and neither success nor
        // failure is called.
        val user = UserCenter.instance.getCurrentUser() ?: return
        val token = user.token ?: return
        // Only an exact match with FeedSortType.RECOMMEND.raw takes this branch; every other sort
        // string is forwarded to getTimeline as it is.
        if (sort == FeedSortType.RECOMMEND.raw) {
            val service = DomoServiceFactory.instance.createDomoService(token)
            // The recommend request sends page, page size and query only; startDate and endDate
            // are not used on this branch.
            val call = service.getRecommendPosts(
                page = page,
                pageSize = 20,
                query = query
            )
            call.enqueue(TimelineFetchCallback(
                success = success,
                failure = failure
            ))
        } else {
            val service = DomoServiceFactory.instance.createDomoService(token)
            // Each date bound is formatted with dateFormat when present and sent as null when
            // absent, so passing only startDate sends start_time with end_time null.
            val call = service.getTimeline(
                page = page,
                page_size = 20,
                sort = sort,
                start_time = startDate?.let { dateFormat.format(it) },
                end_time = endDate?.let { dateFormat.format(it) },
                query = query
            )
            call.enqueue(TimelineLoadCallback(
                success = success,
                failure = failure
            ))

        }
    }

    /**
     * An error status reaches failure; a missing body or null data reaches success as an empty
     * list, the same as an empty page.
     */
    class TimelineLoadCallback(
        private val success: (List<PostTimeline>) -> Unit,
        private val failure: (error: Throwable) -> Unit
    ) : Callback<DomoResult<List<PostTimeline>>> {

        override fun onFailure(call: Call<DomoResult<List<PostTimeline>>>, t: Throwable) {
            failure(t)
        }

        override fun onResponse(
            call: Call<DomoResult<List<PostTimeline>>>,
            response: Response<DomoResult<List<PostTimeline>>>
        ) {
            // The early return keeps success from also firing; for example, a 500 reply calls
            // failure with IOException("HTTP 500").
            if (!response.isSuccessful) return failure(IOException("HTTP ${response.code()}"))
            success(response.body()?.data ?: emptyList())
        }
    }

    /**
     * Handles responses exactly like TimelineLoadCallback and is used only on the recommend branch
     * of fetchData.
     */
    class TimelineFetchCallback(
        private val success: (List<PostTimeline>) -> Unit,
        private val failure: (error: Throwable) -> Unit
    ) : Callback<DomoResult<List<PostTimeline>>> {

        override fun onFailure(call: Call<DomoResult<List<PostTimeline>>>, t: Throwable) {
            failure(t)
        }

        override fun onResponse(
            call: Call<DomoResult<List<PostTimeline>>>,
            response: Response<DomoResult<List<PostTimeline>>>
        ) {
            // onFailure passes the original Throwable, while this path wraps the status code in a
            // new IOException, so both kinds of error reach callers through the one failure
            // lambda.
            if (!response.isSuccessful) return failure(IOException("HTTP ${response.code()}"))
            success(response.body()?.data ?: emptyList())
        }
    }

}
