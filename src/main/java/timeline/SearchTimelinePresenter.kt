/*
 * Runs post searches for the current user and debounces them with a daemon Timer. scheduleSearch
 * replaces any pending task, so only the last text typed within the delay produces a task that
 * runs. fetchData reads the query and category properties rather than its keyword argument.
 * dispose must be the last call, since a cancelled Timer rejects further scheduling.
 */
package timeline

import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import analytics3.PostTimelineFetcher
import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.TimelineViewMode
import com.talribex.community.usercenter.UserCenter
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class SearchTimelinePresenter : PostTimelineFetcher<PostTimeline>() {

    /**
     * A daemon thread, so it does not keep the JVM alive; scheduled tasks run on this thread, not
     * on the caller's.
     */
    private val timer = Timer(true)

    private var pendingTask: TimerTask? = null

    fun cancelPendingTask() {
        pendingTask?.cancel()
        // purge drops cancelled tasks from the timer's queue.
        timer.purge()
    }

    var query: String = ""

    var category: PostCategory = PostCategory.ALL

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
        val token = UserCenter.getProvider().currentUser?.token ?: return
        DomoServiceFactory.instance.createDomoService(token)
            .searchPostings(
                query,
                category.raw,
                TimelineViewMode.NORMAL.raw,
                page,
                20
            )
            .enqueue(object : DomoSimpleCallback<DomoResult<List<PostTimeline>>>() {
                override fun onSuccess(body: DomoResult<List<PostTimeline>>) {
                    success(body.data)
                }

                override fun onError(t: Throwable) {
                    failure(t)
                }
            })
    }

    fun scheduleSearch(
        text: String,
        delay: Long,
        taskMaker: (query: String) -> TimerTask
    ): Boolean {
        cancelPendingTask()
        // Empty text cancels the pending search, schedules nothing and returns false.
        if (text.isEmpty()) {
            return false
        }
        val t = taskMaker(text)
        pendingTask = t
        // For example, typing a and then ab within delay milliseconds cancels the task for a, so
        // only the task built from ab runs.
        timer.schedule(t, delay)
        return true
    }

    fun dispose() {
        pendingTask?.cancel()
        timer.purge()
        timer.cancel()
    }

    fun hideKeyboard(context: Context, windowToken: IBinder) {
        val inputMethodManager = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }
}
