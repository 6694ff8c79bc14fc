/*
 * Loads pages of posts for one torratix and changes a post's status, both for the signed-in user
 * through the Domo service. fetchData sends page size 20, sort, the formatted optional dates, tag
 * and realtime. TorratixPostsCallback forwards the body's list, or an empty list. modifyPostStatus
 * enqueues a status change whose ModPostStatusCallback reports success only when the result code
 * is 0.
 */
package timeline

import analytics3.PostTimelineFetcher
import api.DomoServiceFactory
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.ModPostStatusIn
import com.talribex.community.service.model.TorratixPostTimeline
import com.talribex.community.usercenter.UserCenter
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TorratixPostTimelinePresenter(val torratixId: String) : PostTimelineFetcher<TorratixPostTimeline>() {

    override fun fetchData(
        page: Int,
        sort: String,
        startDate: Date?,
        endDate: Date?,
        tag: String?,
        success: (datas: List<TorratixPostTimeline>) -> Unit,
        failure: (error: Throwable) -> Unit,
        realtime: String?
    ) {
        // A null token is passed on when no user is signed in, rather than stopping the fetch.
        val token = UserCenter.getInstance().getCurrentUser()?.token
        val start = startDate?.let { dateFormat.format(startDate) }
        val end = endDate?.let { dateFormat.format(endDate) }

        DomoServiceFactory
            .createDomoService(token)
            .getTorratixPosts(torratixId, page, 20, sort, start, end, tag, realtime)
            .enqueue(TorratixPostsCallback(success, failure))
    }

    fun modifyPostStatus(modPostStatusIn: ModPostStatusIn, success: () -> Unit, failure: () -> Unit) {
        // Returns without calling either callback when no user is signed in.
        val token = UserCenter.getInstance().getCurrentUser()?.token ?: return

        DomoServiceFactory
            .createDomoService(token)
            .modifyPostStatus(modPostStatusIn)
            .enqueue(ModPostStatusCallback(failure, success))
    }

    class TorratixPostsCallback(
        private val success: (datas: List<TorratixPostTimeline>) -> Unit,
        private val failure: (error: Throwable) -> Unit
    ) : Callback<DomoResult<List<TorratixPostTimeline>>> {
        override fun onFailure(call: Call<DomoResult<List<TorratixPostTimeline>>>, t: Throwable) {
            failure(t)
        }

        override fun onResponse(
            call: Call<DomoResult<List<TorratixPostTimeline>>>,
            response: Response<DomoResult<List<TorratixPostTimeline>>>
        ) {
            // Error statuses also reach success; a missing body or data gives an empty list.
            val data = response.body()?.data ?: emptyList()
            success(data)
        }

    }

    class ModPostStatusCallback (
        private val failure: () -> Unit,
        private val success: () -> Unit
    ) : Callback<DomoCodeResult> {
        /**
         * The throwable is dropped; callers learn only that the call failed.
         */
        override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
            failure()
        }

        override fun onResponse(call: Call<DomoCodeResult>, response: Response<DomoCodeResult>) {
            val res = response.body()
            // A null body makes res?.code null, which is not 0, so that case goes to failure.
            if (res?.code == 0) {
                success()
            } else {
                failure()
            }
        }

    }
}
