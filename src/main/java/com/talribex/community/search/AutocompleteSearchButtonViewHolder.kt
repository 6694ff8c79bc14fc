/*
 * Binds the search-button row by formatting a string resource with the current query text.
 */
package com.talribex.community.search

import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.R
import com.talribex.community.databinding.AutocompleteSearchButtonItemBinding

class AutocompleteSearchButtonViewHolder(val binding: AutocompleteSearchButtonItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(searchString: String) {
        binding.searchTextView.text = itemView.context.getString(R.string.domo_autocomplete_search_button_text, searchString)
    }
}
