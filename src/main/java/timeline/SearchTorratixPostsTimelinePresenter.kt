/*
 * Searches posts inside one torratix for the current query, and debounces those searches with a
 * timer. fetchData formats the optional dates with the inherited dateFormat and enqueues a search
 * call. SearchPostsCallback sends transport errors and unsuccessful responses to failure and the
 * list to success. scheduleSearch cancels the previous pending task before scheduling a new one on
 * the shared timer, so only the latest text runs. release shuts the timer down.
 */
package timeline

import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import analytics3.PostTimelineFetcher
import api.DomoServiceFactory
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.TorratixPostTimeline
import com.talribex.community.usercenter.UserCenter
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class SearchTorratixPostsTimelinePresenter(val torratixId: String) : PostTimelineFetcher<TorratixPostTimeline>() {

    var query: String = ""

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
        // A missing user passes a null token through instead of returning early.
        val token = UserCenter.getInstance().getCurrentUser()?.token
        val start = startDate?.let { dateFormat.format(startDate) }
        val end = endDate?.let { dateFormat.format(endDate) }

        DomoServiceFactory
            .createDomoService(token)
            .searchTorratixPosts(torratixId, query, realtime, page, 20, sort, start, end)
            .enqueue(SearchPostsCallback(success, failure))
    }

    class SearchPostsCallback(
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
            // An unsuccessful response goes to failure, as transport errors do.
            if (!response.isSuccessful) return failure(IOException("HTTP ${response.code()}"))
            // A successful response with no body or data still reaches success, as an empty list.
            val data = response.body()?.data ?: emptyList()
            success(data)
        }

    }

    /**
     * Daemon timer, so it does not keep the process alive; every scheduled search runs on its
     * single thread.
     */
    private val timer = Timer(true)
    private var pendingTask: TimerTask? = null

    // Cancels any pending search and schedules a new one after the delay; empty text schedules nothing.
    fun scheduleSearch(text: String, duration: Long, taskMaker: (query: String) -> TimerTask): Boolean {
        cancelTasks()

        if (text.isEmpty()) {
            return false
        }

        pendingTask = taskMaker(text)
        // The delay is in milliseconds, so a duration of 300 runs the task 300 ms after this call
        // unless a newer scheduleSearch cancels it first.
        timer.schedule(pendingTask, duration)
        return true
    }

    private fun cancelTasks() {
        pendingTask?.cancel()
        // Removes cancelled tasks from the timer's queue so they do not build up across
        // keystrokes.
        timer.purge()
    }

    fun release() {
        pendingTask?.cancel()
        timer.purge()
        // Once cancelled, the timer cannot be reused; a later scheduleSearch would throw
        // IllegalStateException.
        timer.cancel()
    }

    fun hideKeyboard(context: Context, windowToken: IBinder) {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(windowToken, 0)
    }
}
