package app.post.timeline

import android.net.Uri
import java.util.Date

/**
 * Carries no moderator, removal, highlight, alias or VIP flags, unlike TorratixTimelineHeaderData.
 */
data class ModPostTimelineHeaderData(
    val icon: Uri? = null,
    val torratixName: String? = null,
    val username: String? = null,
    val createdAt: Date? = null,
    val isSticky: Boolean = false,
    val isShowVisibilityPrivate: Boolean = false,
)
