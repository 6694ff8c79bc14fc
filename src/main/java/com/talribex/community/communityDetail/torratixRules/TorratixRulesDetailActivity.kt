/*
 * Shows the rules of one torratix as a scrollable list, fetched from the service for the id
 * carried by the launching intent. onCreate inflates the layout, wires the list and the back and
 * confirm buttons, starts the request, then builds the error and empty views and hands them to a
 * PageStateController through pageStateView. The request sets the page state to LOADING, then to
 * EMPTY, NORMAL or ERROR, and on success passes the rules to TorratixRulesDetailAdapter. The error
 * view's retry button repeats the same request.
 */
package com.talribex.community.communityDetail.torratixRules

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import api.DomoServiceFactory
import api.DomoSimpleCallback
import app.posts.addTorratixPrefix
import app.ui.effects.clipToOutline
import app.util2.ScreenUtils
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.databinding.EmptyNotJoinCommunityBinding
import com.talribex.community.databinding.NetworkErrorViewBinding
import com.talribex.community.databinding.TorratixRulesDetailActivityBinding
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.TorratixRulesOut
import com.talribex.community.usercenter.UserCenter
import rx.setOnSingleClickListener

/**
 * 所有规则
 */
class TorratixRulesDetailActivity : AppCompatActivity(),
    PageStateController.PageStateDataSource {

    /**
     * Rounds only the top corners: the outline rectangle reaches radius pixels below the view's
     * bottom edge, so the lower rounded corners fall outside the view. For example, radius 48 on a
     * view 1000 px tall gives a rectangle from 0 to 1048.
     */
    class RoundedOutlineProvider(private val radius: Int) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val width = view.width
            val height = view.height
            outline.setRoundRect(0, 0, width, height + radius, radius.toFloat())
        }
    }

    private lateinit var binding: TorratixRulesDetailActivityBinding

    /**
     * Read from the intent once in initView and reused by every retry.
     */
    private var torratixId: String? = null

    private val adapter = TorratixRulesDetailAdapter()

    /**
     * Shows the view that pageStateView returns for the current pageState, with this activity as
     * its data source.
     */
    private val pageStateMachine = PageStateController()
    private lateinit var emptyView: View
    private lateinit var networkErrorView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.setStatusBarColor(this, R.color.torratix_rules_detail_activity_bg)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ScreenUtils.setLightStatusBar(this, true)
        }
        binding = TorratixRulesDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initView must run before fetchTorratixRules, because it reads the id from the intent. The
        // data source is assigned only after initPageStateMachineView, because pageStateView
        // returns the lateinit error and empty views created there.
        initView()
        fetchTorratixRules()
        initPageStateMachineView()
        pageStateMachine.setDataSource(this)
        pageStateMachine.updatePageStateViews()
    }

    /**
     * NORMAL has no view of its own, so it returns null. LOADING uses a view from the layout,
     * while ERROR and EMPTY use the views built in initPageStateMachineView.
     */
    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL -> null
            PageState.ERROR -> networkErrorView
            PageState.EMPTY -> emptyView
            PageState.LOADING -> binding.loadingContainerView
        }
    }

    /**
     * Both views are inflated without being attached, then added to the same
     * errorViewContainerView at full size, so they share one container.
     */
    private fun initPageStateMachineView() {
        val inflater = LayoutInflater.from(this)
        val networkErrorViewBinding = NetworkErrorViewBinding.inflate(inflater, binding.errorViewContainerView, false)
        networkErrorView = networkErrorViewBinding.root
        // Retry reruns the same request, which sets LOADING again before the new result arrives.
        networkErrorViewBinding.emptySignalAnomalyButton.setOnSingleClickListener {
            fetchTorratixRules()
        }
        networkErrorViewBinding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.domo_background))
        // Reports the help event only when a reporter exists, then opens NetworkErrorHelpActivity.
        networkErrorViewBinding.travelToHelp.setOnSingleClickListener {
            val eventReporter = DimoCommunity.getEventReporter()
            eventReporter?.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)

            val errorHelpIntent = Intent(this, NetworkErrorHelpActivity::class.java)
            startActivity(errorHelpIntent)
        }
        binding.errorViewContainerView.addView(
            networkErrorView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val emptyNotJoinCommunityBinding = EmptyNotJoinCommunityBinding.inflate(
            LayoutInflater.from(this),
            binding.errorViewContainerView,
            false
        )
        emptyView = emptyNotJoinCommunityBinding.root
        // Reuses the not-joined empty layout for the no-rules case by hiding its join button and
        // replacing its text.
        emptyNotJoinCommunityBinding.emptyNotJoinCommunityButton.visibility = View.GONE
        emptyNotJoinCommunityBinding.emptyNotJoinCommunityText.text = getString(R.string.torratix_rules_empty)
        binding.errorViewContainerView.addView(
            emptyView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )

        networkErrorView.setOnClickListener {
            // 点击空白区域后，不要让事件穿透
        }
    }

    override fun pageStateDidChange(old: PageState, new: PageState) {

    }

    private fun initView() {
        binding.knowTextView.clipToOutline()
        binding.recyclerView.adapter = adapter
        // Shows the separator while the list can still scroll down and hides it at the bottom.
        // INVISIBLE keeps its layout space, so nothing shifts. It is only updated on scroll, so
        // until the first scroll the separator keeps the visibility set in the layout.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (binding.recyclerView.canScrollVertically(1)) {
                    binding.separatorView.visibility = View.VISIBLE
                } else {
                    binding.separatorView.visibility = View.INVISIBLE
                }
            }
        })
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds 60 dp of space below the last item only, measured against the adapter's
                // current item count.
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                if (childAdapterPosition == adapter.itemCount - 1) {
                    outRect.bottom = ScreenUtils.dpToPx(60)
                }
            }
        })

        binding.backButton.setOnClickListener {
            finish()
        }
        binding.knowTextView.setOnClickListener {
            finish()
        }

        // A missing id leaves torratixId null, so fetchTorratixRules returns and no request is made.
        torratixId = intent?.getStringExtra(EXTRA_TORRATIX_ID)
        // The name is optional. Without it, the title keeps its layout text; with it, the shown
        // text is the name passed through addTorratixPrefix.
        intent?.apply {
            getStringExtra(EXTRA_TORRATIX_NAME)?.let {
                binding.torratixNameTextView.text = it.addTorratixPrefix()
            }
        }
        binding.loadingView.loadingViewSize = ScreenUtils.dpToPx(60f)
        binding.loadingView.foregroundColor = ContextCompat.getColor(this, com.talribex.uikit.R.color.dimo_logo)
        // 16 dp is converted to pixels for RoundedOutlineProvider, and clipToOutline makes the
        // list's top corners clip to that radius.
        val radius = ScreenUtils.dpToPx(16)
        binding.recyclerView.outlineProvider = RoundedOutlineProvider(radius)
        binding.recyclerView.clipToOutline = true
    }

    /**
     * Returns without a request when there is no id, no current user or no token, leaving the page
     * state unchanged. Otherwise LOADING is set before the call is enqueued.
     */
    private fun fetchTorratixRules() {
        val id = this.torratixId ?: return
        val currentUser = UserCenter.getInstance().getCurrentUser() ?: return
        val token = currentUser.token ?: return
        pageStateMachine.pageState = PageState.LOADING
        val domoService = DomoServiceFactory.createDomoService(token)
        domoService.fetchTorratixRules(id)
            .enqueue(object : DomoSimpleCallback<DomoResult<TorratixRulesOut>>() {
                override fun onSuccess(body: DomoResult<TorratixRulesOut>) {
                    val rulesOut = body.data
                    // An empty rules list gives EMPTY and any other list gives NORMAL. The adapter
                    // receives the list in both cases.
                    pageStateMachine.pageState = if (rulesOut.rules.isEmpty()) PageState.EMPTY else PageState.NORMAL
                    adapter.setData(rulesOut.rules)
                }

                // Switches to the error view with its retry button. The adapter keeps whatever
                // rules it held before.
                override fun onError(t: Throwable) {
                    pageStateMachine.pageState = PageState.ERROR
                }
            })
    }

    companion object {
        private const val EXTRA_TORRATIX_ID = "extra_torratix_id"
        private const val EXTRA_TORRATIX_NAME = "extra_torratix_name"

        /**
         * Builds the intent that initView reads. Both extras are stored under the same keys that
         * initView looks up.
         */
        fun createIntent(context: Context, torratixId: String, torratixName: String): Intent {
            val intent = Intent(context, TorratixRulesDetailActivity::class.java)
            intent.putExtra(EXTRA_TORRATIX_ID, torratixId)
            intent.putExtra(EXTRA_TORRATIX_NAME, torratixName)
            return intent
        }
    }
}
