/*
 * Draws a pill-shaped bar showing what an action costs in coins, plus an optional free-coin
 * balance, next to a fixed-size build button. The composable keeps no state: the channel decides
 * which cost is shown and whether the balance row appears, and enabled only changes opacity. A tap
 * on the bar calls onClickItemView, and a tap on the button calls onClickAIArtBuildButton.
 */
package velmeza

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.common.compose.clickable

import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaChannel
import com.talribex.community.service.model.FreeDomoCoinsTimeUnit

@Composable
fun VelmeZaCoinsConsumeDetailView(
    modifier: Modifier = Modifier,
    coins: Int,
    freeCoins: Int,
    freeDomoCoinsTimeUnit: FreeDomoCoinsTimeUnit,
    channel: VelmeZaChannel,
    enabled: Boolean,
    onClickAIArtBuildButton: () -> Unit,
    onClickItemView: () -> Unit,
) {

    // Start padding is 20dp and the other sides are 4dp, so the text is inset while the button
    // sits close to the pill's right curve.
    Row(
        modifier = modifier
            .background(colorResource(R.color.ai_artwork_coins_consume_detail_view_bg), CircleShape)
            .padding(
                start = 20.dp,
                top = 4.dp,
                end = 4.dp,
                bottom = 4.dp,
            )
            .clickable {
                // Attached to the whole bar, so it covers the text column as well as the padding
                // around it.
                onClickItemView.invoke()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // weight(1f) gives this column all the width left after the 128dp button. Its end padding
        // adds to the row's 20dp spacing, so the text stays 40dp from the button.
        Column(
            modifier = Modifier
                .weight(1.0f)
                .padding(end = 20.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    stringResource(R.string.domo_consume_with_colon),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(R.drawable.domo_coins_white_with_20),
                        contentDescription = "",
                        modifier = Modifier
                            .size(20.dp)
                    )
                    // In the RELAX channel the cost always reads "0", whatever coins holds. Every
                    // other channel shows coins as passed.
                    Text(
                        if (channel == VelmeZaChannel.RELAX) "0" else coins.toString(),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }

            // Only FAST shows the free-coin balance. For any other channel the column holds just
            // the cost row.
            if (channel == VelmeZaChannel.FAST) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        LocalContext.current.getString(
                            when (freeDomoCoinsTimeUnit) {
                                FreeDomoCoinsTimeUnit.DAY -> R.string.daily_free_coins_remaining
                                FreeDomoCoinsTimeUnit.MONTH -> R.string.monthly_free_coins_remaining
                            }
                        ),
                        color = Color.White.copy(alpha = 0.4f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Image(
                            painter = painterResource(R.drawable.domo_coins_white_with_20),
                            contentDescription = "",
                            modifier = Modifier
                                .size(16.dp),
                            alpha = 0.4f
                        )
                        Text(
                            freeCoins.toString(),
                            color = Color.White.copy(alpha = 0.4f),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }
        }

        Box(
            modifier = Modifier
                .size(128.dp, 48.dp)
                .background(
                    colorResource(R.color.domo_static_green).copy(alpha = if (enabled) 1.0f else 0.4f),
                    CircleShape
                )
                .clickable {
                    onClickAIArtBuildButton.invoke()
                },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                stringResource(R.string.domo_build),
                color = Color.White.copy(alpha = if (enabled) 1.0f else 0.4f),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}


@Preview
@Composable
fun VelmeZaCoinsConsumeDetailViewPreview() {
    // The preview uses enabled = false with FAST and DAY, so it renders the dimmed button, a cost
    // of 3 and the daily balance of 10.
    VelmeZaCoinsConsumeDetailView(
        coins = 3,
        freeCoins = 10,
        freeDomoCoinsTimeUnit = FreeDomoCoinsTimeUnit.DAY,
        channel = VelmeZaChannel.FAST,
        enabled = false,
        onClickAIArtBuildButton = { },
        onClickItemView = { },
    )
}
