/*
 * Shows a network-failure placeholder: an image, a message with a tappable help link beside it,
 * and a reload button, stacked in a horizontally centered column. Tapping the help link either
 * runs the caller's onClick or, when none is given, reports an analytics event and opens the help
 * activity. The reload button calls onReload directly.
 */
package app.common.compose

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import com.talribex.community.common.compose.LocalRippleTheme
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import analytics3.AnalyticsEvent
import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.common.compose.NoRippleTheme

@Composable
fun NetworkErrorView(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    onReload: () -> Unit,
) {
    // The context is read here, during composition, because the click lambda runs later, outside
    // composition, and needs it to start the activity.
    val context = LocalContext.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.empty_signal_anomaly),
            contentDescription = "Network Error"
        )
        // The row is capped at 280dp so a long message and the link stay within that width rather
        // than stretching across the screen.
        Row(
            modifier = Modifier
                .padding(top = 12.dp)
                .widthIn(min = 0.dp, max = 280.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.empty_signal_anomaly),
                color = colorResource(id = R.color.domo_primary_text_color),
                fontSize = 16.sp,
            )

            Text(
                text = stringResource(id = R.string.travel_to_help),
                modifier = Modifier
                    .padding(start = 4.dp)
                    .clickable(rippleEnabled = false) {
                        // A non-null onClick replaces the default behaviour entirely, so in that
                        // case no analytics event is reported and no activity is started.
                        if (onClick != null) {
                            onClick()
                        } else {
                            // Log event
                            DimoCommunity.analytics?.reportEvent(
                                AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName,
                                null
                            )
                            // The event is reported before navigation, and the safe call means a
                            // null analytics object only skips reporting while the help screen
                            // still opens.
                            val intent = Intent(context, NetworkErrorHelpActivity::class.java)
                            context.startActivity(intent)
                        }
                    },
                color = colorResource(id = R.color.dimo_static_dodger_blue),
                fontSize = 16.sp,
            )
        }

        // NoRippleTheme is provided only around the reload button; the help link turns off its own
        // ripple through its clickable argument.
        CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
            Button(
                onClick = onReload,
                modifier = Modifier
                    .padding(top = 12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.domo_static_green)
                ),
                contentPadding = PaddingValues(horizontal = 32.dp, vertical = 8.dp)
            ) {
                Text(text = stringResource(id = R.string.reload))
            }
        }
    }
}

@Preview
@Composable
fun NetworkErrorViewPreview() {
    // Because onClick is non-null here, the preview never reaches the analytics call or the
    // activity launch.
    NetworkErrorView(
        onClick = {},
        onReload = {}
    )
}
