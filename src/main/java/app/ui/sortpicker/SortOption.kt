/*
 * Describes one choosable sort order: its name, raw value, two icons, and a label.
 */
package app.ui.sortpicker

import android.content.Context
import android.graphics.drawable.Drawable

interface SortOption {
    val name: String
    val raw: String
    fun getIcon(context: Context): Drawable?
    fun getMenuIcon(context: Context): Drawable?
    fun getLabel(context: Context): String
}
