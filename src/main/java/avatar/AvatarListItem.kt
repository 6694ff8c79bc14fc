/*
 * A list entry is a string id plus a layout manager that may be null.
 */
package avatar

import androidx.recyclerview.widget.RecyclerView

internal interface AvatarListItem {
    val id: String

    fun getLayoutManager(): RecyclerView.LayoutManager?
}
