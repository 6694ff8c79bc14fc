/*
 * Defines one lazy-list header item, a full-width column holding the localized moderator title,
 * and hands it out as a single shared lambda. The lambda is built once when the object is
 * initialized, so every call to headerInstance returns the same reference.
 */
package app.community.mod

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R

/*
Holds the moderator section header as a single composable lambda instance.
 */
object ModeratorHeaderSingletons{
    /**
     * Padding comes before background in the modifier chain, so the 8dp top gap stays unpainted
     * and the background color covers only the area below it.
     */
    private val headerComposable: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 8.dp
                )
                .background(colorResource(id = R.color.domo_background)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.moderator),
                modifier = Modifier.padding(
                    top = 12.dp,
                    start = 16.dp,
                    bottom = 12.dp
                ),
                color = colorResource(id = R.color.domo_text_black_and_white),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
    /**
     * Returns the stored lambda rather than building a new one, and callers must invoke it inside
     * a lazy list item scope.
     */
    fun headerInstance(): @Composable LazyItemScope.() -> Unit {
        return headerComposable
    }
}
