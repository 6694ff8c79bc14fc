/*
 * Builds a full-screen black detail page for one model: a header, a content area, a divider, an
 * optional model picker and a bottom action bar, stacked top to bottom. The composables keep no
 * state of their own. The caller must pass a new model, lists and loading states for the screen to
 * change. Every tap goes to the nullable listener through a safe call, so with a null listener the
 * screen draws but ignores input.
 */
package velmeza.singletons

import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import com.talribex.community.R
import com.talribex.community.service.model.AIModelTimelineSorterType
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.SimpleAIModel
import velmeza.picker.LoadingState
import textwatcher.loadingView
import textwatcher.modelsPicker

/**
 * A null model is allowed: the title becomes empty, the picker gets a null selected id and
 * favorite counts as false. Both loading states go to the display view. timelineListState also
 * decides whether the picker or a loading view is shown.
 */
@Composable
fun VelmeZaModelDetailContentView(
    model: SimpleAIModel?,
    listener: VelmeZaListener?,
    models: List<SimpleAIModel>,
    posts: List<PostTimeline>,
    sorterType: AIModelTimelineSorterType,
    modelDetailState: LoadingState,
    timelineListState: LoadingState,
    @StringRes titleRes:Int = R.string.domo_start_create_post,
) {
    // Only the content area has weight(1f). The header, divider, picker and bottom menu are
    // measured first, and it takes the height that is left, which keeps the bottom menu on screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The back icon and the title share one fixed 44dp box. The title is aligned to Center of
        // the whole width, not of the space beside the icon.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A tap calls onClickBack and does nothing when listener is null.
            Image(
                painter = painterResource(id = R.drawable.white_back),
                contentDescription = "",
                modifier = Modifier
                    .size(28.dp)
                    .align(Alignment.CenterStart)
                    .clickable { listener?.onClickBack() }
            )
            // Falls back to an empty string while model is null.
            Text(
                text = model?.name ?: "",
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // 内容区
        VelmeZaModelDetailDisplayView(
            Modifier
                .weight(1f)
                .fillMaxWidth(),
            model,
            posts,
            sorterType,
            listener,
            modelDetailState,
            timelineListState
        )

        // 分割线
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(5.5.dp)
                .padding(bottom = 5.dp)
                .background(colorResource(R.color.dimo_static_dark_gray))
        )


        // 下拉栏
        if (models.size > 1) {
            // Reached only when models holds at least two entries. With zero or one model the
            // whole picker section is left out and takes no height.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // While the timeline is LOADING the picker is not composed, so no other model can
                // be chosen until the state changes.
                if (timelineListState == LoadingState.LOADING) {
                    // Uses the same dark gray color resource as the divider above.
                    loadingView(Modifier, R.color.dimo_static_dark_gray)
                } else {
                    // The selected id is the current model's id, or null without a model. The
                    // tapped item is forwarded unchanged to onClickModelItem.
                    modelsPicker(
                        models = models,
                        selectedModelId = model?.id,
                        onClickModelItem = { listener?.onClickModelItem(it) }
                    )
                }
            }
        }

        // 底部菜单
        BottomMenu(model, listener, titleRes)

    }
}

/**
 * The favorite and share buttons share a weight(1f) row with even spacing. The create button keeps
 * a fixed 179x49dp size at the end. A favorite tap sends the negation of the current flag: a null
 * model reads as false, so it sends true. The icon does not change until the caller passes a model
 * with the new flag.
 */
@Composable
fun BottomMenu(
    model: SimpleAIModel?,
    listener: VelmeZaListener?,
    @StringRes titleRes: Int,
) {
    // 底部菜单
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 15.dp, end = 16.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 收藏分享框
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 收藏
            Column(
                modifier = Modifier.clickable { listener?.onClickFavorite(!(model?.favorite ?: false)) },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon is picked by model?.favorite == true, so a null model or flag shows the
                // unfavorited drawable.
                Image(
                    painter = painterResource(
                        id = if (model?.favorite == true) R.drawable.ai_artwork_model_detail_favorite
                        else R.drawable.ai_artwork_model_detail_unfavorite
                    ),
                    contentDescription = "",
                    modifier = Modifier.size(28.dp)
                )
                // Text and color follow the same flag as the icon: the collected string in yellow
                // when favorited, otherwise the collect string in white.
                Text(
                    text = stringResource(
                        id = if (model?.favorite == true) R.string.ai_artwork_model_detail_collected
                        else R.string.ai_artwork_model_detail_collect
                    ),
                    modifier = Modifier.padding(top = 1.dp),
                    color = if (model?.favorite == true) colorResource(R.color.domo_yellow) else Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }

            // 分享
            Column(
                modifier = Modifier.clickable { listener?.onClickShare() },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The share icon and label do not change with model state.
                Image(
                    painter = painterResource(id = R.drawable.ai_artwork_model_detail_share),
                    contentDescription = "",
                    modifier = Modifier.size(28.dp)
                )
                // Same 10sp semibold style and 1dp top gap as the favorite label, so both buttons
                // line up.
                Text(
                    text = stringResource(id = R.string.domo_share),
                    modifier = Modifier.padding(top = 1.dp),
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }

        // 创建分享按钮
        Box(
            modifier = Modifier
                .size(width = 179.dp, height = 49.dp)
                .background(colorResource(R.color.domo_static_green), CircleShape)
                .clickable { listener?.onClickCreatePost() },
            contentAlignment = Alignment.Center
        ) {
            // The text comes from titleRes, which the parent defaults to
            // R.string.domo_start_create_post.
            Text(
                text = stringResource(id = titleRes),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}


/**
 * The sample has three models, so the models.size > 1 branch is taken. timelineListState is
 * NORMAL, so the picker is drawn instead of the loading view.
 */
@Preview
@Composable
fun Preview() {
    // The listener is null, so taps do nothing here. The shown model has id 1, which matches the
    // first picker entry and becomes its selectedModelId. posts is empty.
    VelmeZaModelDetailContentView(
        model = SimpleAIModel(
            id = 1,
            imageUrl = Uri.parse(""),
            images = listOf<DomoImage>(),
            name = "短发",
            favorite = true,
            shareInfo = null,
            user = null
        ),
        listener = null,
        models = arrayOf(
            SimpleAIModel(
                id = 1,
                imageUrl = Uri.parse(""),
                images = listOf(),
                name = "短发",
                favorite = true,
                shareInfo = null,
                user = null
            ),
            SimpleAIModel(
                id = 2,
                imageUrl = Uri.parse(""),
                images = listOf(),
                name = "长发",
                favorite = true,
                shareInfo = null,
                user = null
            ),
            SimpleAIModel(
                id = 3,
                imageUrl = Uri.parse(""),
                images = listOf(),
                name = "包子头",
                favorite = true,
                shareInfo = null,
                user = null
            ),
        ).toList(),
        posts = listOf(),
        sorterType = AIModelTimelineSorterType.HOT,
        modelDetailState = LoadingState.NORMAL,
        timelineListState = LoadingState.NORMAL
    )
}
