/*
 * Renders a post's images as a swipeable pager with overlays, and opens a full-screen preview when
 * a page is tapped. ImagesPlayerViewV2 sizes the pager from the post's image list. With more than
 * one page it also shows a dot indicator, a "current/total" label and, for some posts, an
 * AI-params icon. That overlay shows on each new page and on each tap, then a timed effect hides
 * it. Each page is drawn by Pager, which finds its own position in the list and, on tap, builds a
 * PreviewOverlayPresenter and launches PreviewActivity with every image of the post.
 */
package com.talribex.community.post

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.talribex.community.DimoCommunity
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.domoUriPainter
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.photopicker.model.PreviewImage
import com.talribex.photopicker.preview.PreviewActivity
import kotlinx.coroutines.delay
import app.domo.image.saveImageUrlWithPermission
import app.domo.image.saveVideoUrlWithPermission
import app.post.preview.PreviewOverlayPresenter
import app.common.compose.clickable

/**
 * The modifier parameter goes to the HorizontalPager only, not the outer Box, so the overlays are
 * positioned against the Box that wraps the pager.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ImagesPlayerViewV2(
    modifier: Modifier = Modifier,
    base: PostTimelineBase?,
    menuListener: PostTimelineFooterView.PostBottomMenuListener?,
    onClickAIParams: (postId: String, userId: Int, torraTixId: String) -> Unit
) {
    // Holds the post read by the pager's page lambda; it is reassigned from base on every
    // composition below.
    val mPostTimelineBase = remember {
        mutableStateOf<PostTimelineBase?>(null)
    }
    val pageState = rememberPagerState()

    val currentPage = pageState.currentPage

    // Keyed on currentPage, so swiping to another page drops the old flag and starts again at
    // true, showing the overlay for the new page.
    val isIndicatorShow = remember(currentPage) {
        mutableStateOf(true)
    }

    // Hide the indicator after 8 seconds on the same page
    if (isIndicatorShow.value) {
        // This effect is in composition only while the flag is true. Once it sets false the effect
        // leaves, so a tap that sets the flag true again enters a fresh effect and restarts the
        // full delay.
        LaunchedEffect(currentPage) {
            delay(ImagesPlayerView.INDICATORS_HIDE_DURATION)
            isIndicatorShow.value = false
        }
    }

    mPostTimelineBase.value = base
    // A null post or a null image list gives zero pages, so the pager is empty and the overlay
    // below is skipped.
    val pageSize = mPostTimelineBase.value?.images?.size ?: 0
    Box(
        modifier = Modifier
    ) {
        HorizontalPager(
            count = pageSize,
            modifier = modifier,
            state = pageState
        ) { pageIdx ->
            val domoImage = mPostTimelineBase.value?.images?.getOrNull(pageIdx)
            // getOrNull returns null for an index past the list, and Pager still renders with a
            // null image. Its onClick re-shows the indicator on any tap.
            Pager(
                domoImage,
                menuListener,
                mPostTimelineBase.value,
                onClick = {
                    isIndicatorShow.value = true
                })
        }

        // Single-image posts get no dots, label or AI-params icon. With two or more images, all of
        // them follow the same show/hide flag.
        if (pageSize > 1 && isIndicatorShow.value) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                colorResource(id = R.color.indicators_bg_end_color),
                                colorResource(id = R.color.indicators_bg_start_color)
                            )
                        )
                    )
                    .padding(
                        top = 28.dp,
                        bottom = 12.dp,
                    )
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.Center,
            ) {
                HorizontalPagerIndicator(
                    pageState,
                    pageCount = pageSize,
                    activeColor = Color.White,
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 16.dp, end = 16.dp)
            ) {
                // currentPage is zero-based, so on the first of three images the label reads
                // "1/3". A null image list gives null, and the Text shows an empty string.
                val pageTxt = base?.images?.let { images ->
                    "${pageState.currentPage + 1}/${images.size}"
                }
                Text(
                    text = pageTxt ?: "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(color = colorResource(id = R.color.images_player_indicators_text_bg))
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )

                // The AI-params icon only shows when the post's torratix id is in the host list.
                if (base?.torratix?.id in DimoCommunity.getInstance().hostList) {
                    Image(
                        painter = painterResource(id = R.drawable.image_player_ai_params_icon),
                        contentDescription = "",
                        modifier = Modifier.size(21.dp).clickable(rippleEnabled = false, onClick = {
                            base?.apply {
                                // Reads the composition's base rather than the state holder; both
                                // hold the same value here because the holder is reassigned from
                                // base on each composition.
                                onClickAIParams(postId, user.uid, torratix!!.id)
                            }
                        })
                    )
                }
            }
        }
    }
}

/**
 * Draws one image page. base supplies the full image list, so the page can find its own index and
 * the preview can show every image.
 */
@Composable
fun Pager(
    domoImage: DomoImage?,
    menuListener: PostTimelineFooterView.PostBottomMenuListener?,
    base: PostTimelineBase?,
    onClick: () -> Unit
) {
    // The tap handler below sits in pointerInput, which restarts only when its keys change. It reads the post
    // through this state holder so it sees the latest base, not the one from first composition.
    val mPostTimelineBase = remember {
        mutableStateOf<PostTimelineBase?>(null)
    }
    val mPageIndex = remember {
        mutableStateOf(0)
    }
    mPostTimelineBase.value = base
    if (domoImage != null) {
        val images = mPostTimelineBase.value?.images ?: listOf()
        // indexOf compares by equality and returns the first match, so two equal images both get
        // the first index, and an image missing from the list gives -1. When domoImage is null the
        // index keeps its earlier value, starting at 0.
        mPageIndex.value = images.indexOf(domoImage)
    }
    val context = LocalContext.current

    Box(
        modifier = Modifier
    ) {
        // A null domoImage passes a null URL to the painter.
        val painter = domoUriPainter(domoImage?.url)

        Image(
            painter = painter,
            contentDescription = "",
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.domo_loading_color))
                .pointerInput(base, menuListener, onClick) {
                    // onClick runs before the null checks below. So even without a post or a menu
                    // listener a tap re-shows the indicator, though no preview opens.
                    detectTapGestures(
                        onTap = {
                            onClick()
                            val previewListener = object : PreviewOverlayPresenter.PreviewListener {
                                // Looks the image up by the preview's position in the latest post
                                // held in state; an out-of-range position saves nothing.
                                override fun onSaveImage(activity: AppCompatActivity, position: Int) {
                                    mPostTimelineBase.value?.images?.getOrNull(position)?.apply {
                                        activity.saveImageUrlWithPermission(url)
                                    }
                                }

                                // Uses the post's video URL whatever the position; nothing is
                                // saved if the post has no video or no video URL.
                                override fun onSaveVideo(activity: AppCompatActivity, position: Int) {
                                    base?.video?.url?.let {
                                        activity.saveVideoUrlWithPermission(it)
                                    }
                                }

                            }
                            val presenter = PreviewOverlayPresenter(
                                base ?: return@detectTapGestures,
                                menuListener ?: return@detectTapGestures,
                                mPageIndex.value
                            )
                            presenter.setListener(previewListener)

                            val previewImages = mPostTimelineBase.value?.images?.map {
                                // Each entry's id is the image's hash code as text and its uri is
                                // the image URL. Entries stay in list order, so preview positions
                                // match pager indices.
                                PreviewImage(
                                    id = it.hashCode().toString(),
                                    uri = it.url
                                )
                            } ?: listOf()

                            val previewIntent =
                                PreviewActivity.createIntent(
                                    context,
                                    PreviewActivity.Params(
                                        previewImages,
                                        InputLimits.MAX_IMAGE_COUNT,
                                        currentIndex = mPageIndex.value
                                    ),
                                    presenter
                                )
                            context.startActivity(previewIntent)
                        }
                    )
                }
        )

        // Long pictures get a bordered tip label over the image's top-left corner.
        if (domoImage?.isLongPicture() == true) {
            Text(
                text = stringResource(id = R.string.domo_long_picture),
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .border(BorderStroke(1.dp, colorResource(id = R.color.domo_long_picture_tip_stroke_color)))
                    .background(colorResource(id = R.color.domo_long_picture_tip_bg))
                    .padding(
                        horizontal = 8.dp,
                        vertical = 2.dp
                    ),
                color = Color.White,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
@Preview
fun PreviewImagesPlayerViewV2() {
    // With a null post the pager has zero pages and no overlay is drawn.
    ImagesPlayerViewV2(base = null, menuListener = null, onClickAIParams = { _, _, _ ->

    })
}

@Composable
@Preview
fun PreviewPager() {
    val uri =
        Uri.parse("https://p1-jj.byteimg.com/tos-cn-i-t2oaga2asx/gold-user-assets/2019/4/24/16a4d54fe322f2f2~tplv-t2oaga2asx-zoom-mark-crop-v2:0:0:160:224.awebp")
    // With no post and no menu listener, a tap here only calls the empty onClick and opens no
    // preview.
    Pager(DomoImage(uri, 100, 100), null, null) {}
}
