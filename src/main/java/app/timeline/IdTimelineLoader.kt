/*
 * Fetches one page of postings for the user in targetId through getUserPostings, using the
 * caller's sort, category and optional date bounds. It uses the image-gallery view mode with 21
 * items per page. Callers set targetId first. The enqueued call then reports only through success
 * or failure, with the same response handling as FilteredTimelineLoader.
 */
package app.timeline

import api.DomoServiceFactory
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.TimelineViewMode
import com.talribex.community.usercenter.UserCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

class IdTimelineLoader : BaseTimelineLoader() {
    /**
     * While null, loadTimeline sends no request and calls neither callback. It is read when
     * loadTimeline runs, so a later change does not affect a call already sent.
     */
    var targetId: Int? = null

    override fun loadTimeline(
        page: Int,
        sort: String,
        startDate: Date?,
        endDate: Date?,
        category: PostCategory,
        success: (List<PostTimeline>) -> Unit,
        failure: (Throwable) -> Unit
    ) {
        // Both a token and targetId are needed; if either is missing, the call ends without
        // calling back.
        UserCenter.instance.currentUser?.token?.also { token ->
            targetId?.also { id ->
                DomoServiceFactory.instance
                    .createDomoService(authToken = token)
                    .getUserPostings(
                        userId = id,
                        page = page,
                        size = 21,
                        sort = sort,
                        category = category.raw,
                        viewMode = TimelineViewMode.IMAGE_GALLERY.raw,
                        startDate = startDate?.let { dateFormat.format(it) },
                        endDate = endDate?.let { dateFormat.format(it) }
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
                            // An error status or a null from body() goes to failure; null data is
                            // reported as an empty list.
                            if (!response.isSuccessful || response.body() == null) {
                                // Example: a 404 reply fails as RuntimeException("HTTP 404"), and
                                // a 200 reply with no body fails as "HTTP 200".
                                failure(RuntimeException("HTTP ${response.code()}"))
                                return
                            }
                            // Only data can still be null here, and that case succeeds with an
                            // empty list.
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
}
