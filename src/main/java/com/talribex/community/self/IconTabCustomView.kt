/*
 * Wraps Compose content in a classic Android view that draws a bold 16sp label, optionally
 * followed by a 16dp icon, centered in a row. The data, color and argbColor fields are Compose
 * state, so changing them through setData, setTextColor or the color property recomposes Content.
 * The text color comes from argbColor when it is set, and from the color resource id otherwise.
 */
package com.talribex.community.self

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R

class IconTabCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {
    /**
     * A null iconRes means only the text is drawn.
     */
    data class Data(
        val text: String,
        @DrawableRes val iconRes: Int?
    )

    var data by mutableStateOf<Data?>(null)
    /**
     * This holds a color resource id, not an ARGB value, and it only takes effect while argbColor
     * is null.
     */
    var color by mutableStateOf(R.color.domo_primary_text_color)
    /**
     * Holds a resolved ARGB color set through setTextColor; when present it is drawn instead of color.
     */
    private var argbColor by mutableStateOf<Int?>(null)

    @Composable
    override fun Content() {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // While data is null, an empty string is shown and no icon is drawn.
            Text(
                text = data?.text ?: "",
                color = argbColor?.let { Color(it) } ?: colorResource(id = color),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            data?.iconRes?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }

    /**
     * Replaces the whole Data value, which triggers a single recomposition for both the text and
     * the icon.
     */
    fun setData(text: String, @DrawableRes iconRes: Int?) {
        data = Data(text, iconRes)
    }

    /**
     * Expects an already resolved ARGB int such as 0xFF000000.toInt(), not a resource id; a
     * resource id would be read as a raw color.
     */
    fun setTextColor(@ColorInt color: Int) {
        this.argbColor = color
    }
}
