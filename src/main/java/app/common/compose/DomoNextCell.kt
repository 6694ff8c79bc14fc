/*
 * Draws a vertically centered row of 15 sp text followed by an arrow image, for use as trailing
 * cell content. The text color comes from a color resource, and inlineContent lets the annotated
 * string embed placeholders.
 */
package app.common.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R

@Composable
internal fun DefaultContent(string: AnnotatedString? = null, colorRes: Int, inlineContent: Map<String, InlineTextContent> = mapOf()) {
    (string ?: AnnotatedString("")).let {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(it, color = colorResource(colorRes), fontSize = 15.sp, inlineContent = inlineContent)
            Image(
                painter = painterResource(R.drawable.domo_arrows),
                contentDescription = "",
                modifier = Modifier
                    .size(32.dp, 36.dp)
                    .padding(start = 2.dp, end = 8.dp)
            )

        }
    }
}

@Preview
@Composable
private fun PreviewDefaultContent() {
    DefaultContent(AnnotatedString("标准 (竖版)"), R.color.domo_red)
}
