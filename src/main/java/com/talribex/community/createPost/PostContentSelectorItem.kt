/*
 * Draws one tile of a post-type picker: an icon picked by the selection state, with a label under
 * it. In BAN state the icon is dimmed and a small ban badge sits on its top corner. The caller
 * owns the state. Each recomposition copies selectState into the remembered state and then derives
 * the icon from it, so the passed value always wins. The preview shows the IMAGE type in BAN
 * state.
 */
package com.talribex.community.createPost

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R
import com.talribex.community.createPost.PostContentSelectorItemView.PostTypeSelectState
import com.talribex.community.model.PostCreateType

@Composable
fun PostContentSelectorItem(
    modifier: Modifier,
    postType: PostCreateType,
    selectState: PostTypeSelectState
) {
    // 内部维护一个 selectedState，初始值为 NORMAL
    var selectedState by remember { mutableStateOf(PostTypeSelectState.NORMAL) }
    // 每次重组时，用传入的 selectState 更新 selectedState
    selectedState = selectState

    // 内部维护一个 iconRes 变量（这里使用 Int 类型保存图标资源 ID）
    var iconRes by remember { mutableStateOf(postType.iconResId(true)) }
    // 根据 selectedState 更新 iconRes
    iconRes = when (selectedState) {
        // NORMAL and BAN both use the unselected icon, and only SELECTED asks for the selected
        // one; BAN is told apart by the alpha and badge below.
        PostTypeSelectState.NORMAL -> postType.iconResId(false)
        PostTypeSelectState.SELECTED -> postType.iconResId(true)
        PostTypeSelectState.BAN -> postType.iconResId(false)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // 利用 Box 将图标和右上角的图标叠加显示
        Box(contentAlignment = Alignment.TopStart) {
            // Size is applied before padding, so the 64x67 dp slot draws the icon at 60x60 dp
            // (64-2-2 wide, 67-7 tall), at 0.4 alpha when banned.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(64.dp, 67.dp)
                    .padding(start = 2.dp, top = 7.dp, end = 2.dp)
                    .alpha(if (selectedState == PostTypeSelectState.BAN) 0.4f else 1f)
            )
            // 当处于 BAN 状态时，在右上角叠加一个图标
            if (selectedState == PostTypeSelectState.BAN) {
                // TopEnd overrides the Box's TopStart default, and drawing after the icon puts the
                // badge over its top-right corner.
                Image(
                    painter = painterResource(id = R.drawable.ban),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(16.dp, 18.dp)
                        .padding(top = 2.dp)
                )
            }
        }

        // The color comes from the state, so each state can give the label its own color; it is
        // centered under the icon although the Column aligns children to Start.
        Text(
            text = stringResource(id = postType.getStringResId()),
            modifier = Modifier
                .padding(top = 4.dp)
                .align(Alignment.CenterHorizontally),
            color = colorResource(id = selectedState.getTextColorRes()),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
@Preview
fun PostContentSelectorItemPreview() {
    PostContentSelectorItem(
        modifier = Modifier,
        postType = PostCreateType.IMAGE,
        selectState = PostTypeSelectState.BAN
    )
}
