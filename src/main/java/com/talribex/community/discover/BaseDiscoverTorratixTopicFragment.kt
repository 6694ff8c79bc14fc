/*
 * Base fragment for discover topic lists, where subclasses supply the list, loading and
 * error-container views plus the loading logic. When the view is created, it registers itself as
 * the data source of a PageStateController and inflates a network error view into the container.
 * It then refreshes the state views, registers a local broadcast receiver and adds space under the
 * last list row. The controller asks pageStateView for the view of each PageState. The receiver
 * turns each join or leave broadcast into a subdomosDidChange call and stays registered until
 * onDestroy.
 */
package com.talribex.community.discover

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import app.permission.ToastBuilder
import app.torratix.TorratixRepository
import app.util2.ScreenUtils
import rx.setOnSingleClickListener
import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.service.model.JoinAction

/**
 * Shared base for discover topic lists. Subclasses supply the views and the data loading; this
 * class wires up the error view, the page states and the torratix join broadcasts.
 */
abstract class BaseDiscoverTorratixTopicFragment : Fragment(),
    PageStateController.PageStateDataSource {

    /**
     * Assigned only in initErrorView, which returns early when there is no context or
     * isBindingReady is false; pageStateView hands it out for PageState.ERROR.
     */
    private lateinit var networkErrorView: View

    val presenter: TorratixRepository = TorratixRepository()
    /**
     * The controller pulls the view of each state from this fragment through pageStateView, once
     * setDataSource(this) has run in onViewCreated.
     */
    val pageStateMachine = PageStateController()

    abstract val recyclerView: RecyclerView

    abstract val loadingView: DiscoverSubdomosLoadingView

    abstract val errorViewContainerView: FrameLayout

    /**
     * The error view's retry button calls this with refresh = true.
     */
    abstract fun fetchData(refresh: Boolean)

    /**
     * Receives the id list from one broadcast, with joined true for JoinAction.JOIN and false for
     * JoinAction.LEAVE.
     */
    abstract fun subdomosDidChange(
        torratixIds: List<String>, joined: Boolean
    )

    /**
     * Checked before each use of the subclass views: inflating the error view, returning
     * loadingView and adding the list decoration.
     */
    abstract fun isBindingReady(): Boolean

    /**
     * Holds the last toast shown, so showToast can cancel it before showing the next one.
     */
    private var toast: Toast? = null

    /**
     * Listens for a single action, registered in onViewCreated and unregistered in onDestroy.
     */
    private var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cool.domo.user.center.user.subdomos.did.change" -> {
                    // An intent without the id list, or whose join extra is missing or not a
                    // JoinAction, is dropped without a callback.
                    val torratixIds = intent.getStringArrayListExtra(
                        "extra_torratix_id"
                    ) ?: return
                    val joinAction = (intent.getSerializableExtra(
                        "extra_torratix_join_action"
                    ) as? JoinAction) ?: return
                    subdomosDidChange(
                        torratixIds = torratixIds, joined = when (joinAction) {
                            JoinAction.JOIN -> true
                            JoinAction.LEAVE -> false
                        }
                    )
                }
            }
        }
    }

    private fun initErrorView() {
        // The context is needed for the intent that opens the help activity.
        val context = this.context ?: return
        if (!isBindingReady()) return
        // attachToRoot is false so that the addView call below can attach it with MATCH_PARENT in
        // both directions.
        this.networkErrorView = layoutInflater.inflate(
            R.layout.network_error_view, errorViewContainerView, false
        )
        // The error view fills the container.
        errorViewContainerView.addView(networkErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        networkErrorView.findViewById<View>(
            R.id.empty_signal_anomaly_button
        ).setOnSingleClickListener {
            fetchData(true)
        }
        networkErrorView.findViewById<View>(
            R.id.travel_to_help
        ).setOnSingleClickListener {
            // The event is reported only when the analytics provider is non-null; the help screen
            // opens either way.
            DimoCommunity.getAnalyticsProvider()?.reportEvent(
                eventName = AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null
            )
            startActivity(Intent(context, NetworkErrorHelpActivity::class.java))
        }
        // Intercepts clicks on the error view itself
        networkErrorView.setOnClickListener {
        }
    }

    override fun onDestroy() {
        // With no context attached at this point, the receiver is not unregistered.
        this.context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The data source must be set, and the error view created, before updatePageStateViews
        // queries pageStateView for the current state.
        pageStateMachine.setDataSource(this)
        initErrorView()
        pageStateMachine.updatePageStateViews()

        // A view recreated from the back stack comes here again; the receiver stays registered
        // until onDestroy, so it is dropped first to be registered once.
        LocalBroadcastManager.getInstance(view.context).unregisterReceiver(receiver)
        LocalBroadcastManager.getInstance(view.context)
            .registerReceiver(
                receiver, IntentFilter(
                    "cool.domo.user.center.user.subdomos.did.change"
                )
            )
        if (isBindingReady()) {
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // With 5 items the last child has position 4, and 4 + 1 == 5 gives it 60 dp of
                    // bottom space; a null adapter never matches.
                    val position = parent.getChildAdapterPosition(view)
                    if (position + 1 == parent.adapter?.itemCount) {
                        outRect.bottom = ScreenUtils.dpToPx(60)
                    }
                }
            })

        }
    }

    override fun pageStateDidChange(old: PageState, new: PageState) {

    }

    /**
     * NORMAL and EMPTY have no overlay view, and LOADING gets loadingView only once binding is
     * ready.
     */
    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL -> {
                null
            }

            PageState.LOADING -> {
                if (isBindingReady()) loadingView else null
            }

            PageState.ERROR -> {
                networkErrorView
            }

            PageState.EMPTY -> null
        }
    }

    fun showToast(@StringRes resId: Int, style: ToastBuilder.ToastStyle) {
        val context = this.context ?: return
        // The previous toast is cancelled first, so repeated calls replace the message rather than
        // queueing it.
        this.toast?.cancel()
        this.toast = ToastBuilder(context).setStyle(style).setText(
            text = getString(resId)
        ).build()
        this.toast?.show()
    }
}
