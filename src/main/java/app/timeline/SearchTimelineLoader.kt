/*
 * Searches postings by the keyword in searchText through searchPostings, in the image-gallery view
 * mode with 21 items per page; the sort and date arguments are ignored. It also debounces typing
 * with one daemon Timer. scheduleSearch replaces the pending task and cancelPendingTask drops it.
 * After shutdown, the timer cannot take new tasks.
 */
package app.timeline

import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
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

class SearchTimelineLoader : BaseTimelineLoader() {

    /**
     * A daemon timer thread; each scheduled TimerTask runs on it rather than on the UI thread.
     */
    private val timer = Timer(true)
    private var pendingTask: TimerTask? = null
    var searchText: String = ""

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
                .searchPostings(
                    keyword = searchText,
                    category = category.raw,
                    viewMode = TimelineViewMode.IMAGE_GALLERY.raw,
                    page = page,
                    size = 21
                )
                .enqueue(object: DomoSimpleCallback<DomoResult<List<PostTimeline>>>() {
                    override fun onError(t: Throwable) {
                        failure(t)
                    }

                    override fun onSuccess(body: DomoResult<List<PostTimeline>>) {
                        // data is passed on as is, with no empty-list substitution.
                        body.data.also {
                            success(it)
                        }
                    }
                })
        }
    }

    fun cancelPendingTask() {
        pendingTask?.cancel()
        timer.purge()
    }

    /**
     * After timer.cancel, a later scheduleSearch with non-empty text throws IllegalStateException
     * from Timer.schedule.
     */
    fun shutdown() {
        pendingTask?.cancel()
        timer.purge()
        timer.cancel()
    }

    fun hideKeyboard(context: Context, windowToken: IBinder) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Example: two calls within the delay leave only the second task pending, while empty text
     * just cancels and returns false. taskMaker must return a new TimerTask each time, because
     * Timer rejects a task that was already scheduled.
     */
    fun scheduleSearch(
        text: String,
        delay: Long,
        taskMaker: (String) -> TimerTask
    ) : Boolean {
        cancelPendingTask()
        if (text.isEmpty()) {
            return false
        }
        pendingTask = taskMaker(text)
        timer.schedule(pendingTask, delay)
        return true
    }
}
