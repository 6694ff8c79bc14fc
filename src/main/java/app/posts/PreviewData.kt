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
 * Fixed sample posts. Every field is constant except createTime, which is the moment each value is
 * first read.
 */
object PreviewData {
    /**
     * Shared by all timeline samples, so they hold the same user instance.
     */
    private val currentUser: SimpleUser by lazy {
        SimpleUser(0, "用户名", null, null)
    }

    /**
     * Same id and name as currentUser, typed for PostDetail.
     */
    private val detailUser: PostDetailUser by lazy {
        PostDetailUser(0, "用户名", null, null, true)
    }

    /**
     * Shared by every sample. The id is empty.
     */
    private val torratixInfo: PostTorratixInfo by lazy {
        PostTorratixInfo(
            id = "",
            name = "社区名",
            logo = Uri.parse("https://img.app.example/community/ab7229e2-dacb-495f-93c0-a6c1284a07d6.jpg"),
            read = false,
            join = true,
            views = 0
        )
    }

    /**
     * One timeline per post type. Only type-linked fields differ between them.
     */
    object PostTimelinePreview {
        val textTimeline: PostTimeline by lazy {
            PostTimeline(
                title = "标题",
                type = PostType.TEXT,
                plain = "",
                docs = emptyList(),
                redirect = null,
                thumb = null,
                vote = VoteDirection.NONE,
                voteSum = 0,
                createTime = Date(),
                user = currentUser,
                torratix = torratixInfo,
                summary = "帖子描述",
                anonymous = false,
                likes = null,
                status = PostStatus.NORMAL,
                liked = null,
                visibility = PostVisibility.PUBLIC
            )
        }

        /**
         * Only sample with a redirect.
         */
        val linkTimeline: PostTimeline by lazy {
            PostTimeline(
                title = "标题",
                type = PostType.LINK,
                plain = "",
                docs = emptyList(),
                redirect = Uri.parse("https://www.app.example"),
                thumb = null,
                vote = VoteDirection.NONE,
                voteSum = 0,
                createTime = Date(),
                user = currentUser,
                torratix = torratixInfo,
                summary = "帖子描述",
                anonymous = false,
                likes = null,
                status = PostStatus.NORMAL,
                liked = null,
                visibility = PostVisibility.PUBLIC
            )
        }

        /**
         * Holds one 200x200 image and no summary.
         */
        val imageTimeline: PostTimeline by lazy {
            PostTimeline(
                title = "标题",
                type = PostType.IMAGE,
                plain = "",
                docs = listOf(
                    DomoImage(
                        Uri.parse("https://www.app.example/_next/static/media/do-what-makes-people-like@2x.ec393c79.png"),
                        200,
                        200
                    )
                ),
                redirect = null,
                thumb = null,
                vote = VoteDirection.NONE,
                voteSum = 0,
                createTime = Date(),
                user = currentUser,
                torratix = torratixInfo,
                summary = null,
                anonymous = false,
                likes = null,
                status = PostStatus.NORMAL,
                liked = null,
                visibility = PostVisibility.PUBLIC
            )
        }
    }

    /**
     * Detail counterparts of the timeline samples, using detailUser.
     */
    object PostDetailPreview {
        /**
         * Only detail sample with markdown.
         */
        val textPost: PostDetail by lazy {
            PostDetail(
                title = "标题",
                type = PostType.TEXT,
                plain = "",
                docs = emptyList(),
                redirect = null,
                thumb = null,
                vote = VoteDirection.NONE,
                voteSum = 0,
                createTime = Date(),
                user = detailUser,
                torratix = torratixInfo,
                summary = "帖子描述",
                anonymous = false,
                likes = null,
                markdown = "# Hello World",
                status = PostStatus.NORMAL,
                liked = null,
                visibility = PostVisibility.PUBLIC
            )
        }

        /**
         * Carries a redirect and no markdown.
         */
        val linkPost: PostDetail by lazy {
            PostDetail(
                title = "标题",
                type = PostType.LINK,
                plain = "",
                docs = emptyList(),
                redirect = Uri.parse("https://www.app.example"),
                thumb = null,
                vote = VoteDirection.NONE,
                voteSum = 0,
                createTime = Date(),
                user = detailUser,
                torratix = torratixInfo,
                summary = "帖子描述",
                anonymous = false,
                likes = null,
                markdown = null,
                status = PostStatus.NORMAL,
                liked = null,
                visibility = PostVisibility.PUBLIC
            )
        }

        /**
         * Unlike imageTimeline, docs is empty here.
         */
        val imagePost: PostDetail by lazy {
            PostDetail(
                title = "标题",
                type = PostType.IMAGE,
                plain = "",
                docs = emptyList(),
                redirect = null,
                thumb = null,
                vote = VoteDirection.NONE,
                voteSum = 0,
                createTime = Date(),
                user = detailUser,
                torratix = torratixInfo,
                summary = null,
                anonymous = false,
                likes = null,
                markdown = null,
                status = PostStatus.NORMAL,
                liked = null,
                visibility = PostVisibility.PUBLIC
            )
        }
    }
}
