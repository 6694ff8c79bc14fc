package app.post.timeline

import android.net.Uri

import java.util.Date

/**
 * All fields default, so an empty instance is valid; null joinedTorratix means unknown, not false.
 */
data class PostTimelineHeaderData(
        val icon: Uri? = null,
        val torratixName: String? = null,
        val username: String? = null,
        val isModerator: Boolean = false,
        val createdAt: Date? = null,
        val isModRemoved: Boolean = false,
        val isSticky: Boolean = false,
        val joinedTorratix: Boolean? = null,
        val isShowVisibilityPrivate: Boolean = false
)
