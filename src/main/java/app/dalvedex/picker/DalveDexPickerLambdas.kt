/*
 * Holds fixed composable lambdas for a lazy grid in the picker: one draws a loading placeholder
 * for each grid index, the other draws a semibold header label. Because they are vals on an
 * object, each lambda is built once and the same instance is passed on every use.
 */
package app.dalvedex.picker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R

object DalveDexPickerLambdas {

    /**
     * The index parameter is ignored, so every placeholder cell looks the same whatever its
     * position in the grid.
     */
    val itemsLambda: @Composable LazyGridItemScope.(index: Int) -> Unit = {
        LoadingItemView()
    }

    /**
     * The 12dp top padding with zero bottom padding spaces the label from what sits above it, and
     * fillMaxWidth lets the text span the whole cell.
     */
    val createPostLabelLambda: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.domo_user_domo_ai_create_post),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, top = 12.dp, bottom = 0.dp),
            fontWeight = FontWeight.SemiBold,
            color = colorResource(R.color.domo_primary_text_color),
            fontSize = 14.sp
        )
    }

}
