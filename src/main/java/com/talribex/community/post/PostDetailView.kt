/*
 * Renders a post's detail body by choosing a content slot and handing it to
 * PostTimelineViewWrapper. The slot starts empty. When the post has generateInfo and its torratix
 * id is in DimoCommunity.instance.allHosts, a pending or running status shows a progress view, a
 * completed one falls back to normal rendering, and any other status keeps the empty slot.
 * Otherwise normal rendering picks images, a link preview or markdown text by postType. Every slot
 * assignment happens in the same composition pass, before the wrapper is called.
 */
package com.talribex.community.post

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.viewinterop.AndroidViewBinding
import android.text.method.LinkMovementMethod
import com.talribex.community.DimoCommunity
import com.talribex.community.databinding.PostDetailTextPostContentViewBinding
import com.talribex.community.model.PostType
import com.talribex.community.service.model.VelmeZaGenerateStatusOut
import com.talribex.community.service.model.PostDetail
import com.talribex.community.web.DomoWebActivity
import app.linkpreview.LinkPreviewView
import app.post.timeline.VelmeZaGenerateStatusNoCompletionView
import app.post.timeline.PostDetailComposables
import app.posts.PreviewData
import app.posts.applyRichTextDefaults
import io.noties.markwon.Markwon

@Composable
fun PostDetailView(
    detail: PostDetail?,
    markwon: Markwon,
    listener: PostTimelineListener?,
    modifier: Modifier = Modifier
) {
    // A plain local var, not Compose state: the branches below overwrite it synchronously, so the
    // wrapper call must stay last to receive the final value.
    var slot: (@Composable ColumnScope.() -> Unit) = PostDetailComposables.emptyContent

    // 封装正常内容的渲染逻辑
    val renderNormalPost = @Composable {
        // A null detail also gives a null type and lands in the image branch, which copes with it
        // through safe calls and an empty image list.
        when (detail?.postType) {
            PostType.IMAGE, null -> {
                val images = detail?.images ?: emptyList()
                val displaySize = ImagesPlayerView.computeDisplaySize(images)
                // Converting to Float avoids integer division: a 1080 by 1350 size gives 0.8,
                // making the view 1.25 times as tall as it is wide, where Int division would give
                // 0.
                val ratio = displaySize.first.toFloat() / displaySize.second
                slot = {
                    if (!detail?.images.isNullOrEmpty()) {
                        // The factory creates the view once, while update re-binds the post and
                        // listener on each recomposition; AI-param taps are forwarded with post
                        // id, image index and torratix id.
                        AndroidView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(ratio)
                                .padding(top = 12.dp),
                            factory = { ImagesPlayerView(it) },
                            update = { view ->
                                view.setData(detail, listener) { postId, index, torratixId ->
                                    listener?.onClickAIParams(postId, index, torratixId)
                                }
                            }
                        )
                    }
                }
            }

            PostType.LINK -> {
                // This branch is reached only when postType is non-null, which through the safe
                // call means detail is non-null, so the assertion holds.
                val item = detail!!
                slot = {
                    val context = LocalContext.current
                    LinkPreviewView(
                        url = item.link,
                        modifier = Modifier
                            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 12.dp)
                            .clickable {
                                // Tapping the preview opens the link as a string in
                                // DomoWebActivity, using the context captured from LocalContext.
                                context.startActivity(DomoWebActivity.createIntent(context, item.link.toString()))
                            }
                    )
                }
            }

            PostType.TEXT -> {
                val item = detail!!
                // 内容随 markdown 文本变化而重建
                slot = remember<@Composable ColumnScope.() -> Unit>(item.markdownContent) {
                    {
                        // Null or empty markdown leaves the slot blank, so only the wrapper's own
                        // parts show.
                        if (!item.markdownContent.isNullOrEmpty()) {
                            AndroidViewBinding(factory = PostDetailTextPostContentViewBinding::inflate) {
                                this.root.apply {
                                    // Without LinkMovementMethod, links that Markwon renders into
                                    // the TextView would not respond to taps.
                                    movementMethod = LinkMovementMethod()
                                    markwon.setMarkdown(this, item.markdownContent)
                                }
                            }
                        }
                    }
                }
            }

            else -> {}
        }
    }

    // 判断该 torratix 是否在列表中且帖子带有生成信息
    val torratixId = detail?.torratix?.id
    val generateInfo = detail?.generateInfo

    if (DimoCommunity.instance.allHosts.contains(torratixId) && generateInfo != null) {
        // Statuses other than PENDING, RUNNING and COMPLETION leave slot as emptyContent; the
        // in-progress view has a fixed 231dp height whatever the images are.
        when (generateInfo.status) {
            VelmeZaGenerateStatusOut.PENDING,
            VelmeZaGenerateStatusOut.RUNNING -> {
                // 生成中样式
                slot = {
                    VelmeZaGenerateStatusNoCompletionView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(231.dp),
                        info = generateInfo
                    )
                }
            }

            VelmeZaGenerateStatusOut.COMPLETION -> {
                // COMPLETION 使用普通样式
                renderNormalPost()

            }

            else -> {}
        }
    } else {
        // 不在列表中或无生成信息，按普通样式
        renderNormalPost()
    }

    // 显示内容
    PostTimelineViewWrapper(
        post = detail,
        detail = true,
        listener = listener,
        false,
        true,
        false,
        modifier = modifier,
        content = slot,
    )
}

@Preview
@Composable
fun PreviewPostDetailView() {
    val context = LocalContext.current
    // The lazy delegate builds Markwon with the rich text defaults on its first read, in the
    // PostDetailView call below.
    val markwon by lazy { Markwon.builder(context).applyRichTextDefaults(context).build() }
    // Previews the image branch with sample data and a null listener, so AI-param taps reach no
    // handler.
    PostDetailView(
        PreviewData.PostDetailPreview.imagePost,
        markwon = markwon,
        listener = null
    )
}
