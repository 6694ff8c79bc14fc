/*
 * Draws a 44dp-high, full-width top bar with a bold title, an optional back icon on the left and
 * an optional icon on the right. A ConstraintLayout places these children by matching string
 * layout ids against a constraint set. Taps on either icon go to the optional TipsClickListener,
 * so with no listener the icons still show but do nothing. The preview shows the bar with a right
 * icon.
 */
package app.common.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.layoutId
import com.talribex.community.DimoCommunity
import com.talribex.community.R

@Composable
fun DomoTopAppBar(
    title: String,
    backgroundColor: Int = R.color.domo_background,
    rightIconRes: Int? = null,
    listener: TipsClickListener? = null,
    hideNavigationIcon: Boolean = false,
) {
    // 约束集，每个 View 被抽象成一个 Ref 对象，通过它可以添加约束
    val constraintSet = ConstraintSet {
        // These id strings must match the layoutId values set on the children below, or that child
        // gets no constraints.
        val titleRef = createRefFor("titleRef")
        val navigationIconRef = createRefFor("navigationIconRef")
        val rightIconRef = createRefFor("rightIconRef")

        // Linking the title to both parent edges centers it both ways, whether or not either icon
        // is shown.
        constrain(titleRef) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
        // Each icon is pinned to one side only and centered vertically.
        constrain(navigationIconRef) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
        constrain(rightIconRef) {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }

    val rootModifier = Modifier
        .height(44.dp)
        .background(colorResource(id = backgroundColor))
        .fillMaxWidth()

    val constraintLayoutContent = @Composable {
        // When hidden, the back icon is not composed at all, and the title stays centered because
        // its constraints do not depend on it.
        if (!hideNavigationIcon)
            Image(
                modifier = Modifier
                    .layoutId("navigationIconRef")
                    .size(44.dp, 28.dp)
                    .padding(start = 16.dp)
                    .clickable(interactionSource = remember {
                        MutableInteractionSource()
                    }, indication = null) {
                        listener?.onClickBackButton()
                    },
                painter = painterResource(id = R.drawable.back),
                contentDescription = ""
            )

        Text(
            text = title,
            modifier = Modifier.layoutId("titleRef"),
            color = colorResource(id = R.color.domo_gunmetal_and_white_text_color),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        // The right icon appears only when a resource is given and
        // DimoCommunity.isRestrictedMode() returns false. Otherwise onClickRightIcon cannot be
        // triggered.
        if (rightIconRes != null && !DimoCommunity.isRestrictedMode())
            Image(
                modifier = Modifier
                    .layoutId("rightIconRef")
                    .size(44.dp, 28.dp)
                    .padding(end = 16.dp)
                    .clickable(interactionSource = remember {
                        MutableInteractionSource()
                    }, indication = null) {
                        listener?.onClickRightIcon()
                    },
                painter = painterResource(id = rightIconRes),
                contentDescription = ""
            )
    }

    ConstraintLayout(
        constraintSet = constraintSet,
        modifier = rootModifier,
        content = constraintLayoutContent
    )
}

@Preview
@Composable
fun PreviewDomoTopAppBar() {
    // No listener is passed here, so taps in the preview do nothing.
    DomoTopAppBar(title = "test TopAppBar", rightIconRes = R.drawable.manager_center_help_icon)
}
