/*
 * Renders a fixed-height reference-image slot for a form. With no URI it shows either
 * caller-supplied content or a dashed upload prompt. With a URI it shows that image centered in a
 * rounded grey tile. The prompt and the tile send taps to the same listener callback, so picking
 * and replacing an image share one entry point. A preview composable feeds it a fixed web URI and
 * no listener.
 */
package velmeza.item

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import com.talribex.community.R
import com.talribex.community.domoUriPainter

/**
 * The listener is nullable, so when it is null taps are ignored. The content lambda is used only
 * when uri is null, so it never overrides a chosen image.
 */
@Composable
fun HairstylistImageEditor(uri: Uri?, listener: ReferenceImageListener?, content: (@Composable () -> Unit)? = null,) {
    // The 200.dp height bounds the whole slot. After 8.dp top and bottom padding the children get
    // 184.dp, so the 180.dp tile below fits, and the prompt row fills the remaining space through
    // weight.
    Column(modifier = Modifier.fillMaxWidth().height(200.dp).padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        if (uri == null) {
            // Custom content replaces the upload prompt entirely, including its click handling, so
            // nothing here calls the listener for it.
            if (null != content) {
                content()
            } else {
                // Upload placeholder shown while no reference image is chosen
                Row(
                    modifier = Modifier.dashedBorder(
                        width = 1.dp, color = colorResource(id = R.color.separator_view_color),
                        radius = 16.dp
                    ).fillMaxWidth().weight(1f).clickable(onClick = {
                        listener?.onClickReferenceImage()
                    }),
                    horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 40.dp icon, then an 8.dp gap and the hint text, all centered in the row.
                    Image(
                        painterResource(R.drawable.ai_artwork_cos_image_upload), "Draw more", Modifier.size(40.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        stringResource(R.string.ai_artwork_cos_click_to_upload_image), fontSize = 16.sp,
                        color = colorResource(R.color.domo_input_hint), fontWeight = FontWeight.SemiBold
                    )
                }
            }

        } else {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Padding comes after background and clickable, so the whole 180.dp square is
                // tappable and the image sits 8.dp inside it, in a 164.dp area.
                Box(modifier = Modifier.size(180.dp).background(colorResource(R.color.domo_french_grey_color), shape = RoundedCornerShape(16.dp))
                    .clickable(onClick = {
                        listener?.onClickReferenceImage()
                    })
                    .padding(8.dp), contentAlignment = Alignment.TopStart) {
                    // ContentScale.Fit keeps the whole image visible in the 164.dp area. The black
                    // background fills any letterbox bands, and the 12.dp clip sits inside the
                    // tile's 16.dp corners. The empty content description gives no accessibility
                    // label.
                    Image(
                        domoUriPainter(uri),
                        "",
                        modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)).background(colorResource(android.R.color.black)),
                        contentScale = ContentScale.Fit
                    )
                }

            }
        }
    }
}

@Composable
@Preview
fun PreviewContent() {
    Box(modifier = Modifier.background(color = Color.White), contentAlignment = Alignment.TopStart) {
        // The non-null URI selects the image branch, and the null listener means taps in the
        // preview do nothing.
        HairstylistImageEditor(Uri.parse("https://t13.baidu.com/it/u=1264191358,2746633805&fm=58&app=83&size=w931&n=0&f=JPEG&fmt=auto&maxorilen2heic=2000000"),
            null)
    }
}
