/*
 * A LiveEvent payload that carries only a post's String identifier.
 */
package app.events

import com.jeremyliao.liveeventbus.core.LiveEvent

class PostIdEvent(val postId: String): LiveEvent
