package app.community

import android.content.Context

/** The communities the user posted to lately, newest first, kept across starts. */
class RecentlyPostedCache(context: Context) : RecentIdsCache(context, "recently_posted_torratix") {
    fun recordPost(id: String) = record(id)
}
