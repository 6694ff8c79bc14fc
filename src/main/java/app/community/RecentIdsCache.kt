/*
 * Keeps a capped, newest-first list of ids as one comma-joined string per key in a private
 * preferences file; subclasses add ids through record, and callers read them through recentIds.
 */
package app.community

import android.content.Context

/** A short list of ids, newest first, without repeats, stored in the app's preferences. */
open class RecentIdsCache(context: Context, private val key: String) {
    private val preferences = context.getSharedPreferences("community_recent_ids", Context.MODE_PRIVATE)

    fun recentIds(): List<String> =
        preferences.getString(key, null)?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()

    protected fun record(id: String) {
        // For example, recording a onto [b, a] gives [a, b].
        val ids = (listOf(id) + recentIds().filter { it != id }).take(MAX_IDS)
        preferences.edit().putString(key, ids.joinToString(",")).apply()
    }

    fun clear() {
        preferences.edit().remove(key).apply()
    }

    companion object {
        const val MAX_IDS = 10
    }
}
