/*
 * Draws a full-width, 68dp-high strip on a fixed background that holds three camera tips for face
 * recognition, each an icon above a short bold label. The public composable only lays out the row.
 * The private ItemView builds each cell from a string and drawable resource pair. Every cell gets
 * weight 1f, so the three split the width equally.
 */
package app.common.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

@Composable
fun FaceRecognizeCameraTipsView(){
    Row(
        modifier = Modifier.fillMaxWidth()
            .height(68.dp)
            .background(colorResource(id = R.color.face_recognize_camera_tips_view_bg)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ){
        // Equal weights divide the row into thirds, so a 360dp-wide screen gives each cell 120dp.
        // Changing one weight shifts the widths of all three cells.
        ItemView(
            Modifier.weight(1f),
            R.string.face_recognize_camera_tips_0,
            R.drawable.face_recognize_camera_tips_0
        )
        ItemView(
            Modifier.weight(1f),
            R.string.face_recognize_camera_tips_1,
            R.drawable.face_recognize_camera_tips_1
        )
        ItemView(
            Modifier.weight(1f),
            R.string.face_recognize_camera_tips_2,
            R.drawable.face_recognize_camera_tips_2
        )
    }
}

/**
 * The modifier carries the row-scoped weight, so it must go on the Column, not on the inner image
 * or text.
 */
@Composable
private fun ItemView(
    modifier: Modifier,
    @StringRes stringRes: Int,
    @DrawableRes drawableRes: Int
) {
    Column(
        modifier,
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = drawableRes),
            contentDescription = "",
            modifier = Modifier.size(36.dp)
        )
        // The label takes the platform's black color resource, while the strip's background comes
        // from an app color resource.
        Text(
            modifier = Modifier.padding(top = 2.dp),
            text = stringResource(id = stringRes),
            color = colorResource(id = android.R.color.black),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
@Preview
private fun Preview(){
    FaceRecognizeCameraTipsView()
}
