/*
 * Holds a timeline header's display data. Every field defaults to null or false, so an empty
 * instance has no icon, names or date and all flags off.
 */
package app.post.timeline

import android.net.Uri
import java.util.Date

data class TorratixTimelineHeaderData(
    val icon: Uri? = null,
    val torratixName: String? = null,
    val username: String? = null,
    val isModerator: Boolean = false,
    val createdAt: Date? = null,
    val isModRemoved: Boolean = false,
    val isSticky: Boolean = false,
    val isUsernameHighlight: Boolean = false,
    val moderatorAlias: String? = null,
    val isVip: Boolean = false,
    val isShowVisibilityPrivate: Boolean = false,
)
