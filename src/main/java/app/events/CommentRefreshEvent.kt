/*
 * A separate LiveEvent type with the same single CommentBase field as CommentEvent.
 */
package app.events

import com.talribex.community.service.model.CommentBase
import com.jeremyliao.liveeventbus.core.LiveEvent

class CommentRefreshEvent(val comment: CommentBase) : LiveEvent
