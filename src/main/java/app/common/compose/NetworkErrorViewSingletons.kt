/*
 * Keeps one shared composable for a reload button's content, showing the localized reload string
 * as white, 16sp, semi-bold text.
 */
package app.common.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.talribex.community.R

internal object NetworkErrorViewSingletons {
    /**
     * The RowScope receiver lets this lambda fill a Row-scoped content slot, such as a button's
     * content.
     */
    val reloadButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.reload),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
