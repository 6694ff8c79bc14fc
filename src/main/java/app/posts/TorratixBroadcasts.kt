/*
 * Holds action names and extra keys for broadcasts that stay inside the app, and sends two kinds
 * through LocalBroadcastManager. Receivers registered for these actions learn when the allowed
 * post types or join state of torratix entries change. Receivers must read the extras with the
 * keys and types used here: string lists, integer lists and a JoinAction value.
 */
package app.posts

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talribex.community.service.model.JoinAction

object TorratixBroadcasts {
    /**
     * 用户订阅广场发生改变的广播
     */
    const val subdomosDidChangeAction = "cool.domo.user.center.user.subdomos.did.change"

    /**
     * 某个广场信息发生改变的广播
     */
    const val torratixInfoChangeAction = "cool.domo.user.center.torratix.info.did.change"

    /**
     * 广场支持的帖子改变
     */
    const val allowPostTypesChangeAction = "cool.domo.user.center.torratix.allow.post.types.change"

    /**
     * VIP页面内容已读广播
     */
    const val vipPageReadChangeAction = "cool.domo.vip.page.read.change"

    /**
     * 发帖成功后发送的广播
     */
    const val newPostCreatedAction = "cool.domo.new.post.created"

    /**
     * Receivers read ids as a string list from this key, the JoinAction from the next and allowed
     * types as an integer list from the last.
     */
    const val torratixIdExtra = "extra_torratix_id"
    const val joinActionExtra = "extra_torratix_join_action"
    const val allowPostTypesExtra = "extra_torratix_allow_post_types"

    /**
     * Only the type list goes into the intent, under allowPostTypesExtra, and the action is always
     * allowPostTypesChangeAction; torratixId is not written.
     */
    fun sendAllowPostTypesChange(context: Context, torratixId: String, isAllowPostTypes: ArrayList<Int>) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent().apply {
            putIntegerArrayListExtra(allowPostTypesExtra, isAllowPostTypes)
            action = allowPostTypesChangeAction
        })
    }

    /**
     * The caller chooses the action, so one method serves any action string. The id list and
     * JoinAction go under torratixIdExtra and joinActionExtra. The broadcast stays inside this
     * process.
     */
    fun sendJoinAction(context: Context, action: String, torratixId: ArrayList<String>, joinAction: JoinAction) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent().apply {
            putStringArrayListExtra(torratixIdExtra, torratixId)
            putExtra(joinActionExtra, joinAction)
            this.action = action
        })
    }
}
