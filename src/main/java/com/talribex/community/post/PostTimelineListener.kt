package com.talribex.community.post

import app.post.timeline.PostFooterListener
import com.talribex.community.model.PostType
import com.talribex.community.service.model.AIRecTrace

/**
 * Everything a post in a timeline reports: the footer's votes, comments, share and mod menu, the
 * join, more and visibility buttons, a tap on the post, on an image's AI parameters, and the
 * post being seen.
 */
interface PostTimelineListener : PostTimelineFooterView.PostBottomMenuListener, PostFooterListener {
    fun onClickPostTimeline(postId: String, postType: PostType, trace: AIRecTrace?)

    fun onClickAIParams(postId: String, index: Int, torratixId: String)

    fun onPostExposure(postId: String, postType: PostType, trace: AIRecTrace?)
}
