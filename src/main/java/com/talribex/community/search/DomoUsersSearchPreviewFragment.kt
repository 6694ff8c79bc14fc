/*
 * Shows a user search box. While the user types, a tip row repeats the typed text. Tapping the tip
 * or pressing the keyboard's search key opens the full users search with the current text, and
 * cancel navigates up. The view binding exists only between onCreateView and onDestroyView.
 */
package com.talribex.community.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import app.posts.findNavControllerOrNull
import com.talribex.community.R
import com.talribex.community.databinding.DomoUsersSearchPreviewFragmentBinding
import com.talribex.community.toUsersSearch
import rx.setOnSingleClickListener

class DomoUsersSearchPreviewFragment : Fragment() {

    private var _binding: DomoUsersSearchPreviewFragmentBinding? = null

    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DomoUsersSearchPreviewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit to SearchView's default handling, since navigation
                // runs through the editor action listener below.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Non-empty text shows the tip with that text. Empty text uses INVISIBLE, so the
                // tip still keeps its space in the layout.
                if (!newText.isEmpty()) {
                    if (binding.searchTipsView.visibility != View.VISIBLE) {
                        binding.searchTipsView.visibility = View.VISIBLE
                    }

                    binding.searchTipsTextView.text =
                        view.context.getString(R.string.domo_search_tips_text, newText)
                } else {
                    binding.searchTipsView.visibility = View.INVISIBLE
                }
                return true
            }
        })

        binding.searchTipsView.setOnSingleClickListener {
            // If no nav controller is found, the tap does nothing.
            findNavControllerOrNull()?.toUsersSearch(binding.searchView.text)
        }

        binding.cancelButton.setOnClickListener {
            findNavControllerOrNull()?.navigateUp()
        }

        // Makes the keyboard offer a search key, so the listener below receives IME_ACTION_SEARCH.
        binding.searchView.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.searchView.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                findNavControllerOrNull()?.toUsersSearch(binding.searchView.text)
            }
            // Returns true for every action, so non-search actions are consumed as well.
            true
        }
    }
}
