/*
 * Provides one replaceable composable that fills the available space and shows a localized
 * description string centered in it, drawn in a resource color at 13 sp.
 */
package velmeza

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.talribex.community.R

object VelmeZaComposables {

    /**
     * Being a var, callers can swap in different content; the AnimatedVisibilityScope receiver
     * means it can only be invoked inside an AnimatedVisibility content block.
     */
    var areaDescriptionContent: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Box alignment centers the text block, while textAlign also centers each wrapped
                // line.
                Text(
                    text = stringResource(R.string.domo_area_draw_description),
                    color = colorResource(R.color.domo_static_dm_gunmetal),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
}
