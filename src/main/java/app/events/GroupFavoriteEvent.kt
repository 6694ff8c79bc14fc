/*
 * A LiveEvent that pairs an integer group id with a favorite flag.
 */
package app.events

import com.jeremyliao.liveeventbus.core.LiveEvent

class GroupFavoriteEvent(val groupId: Int, val favorite: Boolean): LiveEvent
