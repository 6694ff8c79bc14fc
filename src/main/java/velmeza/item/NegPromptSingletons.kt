/*
 * Holds one shared composable that draws the negative prompt placeholder text at 12sp in a
 * resource color, so every caller reuses the same lambda instance.
 */
package velmeza.item

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.talribex.community.R

object NegPromptSingletons {
    val negPromptLambda: @Composable () -> Unit = {
        Text(
            stringResource(R.string.domo_ai_artwork_neg_prompt_placeholder),
            color = colorResource(R.color.dimo_input_hit),
            fontSize = 12.sp
        )
    }
}
