/*
 * Holds one shared composable that draws the title editor hint string at 15sp in a resource color,
 * so every caller reuses the same lambda instance.
 */
package velmeza.item

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.talribex.community.R

object TitleEditSingletons {
    val titleEditLambda: @Composable () -> Unit = {
        Text(
            stringResource(R.string.ai_artwork_title_editor_hint),
            color = colorResource(R.color.domo_input_hint),
            fontSize = 15.sp
        )
    }
}
