/*
 * A LiveEvent payload that carries one PostTimelineBase object to its observers.
 */
package app.events

import com.talribex.community.service.model.PostTimelineBase
import com.jeremyliao.liveeventbus.core.LiveEvent

class PostTimelineEvent(val post: PostTimelineBase): LiveEvent
