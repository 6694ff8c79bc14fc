// Stand-in for TyCore's AttractionsRecyclerView: a RecyclerView that shows an empty view in its
// place while its adapter has no items (or while the given isEmpty check answers true).
package sh.tyy.tycore.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class AttractionsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    private var emptyView: View? = null
    private var isEmpty: (() -> Boolean)? = null

    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = updateEmptyView()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyView()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyView()
    }

    fun setEmptyView(view: View?, isEmpty: (() -> Boolean)? = null) {
        emptyView = view
        this.isEmpty = isEmpty
        updateEmptyView()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        updateEmptyView()
    }

    private fun updateEmptyView() {
        val view = emptyView ?: return
        val empty = isEmpty?.invoke() ?: ((adapter?.itemCount ?: 0) == 0)
        view.visibility = if (empty) View.VISIBLE else View.GONE
    }
}
