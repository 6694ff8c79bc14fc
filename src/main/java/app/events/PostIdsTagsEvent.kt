/*
 * Both lists are MutableList, so any holder of this event can change them in place.
 */
package app.events

import com.talribex.community.service.model.SimpleTorratixTag
import com.jeremyliao.liveeventbus.core.LiveEvent

class PostIdsTagsEvent(
    val postIds: MutableList<String>,
    val torratixTags: MutableList<SimpleTorratixTag>
) : LiveEvent
