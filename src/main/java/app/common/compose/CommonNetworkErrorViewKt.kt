/*
 * Draws a full-screen network error state: a 120dp image, a message row with a tappable help link,
 * and a green "reload" pill. The help link first sends an analytics event through the community
 * reporter, if one exists, and then opens the network error help screen. The reload pill only
 * calls the caller's onClickButton, so retry logic stays with the caller.
 */
package app.common.compose

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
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
import analytics3.AnalyticsEvent
import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R

@Composable
fun CommonNetworkErrorView(modifier: Modifier, onClickButton: () -> Unit) {
    // The caller's modifier is chained after fillMaxSize and background, so any padding it adds
    // falls inside the coloured background.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.domo_window_background_color))
            .then(modifier), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(id = R.drawable.empty_signal_anomaly), contentDescription = "", modifier = Modifier.size(width = 120.dp, height = 120.dp))

        // Width is capped at 280dp, so a long message wraps. Top alignment keeps the first lines
        // of the message and the link level when it wraps.
        Row(modifier = Modifier
            .padding(top = 12.dp)
            .widthIn(min = 0.dp, max = 280.dp), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
            Text(text = stringResource(id = R.string.empty_signal_anomaly), color = colorResource(id = R.color.domo_primary_text_color), fontSize = 16.sp)

            // The context is read here because LocalContext.current can only be read in a
            // composable scope, not inside the click lambda.
            val context = LocalContext.current

            Text(
                text = stringResource(R.string.travel_to_help), modifier = Modifier.clickable {
                    // getReporter may return null. The safe call then skips the event, but the
                    // help screen still opens.
                    val commuReporter = DimoCommunity.getReporter()
                    commuReporter?.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)

                    val intent = Intent(context, NetworkErrorHelpActivity::class.java)
                    context.startActivity(intent)
                }, color = colorResource(id = R.color.dimo_static_dodger_blue), fontSize = 16.sp
            )
        }

        // The padding comes after the size and before the background and clickable. The drawn pill
        // and its tap area are therefore 128dp by 38dp (50 − 12), shifted 12dp down.
        Box(
            Modifier
                .size(width = 128.dp, height = 50.dp)
                .padding(top = 12.dp)
                .background(color = colorResource(id = R.color.domo_static_green), shape = CircleShape)
                .clickable { onClickButton() }, contentAlignment = Alignment.Center
        ) {
            Text(text = stringResource(id = R.string.reload), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * Renders the view in the IDE preview with a no-op reload callback.
 */
@Composable
@Preview
private fun CommonNetworkErrorViewPreview() {
    CommonNetworkErrorView(modifier = Modifier) {}
}
