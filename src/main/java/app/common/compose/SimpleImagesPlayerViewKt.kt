/*
 * Shows a list of images in a horizontal pager, with a page indicator strip and an "n/total"
 * counter laid over it. These overlays hide after eight seconds on the same page. Tapping an image
 * opens the Mojito full-screen viewer, set up by ViewerConfigurer with every image url, starting
 * at the tapped image's position. When the viewer finishes, ImageViewerListener runs a callback
 * that sets the shared tipsVisible state back to true, so the overlays return and the hide timer
 * starts again.
 */
package app.common.compose

import android.view.View
import androidx.annotation.ColorRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.talribex.community.R
import com.talribex.community.domoUriPainter
import com.talribex.community.service.model.DomoImage
import kotlinx.coroutines.delay
import net.lanrorel.mojito.Mojito
import net.lanrorel.mojito.MojitoBuilder
import net.lanrorel.mojito.MojitoView
import net.lanrorel.mojito.interfaces.FragmentCoverLoader
import net.lanrorel.mojito.interfaces.IProgress
import net.lanrorel.mojito.interfaces.InstanceLoader
import net.lanrorel.mojito.interfaces.OnMojitoListener
import net.lanrorel.mojito.loader.DefaultFragmentCover
import net.lanrorel.mojito.loader.DefaultProgress

/**
 * When scale is null, each PagerItem picks its own content scale from the image count. The color
 * is a color resource id drawn behind every image.
 */
@Composable
fun SimpleImagesPlayerView(
    modifier: Modifier = Modifier,
    images: List<DomoImage>,
    scale: ContentScale? = null,
    @ColorRes color: Int = R.color.domo_loading_color
) {
    val pagerState = rememberPagerState()

    // Keyed on the current page, so every page change creates a fresh state starting at true.
    // Swiping to another page therefore brings the hidden overlays back.
    val tipsVisible = remember(pagerState.currentPage) {
        mutableStateOf(true)
    }

    // Hide the page indicators after staying on the same page for a while.
    if (tipsVisible.value) {
        // The effect restarts whenever the page changes, and leaving a page before eight seconds
        // cancels the pending delay. Once tipsVisible turns false, this branch leaves composition
        // and no timer runs until a page change or a closed viewer sets it true again.
        LaunchedEffect(pagerState.currentPage) {
            delay(8_000)
            tipsVisible.value = false
        }
    }

    Box(contentAlignment = Alignment.TopStart, modifier = modifier) {
        // The page count follows the list size, so an empty list gives a pager with no pages. The
        // lambda then never runs.
        HorizontalPager(
            count = images.size,
            modifier = Modifier
                .fillMaxWidth(),
            state = pagerState,
        ) { page ->
            PagerItem(
                image = images.getOrNull(page),
                onViewerClose = {
                    tipsVisible.value = true
                },
                images = images,
                scale = scale,
                backgroundColor = color
            )
        }

        // Both overlays need at least two images, so a single image never shows the indicator
        // strip or the counter.
        if (images.size > 1 && tipsVisible.value) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(id = R.color.indicators_bg_end_color),
                            colorResource(id = R.color.indicators_bg_start_color)
                        )
                    )
                )
                .padding(start = 0.dp, end = 0.dp, top = 28.dp, bottom = 12.dp)
                .align(alignment = Alignment.BottomCenter),
                contentAlignment = Alignment.Center
            ) {
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    pageCount = images.size,
                    activeColor = Color.White
                )
            }

            // currentPage is zero-based. For example, the third of five pages shows "3/5".
            Text(
                text = "${pagerState.currentPage + 1}/${images.size}",
                modifier = Modifier
                    .padding(start = 0.dp, end = 16.dp, top = 16.dp, bottom = 0.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(colorResource(id = R.color.images_player_indicators_text_bg))
                    .padding(horizontal = 8.dp, vertical = 2.dp)
                    .align(alignment = Alignment.TopEnd),
                color = Color.White,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Draws one page and opens the viewer when it is tapped. The whole images list is passed in so the
 * viewer can page through all of them.
 */
@Composable
private fun PagerItem(
    image: DomoImage?,
    onViewerClose: () -> Unit,
    images: List<DomoImage>,
    scale: ContentScale? = null,
    @ColorRes backgroundColor: Int
) {
    // Remembered without a key, so the same state object lives across recompositions. It is handed
    // to the viewer config, which reads it only when a tap happens.
    val index = remember {
        mutableIntStateOf(0)
    }
    if (image != null) {
        // indexOf returns the first equal element. If two entries are equal, both pages resolve to
        // the earlier index. When image is null, the previous value is kept, starting from 0.
        index.intValue = images.indexOf(image)
    }

    val context = LocalContext.current

    Box(contentAlignment = Alignment.TopStart) {
        Image(
            painter = domoUriPainter(uri = image?.url),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorResource(id = backgroundColor))
                .clickable {
                    // The builder lambda runs inside Mojito.start. ViewerConfigurer copies the
                    // urls, start position and listener into it.
                    Mojito.start(context) {
                        ViewerConfigurer(
                            images = images,
                            pageIndex = index,
                            onViewerClose = onViewerClose
                        ).configure(this)
                    }
                },
            contentScale = scale ?: (if (images.size < 2) {
                ContentScale.Crop
            } else {
                ContentScale.Fit
            })
        )

        // The long-picture badge sits at the top-left corner, opposite the counter, which is
        // aligned top-end in the parent.
        if (image != null && image.isLongPicture()) {
            Text(
                text = stringResource(R.string.domo_long_picture),
                modifier = Modifier
                    .padding(start = 16.dp, end = 0.dp, top = 16.dp, bottom = 0.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .border(
                        BorderStroke(
                            1.dp,
                            colorResource(id = R.color.domo_long_picture_tip_stroke_color)
                        )
                    )
                    .background(colorResource(id = R.color.domo_long_picture_tip_bg))
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                color = Color.White,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Only the viewer-finished event does anything. Every other callback is empty.
 */
private class ImageViewerListener(private val onViewerClose: () -> Unit): OnMojitoListener {
    override fun onLongClick(
        fragmentActivity: FragmentActivity?,
        view: View,
        longClickX: Float,
        longClickY: Float,
        slop: Int
    ) {
    }

    override fun onStartAnim(position: Int) {

    }

    override fun onShowFinish(mojitoView: MojitoView, isPage: Boolean) {

    }

    override fun onMojitoViewFinish(finalIndex: Int) {
        // This calls the lambda from SimpleImagesPlayerView, which sets tipsVisible to true. That
        // recomposes the overlays and starts a new eight-second hide timer.
        onViewerClose.invoke()
    }

    override fun onViewPageSelected(finalIndex: Int) {

    }

    override fun onClick(view: View, longClickX: Float, longClickY: Float, slop: Int) {

    }

    override fun onDrag(view: MojitoView, moveX: Float, moveY: Float) {

    }

    override fun onLongImageMove(dy: Float) {

    }
}

/**
 * Each call returns a new DefaultProgress, so a fresh progress indicator is handed out on every
 * request.
 */
private class ProgressViewFactory: InstanceLoader<IProgress> {
    override fun providerInstance(): IProgress {
        return DefaultProgress()
    }
}

/**
 * Each call returns a new DefaultFragmentCover.
 */
private class InitialLoaderFactory: InstanceLoader<FragmentCoverLoader> {
    override fun providerInstance(): FragmentCoverLoader {
        return DefaultFragmentCover()
    }
}

/**
 * Connects the Compose-side state to a MojitoBuilder. It has to run inside the builder lambda
 * given to Mojito.start.
 */
private class ViewerConfigurer(
    private val images: List<DomoImage>,
    private val pageIndex: MutableIntState,
    private val onViewerClose: () -> Unit
) {
    fun configure(builder: MojitoBuilder) {
        builder.apply {
            // Each url is turned into a string in list order, so viewer positions line up with
            // pager pages and with the index from indexOf.
            urls(images.map { it.url.toString() })
            // The index is read now, at tap time, so it reflects the latest value written during
            // composition.
            position(pageIndex.intValue)
            views(null)
            setFragmentCoverLoader(InitialLoaderFactory())
            setProgressLoader(ProgressViewFactory())
            // The listener keeps the close callback, so closing the viewer is reported back to the
            // Compose state that hides the overlays.
            setOnMojitoListener(ImageViewerListener(onViewerClose))
        }
    }
}
