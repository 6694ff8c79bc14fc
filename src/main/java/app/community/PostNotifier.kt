/*
 * Remembers the most recently announced post and sends an in-app local broadcast with a fixed
 * action string for each newly announced post.
 */
package app.community

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talribex.community.service.model.PostTimeline

object PostNotifier {

    var latestPost: PostTimeline? = null
        private set
    fun announce(post: PostTimeline, context: Context) {
        // Announcing the same post id twice in a row sends only one broadcast.
        if (latestPost?.postId == post.postId) return
        latestPost = post
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        val intent = Intent().apply {
            action = "cool.domo.new.post.created"
        }
        localBroadcastManager.sendBroadcast(intent)
    }
}
