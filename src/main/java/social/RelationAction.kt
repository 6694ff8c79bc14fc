/*
 * Relation actions, each mapped to a localized string by label.
 */
package social

import android.content.Context
import com.talribex.community.R

enum class RelationAction {
    // 取关
    UNFOLLOW,

    // 删好友
    DELETE_FRIEND;

    fun label(context: Context): String {
        // This when is exhaustive, so a new constant will not compile until it has its own branch
        // here.
        return when (this) {
            UNFOLLOW -> context.getString(R.string.domo_unfollow)
            DELETE_FRIEND -> context.getString(R.string.domo_delete_friend)
        }
    }
}
