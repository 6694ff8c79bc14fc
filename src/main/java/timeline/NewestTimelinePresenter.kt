/*
 * Loads one page of the newest posts for the current user through an asynchronously enqueued
 * service call and passes the results or the error to the given callbacks.
 */
package timeline

import analytics3.PostTimelineFetcher
import api.DomoServiceFactory
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.TimelineViewMode
import com.talribex.community.usercenter.UserCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui.sortpicker.DefaultSortType
import java.util.Date

class NewestTimelinePresenter : PostTimelineFetcher<PostTimeline>() {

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
        // Without a logged-in user's token the method returns and neither callback is called.
        val token = UserCenter.getProvider().currentUser?.token ?: return
        // Page size is fixed at 20 and the sort is always NEWEST. The sort, date, keyword and
        // topic parameters are not used, and the category comes from the mutable property.
        DomoServiceFactory.instance.createDomoService(token)
            .getPrivatePostings(
                page,
                20,
                DefaultSortType.NEWEST.raw,
                category.raw,
                TimelineViewMode.NORMAL.raw,
                null,
                null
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
                    // A missing body or missing data is passed on as an empty list.
                    success(response.body()?.data.orEmpty())
                }

            })
    }

    /**
     * Read on each fetch, so a change applies from the next request.
     */
    var category: PostCategory = PostCategory.ALL
}
