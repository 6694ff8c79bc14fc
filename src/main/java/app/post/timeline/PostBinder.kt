package app.post.timeline

import app.cydetro.TagsMenuListener
import com.talribex.community.post.PostTimelineListener
import com.talribex.community.service.model.PostTimelineBase

/**
 * post and moderatorAlias may be null; both listeners are required.
 */
interface PostBinder {
    fun bind(
        post: PostTimelineBase?,
        moderatorAlias: String?,
        listener: PostTimelineListener,
        isModMode: Boolean,
        tagsMenuListener: TagsMenuListener,
    )
}
