/*
 * Builds a full-screen Compose layout for choosing a model before creating a post. The layout has
 * a top bar with back, VIP and coin-or-countdown entries, then the model picker, a thin separator
 * and a pill-shaped create button. PreselectContent keeps no state of its own: it reads the
 * current user from UserCenter and hands every tap out through its callback parameters. It also
 * passes models, listState, selection and pagerState to the picker unchanged. TabItem draws the
 * bordered icon-and-label chips in the top bar, and Preview renders the screen with empty models
 * and a NORMAL loading state for every category.
 */
package ui

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import app.domo.home.DomoCoinProductActivityTimeCountdownView
import velmeza.picker.VelmeZaModelPicker
import velmeza.picker.LoadingState
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaAdditionCategory
import com.talribex.community.service.model.VelmeZaModelCategory
import com.talribex.community.service.model.VelmeZaModelGroup
import com.talribex.community.usercenter.UserCenter

/**
 * Top bar of fixed height, model picker, separator, then the create button. models and listState
 * are keyed by category key strings; the preview fills listState from VelmeZaModelCategory raw
 * values.
 */
@Composable
fun PreselectContent(
    models: Map<String, List<VelmeZaModelGroup>>,
    listState: Map<String, LoadingState>,
    selectedModel: Int?,
    pagerState: PagerState,
    categories: List<VelmeZaAdditionCategory>,
    onClickFavorite: (Int, Boolean) -> Unit,
    onLoadMore: (String) -> Unit,
    onReload: (String) -> Unit,
    onSelectModel: (String, Int) -> Unit,
    onClickCreatePost: () -> Unit,
    onClickBack: () -> Unit,
    onClickVip: () -> Unit,
    onClickAccount: () -> Unit,
    onSelectSubModel: (String, Int) -> Unit,
    domoCoinProductActivityEndTime: String?,
    @StringRes
    domoCoinProductActivityTitle: Int? = null
) {
    // The current user can be null, and then vipLevel is null too, so the VIP chip falls back to
    // its default icon and text.
    val currentUser = UserCenter.instance.currentUser
    val vipLevel = currentUser?.vipLevel

    // The picker's weight(1f) takes whatever height is left. That is the full height minus the
    // 44dp bar, the 0.5dp separator and 100dp for the button, which is 60dp tall plus 20dp of
    // padding above and below.
    Column(
        Modifier
            .fillMaxSize()
            .background(
                colorResource(
                    id = R.color.domo_ai_artwork_model_picker_activity_bg
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 顶部栏
        Row(
            Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Back icon of 28dp with an empty content description, so it carries no accessibility
            // label.
            Image(
                painter = painterResource(R.drawable.back),
                contentDescription = "",
                modifier = Modifier
                    .size(28.dp)
                    .clickable { onClickBack() }
            )

            // The outer SpaceBetween puts the back icon at the start and this group at the end,
            // with 8dp between its chips.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Here padding comes before clickable, and TabItem puts its border in front of
                // this modifier. So the padding sits inside the border, and the tap area is only
                // the content inside that padding.
                TabItem(
                    modifier = Modifier
                        .padding(start = 6.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
                        .clickable { onClickVip() },
                    iconRes = vipLevel?.iconRes ?: R.drawable.ai_artwork_vip,
                    text = stringResource(vipLevel?.stringRes ?: R.string.ai_artwork_vip)
                )
                // Any non-null end time, including an empty string, swaps the coin chip for the
                // countdown view. Both branches call onClickAccount when tapped.
                if (domoCoinProductActivityEndTime != null) {
                    DomoCoinProductActivityTimeCountdownView(
                        Modifier.clickable { onClickAccount() },
                        domoCoinProductActivityEndTime
                    )
                } else {
                    TabItem(
                        modifier = Modifier
                            .padding(horizontal = 6.dp, vertical = 4.dp)
                            .clickable { onClickAccount() },
                        iconRes = R.drawable.domo_coin,
                        text = "${UserCenter.instance.currentUser?.domoCoins ?: 0}"
                    )
                }
            }
        }

        // 选择模型
        VelmeZaModelPicker(
            Modifier.weight(1f),
            models,
            listState,
            selectedModel,
            pagerState,
            categories,
            onClickFavorite,
            onLoadMore,
            onReload,
            onSelectModel,
            onSelectSubModel,
            R.color.domo_ai_artwork_model_picker_activity_bg,
            true,
            null,
            true
        )

        // 分隔线
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(colorResource(R.color.separator_view_color))
        )

        // 开始创作
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 20.dp)
                .height(60.dp)
                .background(colorResource(R.color.domo_static_green), CircleShape)
                .clickable { onClickCreatePost() },
            contentAlignment = Alignment.Center
        ) {
            // With no activity title, the button shows the default start-create string; otherwise
            // the given string resource replaces it.
            val startCreateTitle = stringResource(domoCoinProductActivityTitle ?: R.string.domo_start_create_post)
            Text(
                text = startCreateTitle,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * The preview passes an empty models map and selectedModel 0. It leaves
 * domoCoinProductActivityTitle at its default, so it renders the coin chip and the default button
 * title.
 */
@Preview
@Composable
private fun Preview() {
    PreselectContent(
        models = mapOf(),
        listState = VelmeZaModelCategory.values().associate { it.raw to LoadingState.NORMAL },
        selectedModel = 0,
        pagerState = rememberPagerState(),
        categories = VelmeZaModelCategory.values().map {
            // stringResource can be called inside map here because map is inline, so the lambda
            // still runs in the composable scope.
            VelmeZaAdditionCategory(
                it.raw,
                stringResource(id = it.stringId)
            )
        },
        onClickFavorite = { _, _ -> },
        onLoadMore = {},
        onReload = {},
        onSelectModel = { _, _ -> },
        onClickCreatePost = {},
        onClickBack = {},
        onClickVip = {},
        onClickAccount = {},
        onSelectSubModel = { _, _ -> },
        domoCoinProductActivityEndTime = null
    )
}

/**
 * Draws a small chip: a 20dp icon and a 10sp semibold label, spaced 2dp apart, inside a 0.5dp
 * circular border. The caller's modifier adds padding and click handling after the border.
 */
@Composable
private fun TabItem(modifier: Modifier = Modifier, iconRes: Int, text: String) {
    // The border is built on a fresh Modifier and the caller's modifier is chained after it with
    // then. Any padding passed in therefore lands between the border and the content.
    Row(
        modifier = Modifier
            .border(
                0.5.dp,
                colorResource(id = R.color.separator_view_color),
                CircleShape
            )
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier.size(20.dp)
        )
        // The label color comes from a resource, so it follows whatever that color resource
        // resolves to in the current configuration.
        Text(
            text = text,
            color = colorResource(id = R.color.domo_gunmetal_and_white_text_color),
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
