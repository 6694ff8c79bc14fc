/*
 * Lists torratix search results in a RecyclerView and reports the id of a tapped row through its
 * own nested listener interface. Setting subdomos refreshes the whole list unless the new list
 * equals the current one.
 */
package com.talribex.community.createPost

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import rx.setOnSingleClickListener
import com.talribex.community.databinding.DomoSearchTorratixViewHolderBinding
import com.talribex.community.service.model.UserTorratix

class SearchSubdomosAdapter(
    private val listener: TorratixClickListener
) : RecyclerView.Adapter<DomoSearchTorratixViewHolder>() {

    interface TorratixClickListener {
        fun onTorratixClick(torratixId: String)
    }

    var subdomos: List<UserTorratix> = emptyList()
        set(value) {
            // Lists are compared element by element, so setting the same results again skips the
            // rebind.
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = subdomos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DomoSearchTorratixViewHolder {
        return DomoSearchTorratixViewHolder(
            DomoSearchTorratixViewHolderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: DomoSearchTorratixViewHolder, position: Int) {
        val torratix = subdomos.getOrNull(position) ?: return
        holder?.run {
            // The second argument is true for every row except the last. For example, with 4
            // results, positions 0 to 2 get true and position 3 gets false.
            bind(torratix, position < itemCount - 1)
            // Each bind sets a new listener, so a recycled row reports the id of the torratix it
            // now shows.
            itemView.setOnSingleClickListener {
                listener.onTorratixClick(torratix.id)
            }
        }
    }
}
