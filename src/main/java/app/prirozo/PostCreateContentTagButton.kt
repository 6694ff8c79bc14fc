/*
 * Draws the content tag chip for post creation: a full-width strip holding a rounded chip. The
 * chip's colours and label come from the chosen tag, or from fallback resources plus an icon when
 * no tag is chosen. The caller's modifier reaches only the inner chip, never the outer strip.
 */
package app.prirozo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R
import com.talribex.community.service.model.SimpleTorratixTag

/**
 * A null tag means nothing is picked yet. The modifier is chained after the chip's own background
 * and padding, so a click handler passed in covers only the chip.
 */
@Composable
fun PostCreateContentTagButton(
    tag: SimpleTorratixTag?,
    modifier: Modifier,
) {
    // The strip always fills the width with the screen background colour, so the chip sits 16dp in
    // from each side whatever its label length.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(R.color.domo_background))
            .padding(
                horizontal = 16.dp,
                vertical = 2.dp
            )
    ) {
        // The background falls back to the neutral button colour when the tag or its colour is
        // null. Because then(modifier) comes last, any padding the caller adds sits inside the
        // rounded background.
        Row(
            modifier = Modifier
                .background(
                    color = colorResource(
                        tag?.color?.backgroundColorRes ?: R.color.mod_state_change_button_item_view_bg
                    ),
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(start = 4.dp, end = 6.dp, top = 2.dp, bottom = 2.dp)
                .then(modifier),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tag icon shows only in the placeholder state; a chosen tag shows just its name.
            if (tag == null) {
                Image(
                    painter = painterResource(id = R.drawable.post_create_tag_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .size(width = 17.dp, height = 15.dp)
                        .padding(end = 2.dp)
                )
            }

            // Label and colour fall back separately: a tag whose colour is null still shows its
            // own name, drawn in the gunmetal text colour.
            Text(
                text = tag?.name ?: stringResource(R.string.domo_content_tag),
                modifier = Modifier
                    .padding(start = 2.dp),
                color = colorResource(tag?.color?.colorRes ?: R.color.domo_gunmetal_text_color),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Renders the placeholder state, since tag is null.
 */
@Preview
@Composable
fun PostCreateContentTagButtonPreview() {
    PostCreateContentTagButton(tag = null, modifier = Modifier)
}
