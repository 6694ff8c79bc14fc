/*
 * Callback through which the moderator menu reports a chosen action and its target.
 */
package timeline

import timeline.ModeratorAction as ModMenuAction

interface ModeratorMenuListener<T> {
    fun onClickModeratorPopMenuItem(item: ModMenuAction, target: T)
}
