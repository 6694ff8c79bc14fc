/*
 * Renders a row of tappable icons, one per canvas orientation, and reports each tap to the caller
 * through the callback. The row holds no selection state of its own. The caller passes the current
 * orientation and must update it from the callback for the highlight to move. Each icon's image
 * comes from orientationDrawable, which picks a plain or highlighted drawable for each
 * orientation.
 */
package app.velmeza.openpose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.common.compose.clickable
import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaOrientation.LANDSCAPE
import com.talribex.community.service.model.VelmeZaOrientation.PORTRAIT
import com.talribex.community.service.model.VelmeZaOrientation.SQUARE

/**
 * 画布方向选择视图
 */
@Composable
fun OrientationSelector(
    selectedOrientation: VelmeZaOrientation,
    onClickOrientation: (VelmeZaOrientation) -> Unit,
    modifier: Modifier = Modifier
) {
    // spacedBy with CenterHorizontally puts 36dp gaps between icons and centres the group when the
    // row is wider than its content.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(36.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icons appear in the enum's declaration order.
        VelmeZaOrientation.values().forEach {
            // Padding comes after size, so the 2dp start inset shrinks the image inside its 28dp
            // box instead of enlarging the box.
            Image(
                painter = painterResource(it.orientationDrawable(selectedOrientation == it)),
                contentDescription = it.name,
                modifier = Modifier
                    .size(28.dp)
                    .padding(start = 2.dp)
                    .clickable { onClickOrientation(it) }
            )
        }
    }
}

@Preview
@Composable
private fun OrientationSelectorPreview() {
    OrientationSelector(
        selectedOrientation = LANDSCAPE,
        onClickOrientation = {},
        modifier = Modifier.width(336.dp).height(49.dp)
    )
}

@DrawableRes
fun VelmeZaOrientation.orientationDrawable(selected: Boolean): Int {
    // The when is an exhaustive expression over the enum, so adding an orientation without a
    // branch here fails to compile.
    return when (this) {
        PORTRAIT -> if (selected) R.drawable.tool_bar_portrait_selected else R.drawable.tool_bar_portrait
        LANDSCAPE -> if (selected) R.drawable.tool_bar_landscape_selected else R.drawable.tool_bar_landscape
        SQUARE -> if (selected) R.drawable.tool_bar_square_selected else R.drawable.tool_bar_square
    }
}
