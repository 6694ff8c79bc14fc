/*
 * RecyclerView adapter for subdomos search results that shows at most ten rows and binds each one
 * through SubdomosCollectionSearchViewHolder with the current listener. Assigning the list through
 * setData or the property refreshes all rows only when the new list differs from the old one.
 */
package com.talribex.community.search

import com.talribex.community.service.model.TorratixBase
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.SubdomosCollectionSearchItemViewBinding
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.Torratix

class DomoSubdomosCollectionSearchAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setListener, and rows bound before then receive null.
     */
    private var listener: TorratixActionListener? = null
    var subdomos: List<TorratixBase> = listOf()
        set(value) {
            // List equality compares contents, so a new list with equal items skips the refresh.
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    fun setData(subdomos: List<TorratixBase>) {
        this.subdomos = subdomos
    }

    fun setListener(listener: TorratixActionListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        // E.g. 25 results give 10 rows, so positions 10 to 24 are never bound.
        return subdomos.size.coerceAtMost(MAX_RESULT_COUNT)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SubdomosCollectionSearchItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubdomosCollectionSearchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = subdomos[position]
        (holder as? SubdomosCollectionSearchViewHolder)?.bind(item, listener)
    }

    interface TorratixActionListener {
        fun onClickItemView(torratixId: String)
        fun onClickJoinActionButton(torratixId: String, action: JoinAction)
    }

    companion object {
        private const val MAX_RESULT_COUNT = 10
    }
}
