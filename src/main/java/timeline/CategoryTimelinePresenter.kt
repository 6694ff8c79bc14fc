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
import java.io.IOException
import java.util.Date

class CategoryTimelinePresenter: PostTimelineFetcher<PostTimeline>() {
    var userId: Int? = null
    var category: PostCategory = PostCategory.ALL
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
        // With no signed-in user the method returns without calling success or failure, so the
        // caller never hears back.
        val token = UserCenter.currentUserProvider().currentUser?.token ?: return
        // userId must be set before fetching. While it is null, the request is skipped in the same
        // silent way.
        val userId = userId ?: return
        with(DomoServiceFactory.instance.createDomoService(token)) {
            // keyword and tag are not used here, as the endpoint takes neither. Page size is 20, and
            // category narrows the results.
            getUserPostings(
                userId,
                pageNumber,
                20,
                sort,
                category.raw,
                TimelineViewMode.NORMAL.raw,
                startDate?.let { dateFormat.format(it) },
                endDate?.let { dateFormat.format(it) }
            )
        }.enqueue(CategoryTimelineCallback(
            success = success,
            failure = failure
        ))
    }

    class CategoryTimelineCallback(
        private val success: (List<PostTimeline>) -> Unit,
        private val failure: (Throwable) -> Unit
    ) : Callback<DomoResult<List<PostTimeline>>> {
        override fun onFailure(call: Call<DomoResult<List<PostTimeline>>>, t: Throwable) {
            failure(t)
        }

        override fun onResponse(
            call: Call<DomoResult<List<PostTimeline>>>,
            response: Response<DomoResult<List<PostTimeline>>>
        ) {
            // An HTTP error or a missing body goes to failure, as transport errors do.
            if (!response.isSuccessful || response.body() == null) return failure(IOException("HTTP ${response.code()}"))
            val body = response.body()
            success(body?.data ?: listOf())
        }
    }
}
