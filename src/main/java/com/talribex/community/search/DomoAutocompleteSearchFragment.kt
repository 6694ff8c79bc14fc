/*
 * Runs a search screen where typing sends the query text to PostSearchController with a 500 delay
 * and requestAutoSearchTask as the task factory, and fetched suggestions fill
 * AutocompleteSearchAdapter, which calls back here for row taps and the search button. searchText
 * is the single entry point for a query: text matching LanroraTracker.linkPattern goes to a code
 * lookup that can open a share sheet, and any other text fetches suggestions. A fetch switches
 * PageStateController between NORMAL and ERROR, and ERROR shows the inflated network error view.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.talribex.community.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.lanrora.LanroraTracker
import app.permission.ToastBuilder
import app.search.PostSearchController
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.DomoAutocompleteSearchFragmentBinding
import com.talribex.community.toCollectionSearch
import com.talribex.community.toCommunityDetail
import com.talribex.community.trd.BranchCommandShareBottomFragment
import com.talribex.community.service.model.SearchItemType
import com.talribex.community.userDetail.UserSummaryDialogFragment
import rx.dismissSafely
import rx.setOnSingleClickListener
import rx.showSafely
import java.util.TimerTask

class DomoAutocompleteSearchFragment : Fragment()
    , AutocompleteSearchAdapter.Listener, PageStateController.PageStateDataSource
{

    private var _binding: DomoAutocompleteSearchFragmentBinding? = null
    // Throws if read before onCreateView or after onDestroyView nulls the backing field, so
    // callbacks that arrive late must not touch it.
    private val binding get() = _binding!!

    private var presenter = PostSearchController()
    private var adapter = AutocompleteSearchAdapter()
    // Assigned only when a suggestion fetch succeeds, so it holds the query behind the list now
    // shown, not the live text.
    private var searchString: String = ""

    private val pageStateMachine = PageStateController()
    // Assigned in initPageStateMachineView and returned by pageStateView for ERROR, so no state
    // update may run before that init.
    private lateinit var networkErrorView: View

    private fun hideSoftInput() {
        val context = context ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Needs the binding, which is why onDestroyView calls this before it clears the binding.
        imm.hideSoftInputFromWindow(binding.searchView.editText.windowToken, 0)
    }

    private fun initPageStateMachineView() {
        networkErrorView = layoutInflater.inflate(R.layout.network_error_view, binding.errorContainerView, false)
        // Retry reruns the current text through searchText at once, skipping the scheduling delay.
        networkErrorView.findViewById<View>(R.id.empty_signal_anomaly_button).setOnSingleClickListener {
            val searchString = binding.searchView.text
            searchText(searchString)
        }
        networkErrorView.findViewById<View>(R.id.travel_to_help).setOnSingleClickListener {
            DimoCommunity.recEventReporter?.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)
            val intent = Intent(context, NetworkErrorHelpActivity::class.java)
            startActivity(intent)
        }
        // A click listener makes the error view clickable, so taps on it do not fall through to
        // the list behind it.
        networkErrorView.setOnClickListener { }
        // The error view fills its container.
        binding.errorContainerView.addView(networkErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun initView() {
        binding.searchRecyclerView.adapter = adapter
        // setup search view
        binding.searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submit is marked handled and does nothing here; the editor action listener below
                // performs the search.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Empty text drops the queued search (scheduleSearch schedules nothing for it),
                // clears the list without a request and returns false, leaving default handling to
                // the SearchView.
                if (newText.isEmpty()) {
                    presenter.scheduleSearch(newText, 500, ::requestAutoSearchTask)
                    adapter.setData(listOf(), this@DomoAutocompleteSearchFragment, newText)
                    return false
                }
                presenter.scheduleSearch(newText, 500, ::requestAutoSearchTask)
                return true
            }
        })
        binding.searchView.editText.setOnEditorActionListener { _, _, _ ->
            if (binding.searchView.text.isEmpty()) {
                // Returning false with empty text leaves the keyboard action to its default
                // handling.
                return@setOnEditorActionListener false
            }
            onClickSearchButton()
            true
        }
        binding.cancelButton.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun requestAutoSearchTask(searchString: String) = object: TimerTask() {
        override fun run() {
            // Hops to the main thread because searchText touches views; if the fragment has no
            // activity, nothing runs.
            activity?.runOnUiThread {
                searchText(searchString)
            }
        }
    }

    internal fun searchText(searchString: String) {
        // Called from the timer task and the retry button, either of which can fire after the
        // fragment detaches.
        context ?: return

        // Only the matched part of the text is passed on as the host, e.g. a link inside a longer
        // sentence.
        val host = LanroraTracker.linkPattern.find(searchString)?.value
        if (host != null) {
            // Dismissed in both the result and the failure callback so the dialog cannot stay up.
            val loadingDialog = DomoLoadingView.createLoadingDialog(requireContext())
            loadingDialog.showSafely()
            LanroraTracker.codeSearch(requireContext(), host, { url ->
                loadingDialog.dismissSafely()
                if (url == null) {
                    // No URL means the dialog just closes and no sheet is shown.
                    return@codeSearch
                }
                BranchCommandShareBottomFragment.newInstance(url).show(childFragmentManager, "")
            }, {
                loadingDialog.dismissSafely()
            })
            // Link text never fetches suggestions, so the page state and list stay as they were.
            return
        } else {
            presenter.fetchAutoComplete(searchString, {
                // NORMAL maps to no overlay view, which removes an error view left by an earlier
                // failure.
                pageStateMachine.pageState = PageState.NORMAL
                adapter.setData(it, this@DomoAutocompleteSearchFragment, searchString)
                this@DomoAutocompleteSearchFragment.searchString = searchString
            }, {
                pageStateMachine.pageState = PageState.ERROR
                val str = context?.getString(R.string.common_error_network)
                // The state is already ERROR even when detachment skips the toast.
                showToast(str ?: return@fetchAutoComplete, ToastBuilder.ToastStyle.ERROR)
            })
        }
    }

    private var toast: Toast? = null

    private fun showToast(text: String, style: ToastBuilder.ToastStyle) {
        val context = context ?: return
        // Cancelling the previous toast keeps repeated failures from queueing several toasts.
        toast?.cancel()
        toast = ToastBuilder(context).setStyle(style).setText(text).build()
        toast?.show()
    }

    // AutocompleteSearchAdapter.Listener
    override fun onClickSearchButton() {
        // Reads the live field text, not the stored searchString.
        val searchString = binding.searchView.text
        if (searchString.isEmpty()) {
            return
        }
        findNavController().toCollectionSearch(searchString)
    }

    override fun onClickSearchResultItem(id: String, type: SearchItemType) {
        when(type) {
            SearchItemType.USER -> {
                // USER ids must parse as Int; a non-numeric id throws NumberFormatException here.
                UserSummaryDialogFragment.createForUser(id.toInt()).show(childFragmentManager, "")
            }
            SearchItemType.TORRATIX -> {
                findNavController().toCommunityDetail(id)
            }
            else -> {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DomoAutocompleteSearchFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Pending presenter work is cancelled only when the fragment itself is destroyed, not when
        // its view is.
        presenter.cancelAll()
        super.onDestroy()
    }

    override fun onDestroyView() {
        hideSoftInput()
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        pageStateMachine.setDataSource(this)
        initPageStateMachineView()
        // Runs after the error view exists so the current state can be drawn.
        pageStateMachine.updatePageStateViews()
    }

    override fun pageStateDidChange(old: PageState, new: PageState) {

    }

    override fun pageStateView(state: PageState): View? {
        return when(state) {
            PageState.NORMAL, PageState.EMPTY, PageState.LOADING -> null
            PageState.ERROR -> networkErrorView
        }
    }
}
