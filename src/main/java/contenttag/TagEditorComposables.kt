/*
 * Holds a composable lambda that shows the tag editor hint string in the primary text colour at 15
 * sp.
 */
package contenttag

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.talribex.community.R

object TagEditorComposables {
    /**
     * Kept as a value, so callers can pass it directly where composable content is expected.
     */
    val hintLambda = @Composable {
        Text(
            text = stringResource(R.string.content_tag_editor_hint),
            color = colorResource(id = R.color.domo_primary_text_color),
            fontSize = 15.sp,
        )
    }
}
