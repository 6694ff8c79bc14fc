package app.timeline

import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.PostTimeline
import java.util.Date

abstract class BaseTimelineLoader {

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
