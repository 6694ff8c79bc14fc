package app.community

import android.content.Context

/** The communities the user opened lately, newest first, kept across starts. */
class RecentlyVisitedCache(context: Context) : RecentIdsCache(context, "recently_visited_torratix") {
    fun recordVisit(id: String) = record(id)
}
