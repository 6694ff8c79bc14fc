/*
 * Shows a placeholder for empty content: a fixed 120dp illustration centered above a
 * caller-supplied caption, both in one column.
 */
package app.common.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R

@Composable
fun EmptyView(modifier: Modifier = Modifier, text: String) {
    // The caller's modifier goes only to the Column, so outer sizing and padding frame the whole
    // block while the image and text keep their own fixed sizes.
    Column(
        modifier,
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.empty_not_join_community),
            contentDescription = "Empty",
            modifier = Modifier.size(120.dp)
        )
        // Caption width is capped at 280dp, so long messages wrap instead of stretching.
        Text(
            modifier = Modifier.padding(top = 12.dp)
                .widthIn(min = 0.dp, max = 280.dp),
            text = text,
            color = colorResource(id = R.color.domo_primary_text_color),
            fontSize = 16.sp
        )
    }
}

@Composable
@Preview
private fun EmptyViewPreview() {
    // The text parameter has no default, so the preview must pass sample text.
    EmptyView(text = "没有收藏的模型")
}
