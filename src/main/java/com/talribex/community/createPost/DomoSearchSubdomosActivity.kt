/*
 * Lets the user search for a torratix by typing, shows the matches in a list, and returns the
 * chosen one to the caller through ResultContract. Typing hands the query and a TimerTask factory
 * to TorratixManager. When a task fires, it moves to the UI thread and calls performSearch, whose
 * callbacks fill the adapter and switch PageStateController between NORMAL, EMPTY and ERROR.
 * Tapping a row returns that torratix as a Parcelable extra. For a member-only torratix the user
 * has not joined, it asks to join first and returns the torratix once the join succeeds.
 */
package com.talribex.community.createPost

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.SearchView
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.prirozo.TorratixManager
import app.util2.ScreenUtils
import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.databinding.DomoSearchSubdomosActivityBinding
import com.talribex.community.service.model.PostingLimitType
import com.talribex.community.service.model.TorratixBase
import com.talribex.community.service.model.UserTorratix
import java.util.TimerTask
import rx.DialogUtils
import rx.setOnSingleClickListener

/**
 * Domo Search subdomos activity controller
 */
class DomoSearchSubdomosActivity : Activity(), SearchSubdomosAdapter.TorratixClickListener,
    PageStateController.PageStateDataSource {
    /**
     * Assigned in onCreate; every view access, including those from timer tasks, goes through it.
     */
    private lateinit var binding: DomoSearchSubdomosActivityBinding
    /**
     * Both views are created in setupEmptyAndErrorViews and handed to PageStateController through
     * pageStateView.
     */
    private lateinit var emptyView: View
    private lateinit var networkErrorView: View

    /**
     * Holds the last toast shown so showToast can cancel it before showing the next; null until
     * the first toast or whenever build returns null.
     */
    private var currentToast: Toast? = null

    /**
     * The adapter is handed this activity as its click listener, which is why onTorratixClick
     * receives only an id.
     */
    private val searchAdapter = SearchSubdomosAdapter(this)
    private val searchController = TorratixManager()
    private val pageStateController = PageStateController()

    private fun setupSearchView() {
        binding.searchRecyclerView.adapter = searchAdapter
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returns true so a submit counts as handled; searches are driven by text changes and
            // the editor action instead.
            override fun onQueryTextSubmit(query: String): Boolean = true

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the box empties the list at once without scheduling a search; the page
                // state is left as it was.
                if (newText.isEmpty()) {
                    searchAdapter.subdomos = listOf()
                    return false
                }
                // Hands the query, 500 and a factory to the manager; the factory builds the
                // TimerTask that later runs the search.
                searchController.scheduleSearch(newText, 500) { createSearchTimerTask(it) }
                return true
            }
        })
        binding.searchView.editText.setOnEditorActionListener(::onSearchEditorAction)
        binding.cancelButton.setOnClickListener(::onCancelClicked)
    }

    /**
     * Reads the query from the search box rather than from the TextView argument and schedules it
     * the same way as a text change; for an empty query it returns false, leaving the action
     * unhandled.
     */
    private fun onSearchEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val query = binding.searchView.text
        if (query.isEmpty()) {
            return false
        }
        searchController.scheduleSearch(query, 500) { createSearchTimerTask(it) }
        return true
    }

    private fun onCancelClicked(v: View) {
        // Finishing without setResult leaves the result canceled, so ResultContract.parseResult
        // returns null.
        finish()
    }

    override fun onTorratixClick(torratixId: String) {
        val torratix = searchAdapter.subdomos.find { it.id == torratixId } ?: return
        // Posting to a member-only torratix requires joining first, so offer to join instead of
        // returning it.
        if (torratix.postingLimit == PostingLimitType.MEMBER_ONLY && !torratix.joined) {
            DialogUtils.show(
                DialogFactory.createDialogBuilder(this)
                    .setTitle(R.string.domo_alert_post_create_only_member_title)
                    .setMessage(R.string.domo_alert_post_create_only_member_desc)
                    .setPositiveButton(R.string.domo_alert_action_join_torratix) { dialog, which -> onJoinConfirmed(torratixId, dialog, which) }
                    .setNegativeButton(R.string.domo_alert_action_back, ::onDialogBackClicked)
                    .create(),
            )
            return
        }
        // The whole torratix is returned as a parcel; ResultContract.parseResult reads it back
        // under EXTRA_TORRATIX.
        setResult(RESULT_OK, Intent().apply { putExtra(EXTRA_TORRATIX, torratix) })
        finish()
    }

    /**
     * The dialog and button arguments are unused; only the id matters.
     */
    private fun onJoinConfirmed(torratixId: String, dialog: DialogInterface, which: Int) {
        joinTorratix(torratixId)
    }

    /**
     * Does nothing, so the user stays on the search results and no torratix is returned.
     */
    private fun onDialogBackClicked(dialog: DialogInterface, which: Int) {}

    // Page States

    private fun setupEmptyAndErrorViews() {
        // Inflated without attaching so addView below can size it to MATCH_PARENT on both
        // sides.
        emptyView = layoutInflater.inflate(
            R.layout.empty_not_join_community,
            binding.errorContainerView,
            false)
        // The join button in this shared layout is hidden and its text replaced, because here the
        // view only reports that nothing matched.
        emptyView.findViewById<TextView>(R.id.empty_not_join_community_button).visibility = View.GONE
        emptyView.findViewById<TextView>(R.id.empty_not_join_community_text).text = getString(R.string.not_find_any_torratix)
        binding.errorContainerView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.setOnClickListener(::onEmptyViewClick)

        networkErrorView = layoutInflater.inflate(
            R.layout.network_error_view,
            binding.errorContainerView,
            false,
        )
        // Retry searches the current box text at once, without going through a scheduled task.
        networkErrorView.findViewById<View>(R.id.empty_signal_anomaly_button).setOnSingleClickListener {
            performSearch(binding.searchView.text)
        }
        // Reports the help view only when an analytics tracker is available, then opens the help
        // screen either way.
        networkErrorView.findViewById<View>(R.id.travel_to_help).setOnSingleClickListener {
            DimoCommunity.analyticsTracker()?.run {
                reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)
            }
            startActivity(Intent(this, NetworkErrorHelpActivity::class.java))
        }
        networkErrorView.setOnClickListener(::onNetworkErrorClick)
        binding.errorContainerView.addView(networkErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun onEmptyViewClick(v: View) {

    }

    private fun onNetworkErrorClick(v: View) {

    }

    /**
     * Only EMPTY and ERROR have a view of their own; NORMAL and LOADING return null.
     */
    override fun pageStateView(state: PageState): View? {
        return when(state) {
            PageState.NORMAL -> null
            PageState.EMPTY -> emptyView
            PageState.ERROR -> networkErrorView
            PageState.LOADING -> null
        }
    }

    override fun pageStateDidChange(old: PageState, new: PageState) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DomoSearchSubdomosActivityBinding.inflate(layoutInflater)
        ScreenUtils.setStatusBarColor(this, R.color.domo_background)
        setContentView(binding.root)
        setupSearchView()
        // The data source is set and both views are inflated before updatePageStateViews. This
        // order matters because pageStateView reads the lateinit emptyView and networkErrorView,
        // which throw if read before assignment.
        pageStateController.setDataSource(this)
        setupEmptyAndErrorViews()
        pageStateController.updatePageStateViews()
    }

    override fun onDestroy() {
        searchController.cancelAll()
        super.onDestroy()
    }

    private fun createSearchTimerTask(query: String): TimerTask {
        return object : TimerTask() {
            /**
             * A TimerTask runs on a background thread, so the search is posted to the UI thread.
             * If the box was cleared in the meantime, the stale query is dropped. For example,
             * typing ab and then deleting both letters leaves the list empty instead of showing
             * results for ab.
             */
            override fun run() = runOnUiThread { if (binding.searchView.text.isNotEmpty()) performSearch(query) }
        }
    }

    private fun performSearch(query: String) {
        searchController.searchSubdomos(
            query,
            {
                // Zero matches switch to the EMPTY view with the not-found text; one or more
                // matches switch to NORMAL.
                pageStateController.pageState = if (it.isEmpty()) PageState.EMPTY else PageState.NORMAL
                searchAdapter.subdomos = it
            },
            {
                // On failure the previous results stay in the adapter; only the page state changes
                // and a toast is shown.
                pageStateController.pageState = PageState.ERROR
                showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
            },
        )
    }

    private fun joinTorratix(torratixId: String) {
        val torratix = searchAdapter.subdomos.find { it.id == torratixId } ?: return
        // The torratix is marked joined before the request, so the entry in the adapter's list
        // already reflects the join; the failure callback sets it back to false.
        torratix.joined = true
        searchController.joinTorratix(
            torratixId,
            {
                showToast(getString(R.string.join_success), ToastBuilder.ToastStyle.NORMAL)
                searchController.broadcastTorratixChange(this, torratixId)
                // The same object, now joined, is returned exactly as a direct pick would be.
                setResult(RESULT_OK, Intent().apply { putExtra(EXTRA_TORRATIX, torratix) })
                finish()
            },
            {
                showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
                torratix.joined = false
            },
        )
    }

    private fun showToast(text: String, style: ToastBuilder.ToastStyle) {
        currentToast?.cancel()
        // build may return null, in which case nothing is shown and currentToast becomes null.
        currentToast = ToastBuilder(this).setStyle(style).setText(text).build()?.apply { show() }
    }

    /**
     * Launches the activity without input and yields the picked torratix, or null for any outcome
     * other than RESULT_OK with an intent.
     */
    class ResultContract : ActivityResultContract<Unit, TorratixBase?>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, DomoSearchSubdomosActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): TorratixBase? {
            return if (resultCode == RESULT_OK && intent != null) {
                intent.getParcelableExtra(EXTRA_TORRATIX)
            } else null
        }

    }

    companion object {
        /**
         * Key shared by both setResult calls and by parseResult.
         */
        const val EXTRA_TORRATIX = "extra_torratix"
    }
}
