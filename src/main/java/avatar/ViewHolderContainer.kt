package avatar

import androidx.recyclerview.widget.RecyclerView

/** A page holder that carries a nested list: its key and the list's layout manager, whose scroll state is kept. */
interface ViewHolderContainer {
    fun getId(): String
    fun getLayoutManager(): RecyclerView.LayoutManager?
}
