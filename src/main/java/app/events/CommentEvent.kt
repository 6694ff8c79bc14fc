/*
 * A LiveEvent payload that carries one CommentBase object to its observers.
 */
package app.events

import com.talribex.community.service.model.CommentBase
import com.jeremyliao.liveeventbus.core.LiveEvent

class CommentEvent(val comment: CommentBase): LiveEvent
