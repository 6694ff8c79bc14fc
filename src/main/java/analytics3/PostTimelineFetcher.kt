/*
 * Base for paged loaders of one PostTimelineBase subtype, reporting results or failures through
 * callbacks.
 */
package analytics3

import com.talribex.community.service.model.PostTimelineBase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class PostTimelineFetcher<E : PostTimelineBase> {
    /**
     * SimpleDateFormat is not thread-safe, so concurrent calls must not share this formatter.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

    abstract fun fetchData(
        page: Int,
        sort: String,
        startTime: Date? = null,
        endTime: Date? = null,
        keyword: String? = null,
        onSuccess: (List<E>) -> Unit,
        onError: (Throwable) -> Unit,
        lastPostId: String? = null
    )
}
