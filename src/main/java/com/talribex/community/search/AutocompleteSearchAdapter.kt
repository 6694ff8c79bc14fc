/*
 * Shows autocomplete results in a RecyclerView, with one extra row at the end that starts a full
 * search. setData stores the result list, the query text and the listener together. getItemCount
 * and getItemViewType use the stored list and query to decide how many rows there are and which
 * kind each position is. onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * fills it and attaches a click handler that calls the listener.
 */
package com.talribex.community.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import rx.setOnSingleClickListener
import com.talribex.community.databinding.AutocompleteSearchButtonItemBinding
import com.talribex.community.databinding.AutocompleteSearchResultItemBinding
import com.talribex.community.service.model.SearchAutoCompleteResult
import com.talribex.community.service.model.SearchItemType

class AutocompleteSearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives row taps from click handlers set in onBindViewHolder; when no listener is set, taps
     * do nothing.
     */
    interface Listener {
        fun onClickSearchButton()
        fun onClickSearchResultItem(id: String, type: SearchItemType)
    }

    companion object {
        /**
         * Returned by getItemViewType and compared in onCreateViewHolder to choose which binding
         * to inflate.
         */
        const val ITEM_TYPE_SEARCH_BUTTON = 0
        const val ITEM_TYPE_RESULT = 1
    }

    private var searchResults: List<SearchAutoCompleteResult> = listOf()

    /**
     * The query text shown in the button row; while it is empty, getItemCount reports no rows, so
     * stored results stay hidden.
     */
    private var searchString: String = ""

    private var listener: Listener? = null

    private fun setSearchResults(value: List<SearchAutoCompleteResult>) {
        searchResults = value
        notifyDataSetChanged()
    }

    // The search button is shown as the last row, after all results
    override fun getItemViewType(position: Int): Int {
        // With 3 results, positions 0–2 are results and position 3 is the button.
        return if (position == searchResults.size) ITEM_TYPE_SEARCH_BUTTON else ITEM_TYPE_RESULT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_SEARCH_BUTTON) {
            val binding = AutocompleteSearchButtonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AutocompleteSearchButtonViewHolder(binding)
        } else {
            val binding = AutocompleteSearchResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AutocompleteSearchResultViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == searchResults.size) {
            (holder as? AutocompleteSearchButtonViewHolder)?.bind(searchString)
            holder.itemView.setOnClickListener {
                listener?.onClickSearchButton()
            }
        } else {
            // Captured by the click handler below, so a tap reports the id and type of the item
            // bound at this moment.
            val searchResult = searchResults[position]
            holder.itemView.setOnSingleClickListener {
                listener?.onClickSearchResultItem(searchResult.id, searchResult.type)
            }
            (holder as? AutocompleteSearchResultViewHolder)?.bind(searchResults[position], position == searchResults.size - 1)
        }
    }

    override fun getItemCount(): Int {
        // An empty query gives 0 rows even when results exist; the query "ab" with 2 results gives
        // 3 rows.
        if (searchString.isEmpty())
            return 0
        return searchResults.size + 1
    }

    /**
     * The last notify runs after searchString is assigned, so the refresh sees the new query in
     * getItemCount and the button text.
     */
    fun setData(searchResults: List<SearchAutoCompleteResult>, listener: Listener?, searchString: String) {
        this.setSearchResults(searchResults)
        this.searchString = searchString
        this.listener = listener
        notifyDataSetChanged()
    }
}
