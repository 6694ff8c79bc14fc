/*
 * Describes one dropdown menu entry keyed by an enum value, with mutable optional text, icons and
 * text color.
 */
package app.posts

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

data class DomoDropdownMenuData<T : Enum<T>>(
    val item: T,
    var text: String = "",
    var leftIcon: Icon? = null,
    var rightIcon: Icon? = null,
    var textColor: Color? = null,
) {

    data class Icon(
        val painter: Painter?,
    )
}
