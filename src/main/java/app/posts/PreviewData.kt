/*
 * Supplies fixed sample users, a community info value, and posts in both a timeline shape and a
 * detail shape. Each value is built lazily on first read and then reused. The timeline samples
 * share currentUser and torratixInfo, while the detail samples share the private detailUser and
 * the same torratixInfo, so reading any post also builds those shared values. Each shape has one
 * text, one link and one image variant; they differ only in postType, link, images, description
 * and, for details, markdownContent.
 */
package app.posts

import android.net.Uri
import com.talribex.community.model.PostType
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.PostDetail
import com.talribex.community.service.model.PostDetailUser
import com.talribex.community.service.model.PostStatus
import com.talribex.community.service.model.PostTorratixInfo
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.service.model.SimpleUser
import com.talribex.community.service.model.VoteDirection
import java.util.Date

/**
 * Fixed sample posts. Every field is constant except publishAt, which is the moment each value is
 * first read.
 */
object PreviewData {
    /**
     * Shared author of all three timeline samples, with id 0 and the last two arguments null.
     */
    val currentUser: SimpleUser by lazy {
        SimpleUser(0, "用户名", null, null)
    }

    /**
     * Private author for the detail samples; it takes the same id and name as currentUser, plus
     * one extra Boolean set to true.
     */
    private val detailUser: PostDetailUser by lazy {
        PostDetailUser(0, "用户名", null, null, true)
    }

    /**
     * Community attached to every sample post; its icon URI is parsed once, when this value is
     * first read.
     */
    val torratixInfo: PostTorratixInfo by lazy {
        PostTorratixInfo(
            id = "",
            name = "社区名",
            icon = Uri.parse("https://img.app.example/community/ab7229e2-dacb-495f-93c0-a6c1284a07d6.jpg"),
            isModerator = false,
            joined = true,
            topicRaw = 0
        )
    }

    /**
     * This nested object is initialised on first access, and each property inside it is lazy too,
     * so touching one sample does not build the others.
     */
    object PostTimelinePreview {
        /**
         * Text sample: no images and no link, a description, zero votes and comments, and
         * VoteDirection.NONE.
         */
        val textTimeline: PostTimeline by lazy {
            PostTimeline(
                title = "标题",
                postType = PostType.TEXT,
                postId = "",
                images = emptyList(),
                link = null,
                voteDirection = VoteDirection.NONE,
                comments = 0,
                vote = 0,
                publishAt = Date(),
                user = currentUser,
                torratix = torratixInfo,
                description = "帖子描述",
                postStatus = PostStatus.NORMAL,
                visibility = PostVisibility.PUBLIC,
                isSticky = false,
                modStatus = null,
                extra = null,
                generateInfo = null,
                video = null
            )
        }

        /**
         * Same as textTimeline except for postType LINK and a parsed link URI; the description
         * stays set.
         */
        val linkTimeline: PostTimeline by lazy {
            PostTimeline(
                title = "标题",
                postType = PostType.LINK,
                postId = "",
                images = emptyList(),
                link = Uri.parse("https://www.app.example"),
                voteDirection = VoteDirection.NONE,
                comments = 0,
                vote = 0,
                publishAt = Date(),
                user = currentUser,
                torratix = torratixInfo,
                description = "帖子描述",
                postStatus = PostStatus.NORMAL,
                visibility = PostVisibility.PUBLIC,
                isSticky = false,
                modStatus = null,
                extra = null,
                generateInfo = null,
                video = null
            )
        }

        /**
         * The only sample with a non-empty images list, which holds one DomoImage; unlike the text
         * and link samples, its description is null.
         */
        val imageTimeline: PostTimeline by lazy {
            PostTimeline(
                title = "标题",
                postType = PostType.IMAGE,
                postId = "",
                images = listOf(
                    DomoImage(
                        Uri.parse("https://www.app.example/_next/static/media/do-what-makes-people-like@2x.ec393c79.png"),
                        200,
                        200
                    )
                ),
                link = null,
                voteDirection = VoteDirection.NONE,
                comments = 0,
                vote = 0,
                publishAt = Date(),
                user = currentUser,
                torratix = torratixInfo,
                description = null,
                postStatus = PostStatus.NORMAL,
                visibility = PostVisibility.PUBLIC,
                isSticky = false,
                modStatus = null,
                extra = null,
                generateInfo = null,
                video = null
            )
        }
    }

    /**
     * Detail-shaped counterparts of the timeline samples; they use detailUser and add
     * markdownContent.
     */
    object PostDetailPreview {
        /**
         * The only detail sample with markdownContent, which is a single top-level Markdown
         * heading.
         */
        val textPost: PostDetail by lazy {
            PostDetail(
                title = "标题",
                postType = PostType.TEXT,
                postId = "",
                images = emptyList(),
                link = null,
                voteDirection = VoteDirection.NONE,
                comments = 0,
                vote = 0,
                publishAt = Date(),
                user = detailUser,
                torratix = torratixInfo,
                description = "帖子描述",
                markdownContent = "# Hello World",
                postStatus = PostStatus.NORMAL,
                visibility = PostVisibility.PUBLIC,
                isSticky = false,
                modStatus = null,
                extra = null,
                generateInfo = null,
                video = null
            )
        }

        /**
         * Link detail: link and description are set, and markdownContent is null.
         */
        val linkPost: PostDetail by lazy {
            PostDetail(
                title = "标题",
                postType = PostType.LINK,
                postId = "",
                images = emptyList(),
                link = Uri.parse("https://www.app.example"),
                voteDirection = VoteDirection.NONE,
                comments = 0,
                vote = 0,
                publishAt = Date(),
                user = detailUser,
                torratix = torratixInfo,
                description = "帖子描述",
                markdownContent = null,
                postStatus = PostStatus.NORMAL,
                visibility = PostVisibility.PUBLIC,
                isSticky = false,
                modStatus = null,
                extra = null,
                generateInfo = null,
                video = null
            )
        }

        /**
         * Image detail: postType is IMAGE, but unlike imageTimeline its images list is empty, and
         * both description and markdownContent are null.
         */
        val imagePost: PostDetail by lazy {
            PostDetail(
                title = "标题",
                postType = PostType.IMAGE,
                postId = "",
                images = emptyList(),
                link = null,
                voteDirection = VoteDirection.NONE,
                comments = 0,
                vote = 0,
                publishAt = Date(),
                user = detailUser,
                torratix = torratixInfo,
                description = null,
                markdownContent = null,
                postStatus = PostStatus.NORMAL,
                visibility = PostVisibility.PUBLIC,
                isSticky = false,
                modStatus = null,
                extra = null,
                generateInfo = null,
                video = null
            )
        }
    }
}
