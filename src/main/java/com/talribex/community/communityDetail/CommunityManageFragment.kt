/*
 * Shows a community's moderator settings screen: grouped setting cells that open editors, web help
 * or navigation destinations, all for the torratix id passed as a navigation argument. When the
 * view is created, initView wires the clicks and the toolbar, builds the error and loading
 * overlays, registers the fragment as the page state controller's data source, and requests the
 * current user's moderator detail unless the fragment is restored. The response is stored in
 * moderatorDetail, and updateView turns its permissions into cell and title visibility. The
 * controller shows whichever overlay pageStateView returns, and the binding exists only between
 * onCreateView and onDestroyView.
 */
package com.talribex.community.communityDetail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import app.domo.usercenter.LinkUrls
import app.permission.ToastBuilder
import app.posts.createNetworkErrorToast
import app.posts.findNavControllerOrNull
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import api.DomoServiceFactory
import api.DomoSimpleCallback
import rx.setOnSingleClickListener
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoNotificationCenter
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.common.NavigationFragment
import com.talribex.community.createcommunity.TorratixTopicPickerActivity
import com.talribex.community.databinding.CommunityManageFragmentBinding
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.ModeratorDetail
import com.talribex.community.toContentTagManage
import com.talribex.community.toManagementCenter
import com.talribex.community.toTorratixModManage
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.web.DomoWebActivity

class CommunityManageFragment : NavigationFragment(), PageStateController.PageStateDataSource {

    companion object {
        /**
         * Shared key for the intents that open the info editor and the post limits editor.
         */
        const val EXTRA_TORRATIX_ID = "torratixId"
    }

    val args by navArgs<CommunityManageFragmentArgs>()
    /**
     * Assigned in initPageStateMachineView. pageStateView returns it for ERROR, which
     * fetchSelfModDetail can only reach after initView has built the overlays.
     */
    private lateinit var networkErrorView: View
    private val pageStateMachine = PageStateController()
    private var _binding: CommunityManageFragmentBinding? = null
    /**
     * Lives on the fragment rather than the view, so it outlasts onDestroyView and is reapplied by
     * the updateView call in initView when the view is recreated.
     */
    private var moderatorDetail: ModeratorDetail? = null

    /**
     * Returns without touching page state when there is no signed-in user or token, so the screen
     * keeps its current overlay.
     */
    private fun fetchSelfModDetail() {
        val user = UserCenter.getInstance().getCurrentUser() ?: return
        val token = user.token ?: return
        pageStateMachine.setPageState(PageState.LOADING)
        DomoServiceFactory.instance.createDomoService(token)
            .fetchModeratorDetail(args.torratixId)
            .enqueue(object : DomoSimpleCallback<DomoResult<ModeratorDetail>>() {
                override fun onSuccess(result: DomoResult<ModeratorDetail>) {
                    this@CommunityManageFragment.moderatorDetail = result.data
                    // The response can arrive after onDestroyView, when the binding getter would
                    // throw. The detail is still stored and is applied the next time initView
                    // runs.
                    if (_binding != null) {
                        updateView()
                    }
                    // NORMAL has no overlay view, so setting it hides the loading overlay.
                    pageStateMachine.setPageState(PageState.NORMAL)
                }

                override fun onError(t: Throwable) {
                    // The error overlay is shown even when the fragment is detached, but the toast
                    // needs a context.
                    pageStateMachine.setPageState(PageState.ERROR)
                    context?.let { ToastBuilder.createNetworkErrorToast(it).show() }
                }
            })
    }

    private fun initPageStateMachineView() {
        // Inflated with the container as parent only for layout params, then attached below with
        // full-size params so it covers the settings list.
        networkErrorView = layoutInflater.inflate(
            R.layout.network_error_view,
            binding.errorViewContainerView,
            false
        )
        networkErrorView.findViewById<View>(R.id.empty_signal_anomaly_button)
            .setOnSingleClickListener {
                // Retrying goes through the same path, so the state moves to LOADING and then to
                // NORMAL or ERROR again.
                fetchSelfModDetail()
            }
        networkErrorView.findViewById<View>(R.id.travel_to_help)
            .setOnSingleClickListener {
                DimoCommunity.getAnalyticsProvider()?.reportEvent(
                    AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null
                )
                startActivity(
                    Intent(this@CommunityManageFragment.context, NetworkErrorHelpActivity::class.java)
                )
            }
        binding.errorViewContainerView.addView(networkErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Consume clicks so they don't reach the views underneath
        networkErrorView.setOnClickListener {

        }
        // The empty listener below makes the loading overlay swallow taps, the same as the error
        // view.
        binding.loadingView.loadingViewSize = ScreenUtils.instance.dpToPx(60f)
        binding.loadingContainerView.setOnClickListener {

        }
    }

    private fun initView() {
        // A detached fragment gets no listeners, overlays or fetch at all.
        val context = context ?: return
        val screenUtils = ScreenUtils.instance
        binding.communitySettingsCellContainer.clipToRoundedOutline(screenUtils.dpToPx(16))
        binding.contentSettingsCellContainer.clipToRoundedOutline(screenUtils.dpToPx(16))
        binding.otherSettingsCellContainer.clipToRoundedOutline(screenUtils.dpToPx(16))
        binding.memberSettingsCellContainer.clipToRoundedOutline(screenUtils.dpToPx(16))

        // The toolbar is only configured when a nav controller can be found, and its back click
        // then calls navigateUp on that controller.
        findNavControllerOrNull()?.let { navController ->
            val navGraph = navController.graph
            val appBarConfiguration = AppBarConfiguration(navGraph)

            binding.toolbar.setupWithNavController(navController, appBarConfiguration)
            binding.toolbar.setNavigationIcon(R.drawable.back)
            binding.toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }

        binding.cellEditInformation.setOnSingleClickListener {
            DimoCommunity.getAnalyticsProvider()?.reportEvent(
                AnalyticsEvent.VIEW_MOD_EDIT_TORRATIX_PROFILE.eventName, null
            )
            val editInfoIntent = Intent(context, CommunityInfoEditorActivity::class.java)
            editInfoIntent.putExtra(EXTRA_TORRATIX_ID, args.torratixId)
            startActivity(editInfoIntent)
        }
        binding.cellPostLimits.setOnSingleClickListener {
            DimoCommunity.getAnalyticsProvider()?.reportEvent(
                AnalyticsEvent.VIEW_MOD_EDIT_TORRATIX_POST_TYPE.eventName, null
            )
            val editPostLimitsIntent = Intent(context, CreatePostLimitsActivity::class.java)
            editPostLimitsIntent.putExtra(EXTRA_TORRATIX_ID, args.torratixId)
            startActivity(editPostLimitsIntent)
        }
        binding.cellTopics.setOnSingleClickListener {
            DimoCommunity.getAnalyticsProvider()?.reportEvent(
                AnalyticsEvent.VIEW_MOD_EDIT_TORRATIX_TOPIC.eventName, null
            )
            // The topic picker is opened in save mode for this torratix.
            val topicPickerIntent = Intent(context, TorratixTopicPickerActivity::class.java).apply {
                putExtra(
                    "extra_next_step_button_type ",
                    TorratixTopicPickerActivity.NextStepButtonType.SAVE
                )
                putExtra("extra_topic_picker_torratix_id", args.torratixId)
            }
            startActivity(topicPickerIntent)
        }

        // In restricted regions the whole other settings group and its title are hidden, whatever
        // the permissions.
        if (DimoCommunity.isRestrictedRegion()) {
            binding.otherSettingsCellContainer.visibility = View.GONE
            binding.otherPermissionsTitleTextView.visibility = View.GONE
        }

        binding.cellModeratorHelpCenter.setOnSingleClickListener {
            val intent = DomoWebActivity.createIntent(
                context, LinkUrls.MODERATOR_URI.toString()
            )
            startActivity(intent)
        }

        binding.cellModCenter.setOnSingleClickListener {
            // Mod queue news is cleared before navigating to the management center.
            DomoNotificationCenter.getInstance().clearModQueueNews()
            toManagementCenter(findNavController(), args.torratixId, args.title)
        }

        binding.cellTorratixRules.setOnSingleClickListener {
            startActivity(TorratixRulesManageActivity.createIntent(context, args.torratixId))
        }

        binding.cellContentTag.setOnSingleClickListener {
            findNavControllerOrNull()?.toContentTagManage(args.torratixId)
        }

        binding.cellModerator.setOnSingleClickListener {
            findNavControllerOrNull()?.toTorratixModManage(args.torratixId)
        }

        // The order matters. The overlays and the data source must exist before fetchSelfModDetail
        // sets LOADING, and updatePageStateViews runs last to show the overlay for the current
        // state.
        this.initPageStateMachineView()
        pageStateMachine.setDataSource(this)
        this.updateView()
        // A restored fragment does not refetch here. updateView above shows whatever detail it
        // already holds.
        if (!this.isRestored) {
            fetchSelfModDetail()
        }
        pageStateMachine.updatePageStateViews()
    }

    /**
     * Does nothing until a detail exists, so the layout's default visibility stays. Masters see
     * every managed cell. Other moderators see each cell only if its permission flag is set, and a
     * section title stays visible if any of its three flags is set. For example, info=false,
     * topic=false, postType=true shows the community title with only the post limits cell.
     * cellModerator and the member section are never changed here.
     */
    private fun updateView() {
        val detail = moderatorDetail ?: return
        val permission = detail.permissions
        val isMaster = detail.isMaster
        if (!isMaster) {
            binding.cellEditInformation.visibility =
                if (permission.info) View.VISIBLE else View.GONE
            binding.cellTopics.visibility =
                if (permission.topic) View.VISIBLE else View.GONE
            binding.cellPostLimits.visibility =
                if (permission.postType) View.VISIBLE else View.GONE
            binding.cellTorratixRules.visibility =
                if (permission.rule) View.VISIBLE else View.GONE
            binding.cellModCenter.visibility =
                if (permission.modCenter) View.VISIBLE else View.GONE
            binding.cellContentTag.visibility =
                if (permission.contentTag) View.VISIBLE else View.GONE
            binding.communityPermissionsTitleTextView.visibility =
                if (permission.info || permission.topic || permission.postType) View.VISIBLE else View.GONE
            binding.contentPermissionsTitleTextView.visibility =
                if (permission.rule || permission.modCenter || permission.contentTag) View.VISIBLE else View.GONE
        } else {
            binding.cellEditInformation.visibility = View.VISIBLE
            binding.cellTopics.visibility = View.VISIBLE
            binding.cellPostLimits.visibility = View.VISIBLE
            binding.cellTorratixRules.visibility = View.VISIBLE
            binding.cellModCenter.visibility = View.VISIBLE
            binding.cellContentTag.visibility = View.VISIBLE
            binding.communityPermissionsTitleTextView.visibility = View.VISIBLE
            binding.contentPermissionsTitleTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Throws when used before onCreateView or after onDestroyView, which is why the callbacks
     * check _binding instead.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the superclass is discarded in favour of the binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CommunityManageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy. The fragment and moderatorDetail stay alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * No extra reaction to state changes. Showing and hiding the overlays is left to the
     * controller.
     */
    override fun pageStateDidChange(old: PageState, new: PageState) {

    }

    /**
     * NORMAL and EMPTY show no overlay. LOADING reads _binding safely, so it yields null once the
     * view is destroyed.
     */
    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL, PageState.EMPTY -> null
            PageState.LOADING -> _binding?.loadingContainerView
            PageState.ERROR -> networkErrorView
        }
    }
}
