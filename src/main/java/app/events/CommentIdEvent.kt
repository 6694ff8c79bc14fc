/*
 * A LiveEvent payload that carries only a comment's String identifier.
 */
package app.events

import com.jeremyliao.liveeventbus.core.LiveEvent

class CommentIdEvent(val commentId: String): LiveEvent
