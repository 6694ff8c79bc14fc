/*
 * A LiveEvent that carries a tag name, which is allowed to be null.
 */
package app.events

import com.jeremyliao.liveeventbus.core.LiveEvent

class TagEvent(val tagName: String?) : LiveEvent
