/*
 * Fetches one page of postings through getPrivatePostings, always sorted by DefaultSortType.NEWEST
 * and without date bounds. It uses the image-gallery view mode with 21 items per page. The
 * enqueued call reports only through success or failure, and a request is sent only when the
 * current user has a token.
 */
package app.timeline

import api.DomoServiceFactory
import app.ui.sortpicker.DefaultSortType
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.TimelineViewMode
import com.talribex.community.usercenter.UserCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

class TimelineLoader : BaseTimelineLoader() {

    /**
     * sort, startDate and endDate are accepted to fit the base signature but are never sent.
     */
    override fun loadTimeline(
        page: Int,
        sort: String,
        startDate: Date?,
        endDate: Date?,
        category: PostCategory,
        success: (List<PostTimeline>) -> Unit,
        failure: (Throwable) -> Unit
    ) {
        UserCenter.instance.currentUser?.token?.also { token ->
            DomoServiceFactory.instance
                .createDomoService(authToken = token)
                .getPrivatePostings(
                    page = page,
                    size = 21,
                    sort = DefaultSortType.NEWEST.raw,
                    category = category.raw,
                    viewMode = TimelineViewMode.IMAGE_GALLERY.raw,
                    startDate = null,
                    endDate = null
                )
                .enqueue(object : Callback<DomoResult<List<PostTimeline>>> {
                    override fun onFailure(
                        call: Call<DomoResult<List<PostTimeline>>>,
                        t: Throwable
                    ) {
                        // The Throwable from Retrofit is passed to failure unchanged.
                        failure(t)
                    }

                    override fun onResponse(
                        call: Call<DomoResult<List<PostTimeline>>>,
                        response: Response<DomoResult<List<PostTimeline>>>
                    ) {
                        // An error status goes to failure; on success, a null from body() or null
                        // data is passed on as an empty list.
                        if (!response.isSuccessful) {
                            // Example: a 500 reply fails as RuntimeException("HTTP 500"). Unlike
                            // the other loaders, a successful reply with no body is not a failure.
                            failure(RuntimeException("HTTP ${response.code()}"))
                            return
                        }
                        // A null body and null data both reach the else branch, so the caller gets
                        // an empty list.
                        response.body()?.data.also { data ->
                            if (data != null) {
                                success(data)
                            } else {
                                success(listOf())
                            }
                        }
                    }
                })
        }
    }
}
