/*
 * Shows the state of an AI generation that has not finished yet: a fixed icon and then either an
 * estimated percentage with a progress bar, or a pending label with a loading animation. The
 * branch is chosen from the status, startTime and eta fields of the AIGenerateInfo passed in, and
 * the percentage is recomputed from the current clock on each recomposition. A private preview
 * renders the running branch with sample times.
 */
package app.post.timeline

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.talribex.community.R
import com.talribex.community.post.VelmeZaGenerateLoadingView
import com.talribex.community.service.model.VelmeZaGenerateStatusOut
import com.talribex.community.service.model.AIGenerateInfo

import java.util.Date

@Composable
fun VelmeZaGenerateStatusNoCompletionView(modifier: Modifier = Modifier, info: AIGenerateInfo?) {
    Column(modifier = modifier.background(colorResource(id = R.color.ai_artwork_generate_status_loading_bg)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center) {
        Image(painter = painterResource(id = R.drawable.ai_artwork_post_generate_status_no_completion),
                contentDescription = "",
                modifier = Modifier.size(88.dp))
        // The timed branch needs a status other than COMPLETION and both startTime and eta set; a
        // null info, a missing time or a COMPLETION status falls to the pending row instead.
        if (info?.status != VelmeZaGenerateStatusOut.COMPLETION
                && info?.startTime != null && info.eta != null) {
            // Percentage of time elapsed between start and ETA; stays at 99 once the ETA has passed
            val progress = if (Date().after(info.eta)) {
                99
            } else {
                ((Date().time - info.startTime!!.time) * 100
                        / (info.eta!!.time - info.startTime!!.time)).toInt()
            }
            // The progress value is the format argument of the running string, and the integer
            // division above rounds it down; for example, a start 1000 s ago and an ETA 1000 s
            // ahead give 1000000 * 100 / 2000000 = 50.
            Text(text = stringResource(id = R.string.ai_artwork_generate_status_running, progress),
                    modifier = Modifier.padding(top = 4.dp),
                    color = colorResource(id = R.color.domo_primary_text_color),
                    fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            // Dividing by 100 turns the whole percentage into the 0 to 1 fraction the indicator
            // takes, so 50 becomes 0.5 and 99 becomes 0.99.
            LinearProgressIndicator(progress= progress.toFloat() / 100,
                    modifier = Modifier
                            .padding(top = 4.dp)
                            .size(width = 96.dp, height = 6.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .border(width = 1.dp,
                                    color = colorResource(id = R.color.ai_artwork_generate_status_loading_indicator_border_color),
                                    shape = RoundedCornerShape(4.dp)),
                    color = colorResource(id = R.color.ai_artwork_generate_status_loading_indicator_color),
                    trackColor = colorResource(id = R.color.ai_artwork_generate_status_loading_bg),
                    strokeCap = StrokeCap.Round)
        } else {
            Row(modifier = Modifier.padding(top = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                Text(text = stringResource(id = R.string.ai_artwork_generate_status_pending),
                        color = colorResource(id = R.color.domo_primary_text_color),
                        fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                // The factory runs once, when the view first enters composition, and gets the
                // composition's Context as it; the view is not rebuilt on later recompositions.
                AndroidView(factory = {
                    VelmeZaGenerateLoadingView(it)
                })
            }
        }
    }
}

@Composable
@Preview
private fun Preview() {
    // The start and ETA sit the same distance before and after now, so the preview shows about 50
    // percent.
    VelmeZaGenerateStatusNoCompletionView(modifier = Modifier.fillMaxSize(), info = AIGenerateInfo(
            status = VelmeZaGenerateStatusOut.RUNNING,
            startTime = Date(Date().time - 1000000),
            eta = Date(Date().time + 1000000)))
}
