/*
 * Holds one pop-up menu entry: a required ID plus optional, mutable text, side icons and text
 * color.
 */
package app.popmenu

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

data class MenuData(val menuID: String,
                    var text: String = "",
                    var leftImage: Drawable? = null,
                    var rightImage: Drawable? = null,
                    @ColorInt var textColor: Int? = null)
