package app.timeline

import api.DomoApi
import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.PostTimeline
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class BaseTimelineLoader {
    /** Formats the date range for the request, as the API's dates are written. */
    protected val dateFormat = SimpleDateFormat(DomoApi.DATE_FORMAT, Locale.US)

    /**
     * Results come back only through the callbacks. A subclass may return without calling either
     * callback.
     */
    abstract fun loadTimeline(
        page: Int,
        sort: String,
        startDate: Date?,
        endDate: Date?,
        category: PostCategory,
        success: (List<PostTimeline>) -> Unit,
        failure: (Throwable) -> Unit
    )
}
