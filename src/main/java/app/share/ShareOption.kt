/*
 * Sets the icon and label contract for a share-sheet option, both resolved through a Context.
 */
package app.share

import android.content.Context
import android.graphics.drawable.Drawable

interface ShareOption {
    fun loadIcon(context: Context): Drawable?

    fun getLabel(context: Context): String
}
