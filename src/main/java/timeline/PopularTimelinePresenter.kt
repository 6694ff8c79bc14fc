/*
 * Loads one page of either the recommended or the popular timeline for the current user, chosen by
 * the sort value, and reports the result through the success and failure callbacks. Both branches
 * enqueue the call asynchronously with a page size of 20 and treat HTTP error codes as failures.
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
import app.ui.sortpicker.CompactFeedSortType
import java.util.Date

class PopularTimelinePresenter : PostTimelineFetcher<PostTimeline>() {
    override fun fetchData(
        page: Int,
        sort: String,
        startDate: Date?,
        endDate: Date?,
        keyword: String?,
        success: (List<PostTimeline>) -> Unit,
        failure: (Throwable) -> Unit,
        topic: String?
    ) {
        // With no token the method returns early and no callback is called.
        val token = UserCenter.getProvider().currentUser?.token ?: return
        // The recommend branch passes only the page, the size and the keyword; the dates are
        // ignored there.
        if (sort == CompactFeedSortType.RECOMMEND.raw) {// 推荐栏目
            DomoServiceFactory.instance.createDomoService(token)
                .getRecommendTimeline(page, 20, keyword)
                .enqueue(object : Callback<DomoResult<List<PostTimeline>>> {
                    override fun onFailure(
                        call: Call<DomoResult<List<PostTimeline>>>,
                        t: Throwable
                    ) {
                        failure(t)
                    }

                    override fun onResponse(
                        call: Call<DomoResult<List<PostTimeline>>>,
                        response: Response<DomoResult<List<PostTimeline>>>
                    ) {
                        // With Retrofit, HTTP error responses arrive here with a null body. They
                        // go to failure, as transport errors do.
                        if (!response.isSuccessful) return failure(IOException("HTTP ${response.code()}"))
                        // A successful response with no body or no data yields an empty list.
                        success(response.body()?.data.orEmpty())
                    }
                })
        } else {
            // Any other sort value is sent to the server as is. Each date is formatted with
            // dateFormat only when present and is passed as null otherwise.
            DomoServiceFactory.instance.createDomoService(token)
                .getPopularTimeline(
                    page,
                    20,
                    sort,
                    startDate?.let(dateFormat::format),
                    endDate?.let(dateFormat::format),
                    keyword
                )
                .enqueue(object : Callback<DomoResult<List<PostTimeline>>> {
                    override fun onFailure(
                        call: Call<DomoResult<List<PostTimeline>>>,
                        t: Throwable
                    ) {
                        failure(t)
                    }

                    override fun onResponse(
                        call: Call<DomoResult<List<PostTimeline>>>,
                        response: Response<DomoResult<List<PostTimeline>>>
                    ) {
                        // Same HTTP status check as the recommend branch, so a 500, for example,
                        // reaches failure as an IOException with the message HTTP 500.
                        if (!response.isSuccessful) return failure(IOException("HTTP ${response.code()}"))
                        success(response.body()?.data.orEmpty())
                    }

                })
        }
    }
}
