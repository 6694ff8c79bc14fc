package analytics3

import com.talribex.community.model.PostType
import com.talribex.community.model.RecEventBizID
import com.talribex.community.model.RecEventScene
import com.talribex.community.model.RecEventType
import com.talribex.community.service.model.AIRecTrace

/**
 * Sink for analytics events. reportEvent takes a plain named event; reportRecommendation takes a
 * recommended item's interaction. params may be null when there is nothing extra to send, and
 * trace and scene may also be null.
 */
interface RecEventReporter {

    /**
     * Report an event
     * @param eventName the name of the event
     * @param params the parameters for the event
     */
    fun reportEvent(eventName: String, params: Map<String, String>?)

    /**
     * Report a recommendation event
     * @param trace the [AIRecTrace] of the recommended item
     * @param sourceId the source ID of the recommendation
     * @param postType the [PostType] of the recommended item
     * @param params extra parameters for the event
     * @param eventType the type of the recommendation event
     * @param eventId the event's id.
     * @param bizId the biz id of the event
     * @param scene the scene of the recommendation
     */
    fun reportRecommendation(
        trace: AIRecTrace?,
        sourceId: String,
        postType: PostType,
        params: Map<String, String>?,
        eventType: RecEventType,
        eventId: String,
        bizId: RecEventBizID,
        scene: RecEventScene?
    )
}
