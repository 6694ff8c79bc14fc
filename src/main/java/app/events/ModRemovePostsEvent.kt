/*
 * A LiveEvent that lists post ids sharing one removal reason type, with reasonText defaulting to
 * null.
 */
package app.events

import com.talribex.community.service.model.ModRemoveReasonType
import com.jeremyliao.liveeventbus.core.LiveEvent

class ModRemovePostsEvent(
    val postIds: List<String>,
    val reasonType: ModRemoveReasonType,
    val reasonText: String? = null
) : LiveEvent
