/*
 * Declares a single binding contract taking a nullable post, a listener and a boolean flag.
 */
package app.post.timeline

import com.talribex.community.post.PostTimelineListener
import com.talribex.community.service.model.PostTimelineBase

/**
 * 数据绑定
 */
interface PostTimelineBinder {
    fun bind(post: PostTimelineBase?, listener: PostTimelineListener, showDomoPrefix: Boolean)
}
