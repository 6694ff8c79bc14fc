/*
 * Renders a centered empty-state block: an image, a title below it, and an optional pill-shaped
 * button. The button appears only when a button label is supplied, and tapping it calls the
 * caller's onClick.
 */
package app.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R

/**
 * titleColor and imageRes are Android resource IDs, not color or painter values, and are resolved
 * inside the composable.
 */
@Composable
fun CommonEmptyView(
    modifier: Modifier = Modifier,
    title: String,
    titleColor: Int = R.color.domo_primary_text_color,
    buttonText: String? = null,
    imageRes: Int = R.drawable.empty_not_join_community,
    onClick: () -> Unit = {},
) {
    // fillMaxWidth comes first, so the caller's modifier is chained after it and cannot undo the
    // full width.
    Column(
        modifier = Modifier.fillMaxWidth().then(
            modifier
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = "",
            modifier = Modifier.size(120.dp)
        )
        // The title is capped at 280dp wide, so long text wraps into centered lines instead of
        // stretching across wide screens.
        Text(
            text = title,
            fontSize = 16.sp,
            color = colorResource(id = titleColor),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(top = 12.dp)
                .widthIn(0.dp, 280.dp)
        )
        // A null buttonText skips the whole button, so onClick is then never reachable.
        buttonText?.let {
            // Padding comes before background, so the 12dp top gap stays transparent and the green
            // pill is drawn only in the remaining 128×38dp area.
            Box(
                modifier = Modifier
                    .size(128.dp, 50.dp)
                    .padding(top = 12.dp)
                    .background(colorResource(id = R.color.domo_static_green), CircleShape)
                    .clickable(onClick = remember(onClick) { { onClick() } }),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = buttonText,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/**
 * Shows the view with sample title and button strings, so the button branch appears in the
 * preview.
 */
@Preview
@Composable
fun CommonEmptyViewPreview() {
    CommonEmptyView(
        modifier = Modifier,
        title = "未加入任何社区，所以空空如也",
        buttonText = "发现社区",
        onClick = {}
    )
}
