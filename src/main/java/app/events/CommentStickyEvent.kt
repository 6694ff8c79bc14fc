/*
 * A LiveEvent that pairs a comment id with a sticky flag.
 */
package app.events

import com.jeremyliao.liveeventbus.core.LiveEvent

class CommentStickyEvent(val commentId: String, val isSticky: Boolean): LiveEvent
