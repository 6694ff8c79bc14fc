/*
 * Draws an action button as a row holding an optional icon and bold text, and picks its shape,
 * fill, border and text color by matching the ButtonStyle argument. The style is first turned into
 * a background modifier and a text color. That modifier is then chained ahead of the caller's
 * modifier, so any padding the caller passes ends up inside the painted shape. A private preview
 * stacks three sample buttons.
 */
package com.talribex.community.communityDetail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R

@Composable
fun CommunityActionButtonV2(
    modifier: Modifier = Modifier,
    style: CommunityActionButton.ButtonStyle,
    text: String,
    icon: Painter?
) {
    // Both vals are declared without values and assigned once in each branch, so the when must
    // cover every style or the later reads will not compile.
    val actualModifier: Modifier // the modifier for button background color and border
    val textColor: Color
    when (style) {
        CommunityActionButton.ButtonStyle.NORMAL -> {
            // Each branch starts from a fresh Modifier rather than the caller's, so the style's
            // paint comes first in the chain.
            actualModifier = Modifier
                .background(color = colorResource(id = R.color.domo_static_green), shape = CircleShape)
            textColor = Color.White
        }

        CommunityActionButton.ButtonStyle.GREY -> {
            actualModifier = Modifier
                .background(color = colorResource(id = R.color.domo_joined_torratix_bg), shape = CircleShape)
            textColor = Color.White
        }

        // Both SEARCH styles use a 16.dp rounded rectangle instead of a circle. This one adds a
        // 1.dp green border and green text over the plain background, which gives an outlined
        // look.
        CommunityActionButton.ButtonStyle.SEARCH_NORMAL -> {
            actualModifier = Modifier
                .background(color = colorResource(id = R.color.domo_background), shape = RoundedCornerShape(16.dp))
                .border(BorderStroke(1.dp, colorResource(id = R.color.domo_static_green)), RoundedCornerShape(16.dp))
            textColor = colorResource(id = R.color.domo_static_green)
        }

        CommunityActionButton.ButtonStyle.SEARCH_GREY -> {
            actualModifier = Modifier
                .background(color = colorResource(id = R.color.domo_joined_torratix_bg), shape = RoundedCornerShape(16.dp))
            textColor = colorResource(id = R.color.domo_primary_text_color)
        }
    }
    // Because the style modifier comes before the caller's, caller padding such as the preview's
    // 12.dp horizontal widens the colored shape instead of leaving an unpainted gap around it.
    Row(
        modifier = actualModifier.then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null icon nothing is drawn, so the text starts right at the row's left edge.
        icon?.let {
            // The image is decorative, so it has no content description. Padding after size
            // shrinks the drawn area: 19.dp minus the 4.dp end padding leaves a 15 by 15 icon with
            // a 4.dp gap before the text.
            Image(
                painter = it,
                contentDescription = null,
                modifier = Modifier
                    .size(19.dp, 15.dp)
                    .padding(
                        end = 4.dp
                    )
            )
        }
        Text(
            text = text,
            color = textColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontWeight = FontWeight.Bold,
            )
        )
    }
}

@Composable
@Preview
private fun PreviewCommunityActionButtonV2 () {
    // The preview stacks the variants top to bottom, aligned to the start edge.
    return Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Here sizeIn comes before padding, so the 52.dp minimum counts the 12.dp on each side,
        // which leaves at least 28.dp for the icon and text.
        CommunityActionButtonV2(
            modifier= Modifier
                .sizeIn(minWidth = 52.dp)
                .padding(horizontal = 12.dp, vertical = 4.dp),
            style = CommunityActionButton.ButtonStyle.NORMAL,
            text = stringResource(R.string.join),
            icon = painterResource(id = R.drawable.button_icon_join)
        )
        // This shows the joined state as a grey pill with no icon.
        CommunityActionButtonV2(
            modifier= Modifier
                .sizeIn(minWidth = 52.dp)
                .padding(horizontal = 12.dp, vertical = 4.dp),
            style = CommunityActionButton.ButtonStyle.GREY,
            text = stringResource(R.string.joined),
            icon = null
        )
        // This uses the same NORMAL style as the join button with a different label and icon, so
        // the style alone does not fix what the button says.
        CommunityActionButtonV2(
            modifier= Modifier
                .sizeIn(minWidth = 52.dp)
                .padding(horizontal = 12.dp, vertical = 4.dp),
            style = CommunityActionButton.ButtonStyle.NORMAL,
            text = stringResource(R.string.manage),
            icon = painterResource(id = R.drawable.settings_moderate_button)
        )
    }
}
