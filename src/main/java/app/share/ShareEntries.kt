/*
 * Builds the share payloads and links for posts, AI models, torratix communities and user
 * profiles. Each share-entry extension returns a ShareEntryProvider whose createEntry reads the
 * receiver and a Context only when it is called, and produces the ShareWebPageEntry that
 * ShareLauncher sends. The post, torratix and profile links each add a fixed path segment and an
 * id to DimoCommunity.shared.wwwBaseUri. postShareUri and userProfileUri return bare links with no
 * entry around them.
 */
package app.share

import android.content.Context
import android.net.Uri
import app.posts.addTorratixPrefix
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.model.PostType
import com.talribex.community.service.model.PostShareImage
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.SimpleAIModel
import com.talribex.community.service.model.TorratixBase
import com.talribex.community.service.model.UserProfileOut
import com.talribex.community.service.model.smallIconURL
import com.talribex.community.toTimelineUri

/**
 * The provider keeps a reference to the post, so the post's fields are read at createEntry time,
 * not when the provider is made. The link is <wwwBaseUri>/post/<postId>, and appendPath encodes
 * the id as a single path segment.
 */
fun PostTimelineBase.postShareEntry(): ShareEntryProvider {
    return object : ShareEntryProvider {
        override fun createEntry(context: Context): ShareWebPageEntry {
            val postUri = DimoCommunity.shared.wwwBaseUri.buildUpon()
                .appendPath("post")
                .appendPath(postId)
                .build()
            // The description is formatted from the torratix's community name.
            val description = context.getString(R.string.share_post_description_format, this@postShareEntry.torratix.name.addTorratixPrefix())
            // Only IMAGE and TEXT posts try their own image as the thumbnail. Every other post
            // type gets the app icon.
            when (this@postShareEntry.postType) {
                PostType.IMAGE, PostType.TEXT -> {
                    // A null images list, an empty list or a null url ends the chain with null.
                    // For example, a TEXT post with no images falls through to the app-icon branch
                    // below.
                    val postImageSrc = this@postShareEntry.images?.firstOrNull()?.url?.toTimelineUri()
                    if (postImageSrc != null) {
                        return ShareWebPageEntry(
                            url = postUri,
                            title = this@postShareEntry.title,
                            description = description,
                            thumbnailImage = ShareImage(postImageSrc)
                        )
                    }
                    else {
                        return ShareWebPageEntry(
                            url = postUri,
                            title = this@postShareEntry.title,
                            description = description,
                            thumbnailImage = ShareImage(R.drawable.share_app_icon)
                        )
                    }
                }

                else -> {
                    return ShareWebPageEntry(
                        url = postUri,
                        title = this@postShareEntry.title,
                        description = description,
                        thumbnailImage = ShareImage(R.drawable.share_app_icon)
                    )
                }
            }
        }
    }
}

/**
 * Unlike the other entries, the link, title and description come ready-made from shareInfo. If
 * shareInfo or any one of these fields is null, that value becomes an empty string. The thumbnail
 * is the model's imageUrl, wrapped by whichever ShareImage constructor its type selects.
 */
fun SimpleAIModel.aiModelShareEntry(): ShareEntryProvider {
    return object : ShareEntryProvider {
        override fun createEntry(context: Context): ShareWebPageEntry {
            return ShareWebPageEntry(
                url = Uri.parse(this@aiModelShareEntry.shareInfo?.url ?: ""),
                title = this@aiModelShareEntry.shareInfo?.title ?: "",
                description = this@aiModelShareEntry.shareInfo?.description ?: "",
                thumbnailImage = ShareImage(this@aiModelShareEntry.imageUrl),
            )
        }
    }
}

/**
 * The torratix link is wwwBaseUri/d/<id>, and the title is formatted from the community name.
 */
fun TorratixBase.torratixShareEntry(): ShareEntryProvider {
    return object : ShareEntryProvider {
        override fun createEntry(context: Context): ShareWebPageEntry {
            val torratixUri = DimoCommunity.shared.wwwBaseUri.buildUpon()
                .appendPath("d")
                .appendPath(id)
                .build()
            // The torratix's description is passed through unchanged below; only the title goes
            // through the format string.
            val heading = context.getString(R.string.share_torratix_title_format, this@torratixShareEntry.name.addTorratixPrefix())
            // The thumbnail comes from the torratix's small icon URL.
            val thumbnail = ShareImage(smallIconURL())
            return ShareWebPageEntry(
                url = torratixUri,
                title = heading,
                description = this@torratixShareEntry.description,
                thumbnailImage = thumbnail
            )
        }
    }
}

/**
 * Uses the same <wwwBaseUri>/post/<postId> shape as the postShareEntry link, so for the same id
 * both point at one page.
 */
fun PostShareImage.postShareUri(): Uri {
    return DimoCommunity.shared.wwwBaseUri.buildUpon()
        .appendPath("post")
        .appendPath(postId)
        .build()
}

/**
 * Builds the profile link <wwwBaseUri>/u/<uid>. The uid goes through toString, so uid 42 gives
 * .../u/42.
 */
fun UserProfileOut.userProfileUri(): Uri {
    return DimoCommunity.shared.wwwBaseUri.buildUpon()
        .appendPath("u")
        .appendPath(uid.toString())
        .build()
}
