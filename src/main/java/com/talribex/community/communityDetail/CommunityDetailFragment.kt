/*
 * Shows one community's detail screen, with a header, a banner, a two-tab pager of posts and about
 * pages, and toolbar actions for sharing, searching, reporting and blocking. onViewCreated
 * registers a local broadcast receiver and builds the helpers, then runs initView,
 * fetchTorratixDetail and recordCommunityIfNeeded in that order. A fetched detail is assigned to
 * torratix, whose setter redraws the header through updateView, and its tags and name are copied
 * into the fragment-scoped view model. joinTorratix flips the joined flag before the request and
 * flips it back when the server rejects the request or the call fails. Every network callback
 * checks _binding first, because a reply can arrive after the view is destroyed.
 */
package com.talribex.community.communityDetail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.viewpager2.widget.ViewPager2
import api.DomoServiceFactory
import app.block.BlockDialogHelper
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.posts.TorratixBroadcasts
import app.posts.addTorratixPrefix
import app.posts.shareEntry
import app.posts.findNavControllerOrNull
import app.posts.showLeaveTorratixDialog
import app.share.OtherOptionType
import app.share.ShareLauncher
import app.share.ShareTargetKind
import app.share.torratixShareEntry
import app.util2.ScreenUtils
import rx.setOnSingleClickListener
import analytics3.AnalyticsEvent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talribex.community.BaseDetailFragment
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.ViewPagerAdapter
import com.talribex.community.common.DomoBottomSheetDialogUtils
import com.talribex.community.databinding.CommunityDetailFragmentBinding
import com.talribex.community.report.ReportPickerFragment
import com.talribex.community.service.model.BlackListIn
import com.talribex.community.service.model.BlackListTorratixTarget
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.JoinTorratixBody
import com.talribex.community.service.model.TorratixDetail
import com.talribex.community.share.DomoShareDialogContentView
import com.talribex.community.share.DomoShareImageActivity
import com.talribex.community.share.ShareTarget
import com.talribex.community.timeline.TimelineSegmentAutoHideHelper
import com.talribex.community.toCommunityManage
import com.talribex.community.toSearchTorratixPosts
import com.talribex.community.usercenter.UserCenter
import com.talribex.uikit.NavigationBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.ref.WeakReference
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import report.ReportTargetType
import timeline.ScrollToTopTarget

/**
 * Receives picks from the share sheet (platforms and other options) and, as a ScrollToTopTarget,
 * forwards scroll-to-top requests to the posts tab.
 */
class CommunityDetailFragment : BaseDetailFragment(),  DomoShareDialogContentView.ShareSelectionListener<OtherOptionType>,
    ScrollToTopTarget {

    /**
     * Holds a value only between onCreateView and the end of onDestroyView, so async callbacks
     * compare it with null before touching any view.
     */
    private var _binding: CommunityDetailFragmentBinding? = null

    /**
     * Kept on the fragment instance rather than the view, so the visit is recorded once even if
     * the view is created again.
     */
    private var isCommunityRecorded = false

    private var moderatorsAlias: String? = null

    private lateinit var publishFragment: TorratixPostTimelineFragment

    private lateinit var aboutFragment: CommunityDetailAboutFragment

    private lateinit var domoBlackOutHelper: BlockDialogHelper

    /**
     * Throws IllegalStateException through checkNotNull if read while no view exists.
     */
    private val binding: CommunityDetailFragmentBinding
        get() = checkNotNull(_binding)

    private lateinit var mediator: TabLayoutMediator

    private lateinit var segmentAutoHideHelper: TimelineSegmentAutoHideHelper

    /**
     * The last toast shown is kept so showToast can cancel it before showing the next one.
     */
    private var toast: Toast? = null

    /**
     * Positions must match the order of the fragments list built in initView: 0 is the posts
     * timeline and 1 is the about page; any other position gets an empty title.
     */
    private fun getTabTitle(position: Int): String = when (position) {
        0 -> getString(R.string.dynamic)
        1 -> getString(R.string.about)
        else -> ""
    }

    /**
     * Nothing is wired if the fragment has no context yet, so this must run after attachment, as
     * onViewCreated does.
     */
    private fun initView() {
        val context = context ?: return

        // Returns true for every item except search before the detail has loaded. That includes
        // ids this listener does not handle.
        binding.appBar.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_share -> {
                    DomoBottomSheetDialogUtils.showShareDialog(
                        context,
                        this,
                        OtherOptionType.allValues()
                    )
                }

                R.id.menu_search -> {
                    // Returning false marks the click as unhandled while no detail has been
                    // fetched yet.
                    val detail = torratix ?: return@setOnMenuItemClickListener false
                    findNavControllerOrNull()?.let {
                        it.toSearchTorratixPosts(
                            torratixId = detail.id,
                            torratixName = detail.name,
                            torratixTags = viewModel.torratixTags.value.orEmpty()
                        )
                    }
                }
            }
            true
        }

        // The one button acts three ways: moderators open the manage page, members confirm leaving
        // in a dialog, and non-members join straight away.
        binding.headerView.setOnClickActionButton {
            val detail = torratix ?: return@setOnClickActionButton
            if (detail.isModerator) {
                DimoCommunity.recEventReporter?.reportEvent(AnalyticsEvent.VIEW_MOD_TORRATIX_MANAGE_PAGE.eventName, null)
                findNavController().toCommunityManage(
                    torratixId = detail.id,
                    title = detail.name.addTorratixPrefix(),
                )
            } else {
                if (detail.joined) {
                    DialogFactory.showLeaveTorratixDialog(context) {
                        joinTorratix(action = JoinAction.LEAVE)
                    }
                } else {
                    joinTorratix(action = JoinAction.JOIN)
                }
            }
        }

        // Both child pages get the same community id from the navigation arguments.
        publishFragment = TorratixPostTimelineFragment.newInstance(
            torratixId = args.torratixId,
        )

        aboutFragment =
            CommunityDetailAboutFragment.newInstance(torratixId = args.torratixId)

        val fragments = listOf(
            publishFragment,
            aboutFragment
        )

        binding.viewPager.adapter = ViewPagerAdapter(
            fragment = this,
            itemCount = fragments.size,
            fragments = fragments
        )

        // Each tab gets its own bold 16sp TextView whose color follows a state list, so the
        // selected tab is colored differently.
        mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val customTextView = TextView(context)
            customTextView.setText(getTabTitle(position))
            customTextView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            customTextView.setTextSize(16f)
            customTextView.setTextColor(
                AppCompatResources.getColorStateList(
                    context,
                    R.color.home_page_tab_color_state_list
                )
            )
            tab.customView = customTextView
        }

        // The pager adapter has to be set before attach, because TabLayoutMediator needs one to
        // build the tabs.
        mediator.attach()

        // All three layout listeners recompute the pager height only when vertical bounds change.
        // The app bar listener checks only its bottom, since that is the edge the height depends
        // on.
        binding.tabLayout.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (oldBottom == bottom && oldTop == top) return@addOnLayoutChangeListener
            updateViewPagerHeightIfNeeded()
        }

        binding.root.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (oldBottom == bottom && oldTop == top) return@addOnLayoutChangeListener
            updateViewPagerHeightIfNeeded()
        }

        binding.appBar.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (oldBottom == bottom) return@addOnLayoutChangeListener
            updateViewPagerHeightIfNeeded()
        }

        // The editor receives a join callback, so a user who is not a member can join from inside
        // the editor.
        binding.createPostButton.setOnSingleClickListener {
            val detail = torratix ?: return@setOnSingleClickListener
            if (this.context != null) {
                DomoNavigator.openPostEditor(
                    context,
                    torratix = detail,
                    onClickJoinTorratix = { joinTorratix(JoinAction.JOIN) }
                )
            }
        }
    }

    /**
     * The flag is set before recording, so repeat calls on the same instance do nothing.
     */
    private fun recordCommunityIfNeeded() {
        if (isCommunityRecorded)
            return
        isCommunityRecorded = true
        DimoCommunity.instance.recentlyVisitedCache?.recordVisit(args.torratixId)
    }

    /**
     * Cancelling the previous toast first keeps rapid messages, such as repeated network errors,
     * from queuing one after another.
     */
    private fun showToast(@StringRes messageId: Int, toastStyle: ToastBuilder.ToastStyle) {
        val context = context ?: return
        toast?.cancel()
        toast = ToastBuilder(context)
            .setStyle(toastStyle)
            .setText(getString(messageId))
            .build()
        toast?.show()
    }

    /**
     * Runs on every assignment to torratix. It skips the views when none exist, but the new value
     * is still stored in the field.
     */
    private fun updateView() {
        if (_binding == null)
            return

        binding.headerView.setData(torratix)
        setBannerImage(torratix?.bannerImage?.url, R.drawable.torratix_default_detail_background)

        // A null or empty alias falls back to the moderator string; for example, an alias of ""
        // shows R.string.moderator, while "Keepers" is used as is.
        moderatorsAlias =
            if (torratix?.moderatorsAlias.isNullOrEmpty()) getString(R.string.moderator) else torratix?.moderatorsAlias
        viewModel.moderatorAlias.value = moderatorsAlias

        binding.appBar.setText(torratix?.name?.addTorratixPrefix() ?: "")
    }

    // Makes the pager fill the space below the app bar.
    private fun updateViewPagerHeightIfNeeded() {
        // For example, a root height of 2000px and an app bar bottom of 300px give the pager
        // 1700px. A negative result means the app bar reaches past the root, and then nothing
        // changes.
        val height = binding.root.height - binding.appBar.bottom
        if (height < 0)
            return
        // Skipping an equal height avoids a new layout pass, which would fire the layout listeners
        // in initView again.
        if (binding.viewPager.height == height)
            return
        val layoutParams = binding.viewPager.layoutParams
        layoutParams.height = height
        binding.viewPager.layoutParams = layoutParams
    }

    /**
     * Does nothing without a context, a logged-in user with a token, and a loaded detail. The flag
     * is flipped whatever the action is, so callers pass the action that matches the current
     * joined state.
     */
    fun joinTorratix(action: JoinAction) {
        val context = context ?: return
        val currentUser = UserCenter.instance.getCurrentUser() ?: return
        val token = currentUser.token ?: return
        val detail = torratix ?: return
        // The flip happens before the request, so the button updates at once; both failure paths
        // below flip it back.
        detail.joined = !detail.joined

        binding.headerView.updateActionButton(detail = detail)

        // The service is built with the user's token, because joining needs an authenticated
        // request.
        val service = DomoServiceFactory.createDomoService(token)
        service.joinTorratix(JoinTorratixBody(action = action, torratixId = detail.id))
            .enqueue(object : Callback<DomoCodeResult> {
                override fun onResponse(
                    call: Call<DomoCodeResult>,
                    response: Response<DomoCodeResult>
                ) {
                    // With the view gone, the callback returns before any toast or button update.
                    if (_binding == null)
                        return
                    val result = response.body()
                    // A code of 0 counts as success. Only then is the change broadcast so other
                    // screens can update their torratix lists. Only a join shows a success toast; a
                    // leave stays silent.
                    if (result?.code == 0) {
                        TorratixBroadcasts.sendJoinAction(
                            context,
                            "cool.domo.user.center.user.subdomos.did.change",
                            arrayListOf(detail.id),
                            action
                        )
                        if (action == JoinAction.JOIN) {
                            showToast(R.string.join_success, ToastBuilder.ToastStyle.NORMAL)
                        }
                    } else {
                        // The error branch undoes the early flip and redraws the button with the
                        // restored state.
                        showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                        detail.joined = !detail.joined
                        binding.headerView.updateActionButton(detail = detail)
                    }
                }

                // A transport failure, with no response at all, is handled the same way as a
                // rejected request.
                override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                    if (_binding == null)
                        return
                    showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                    detail.joined = !detail.joined
                    binding.headerView.updateActionButton(detail = detail)
                }
            })
    }

    /**
     * The lambda passed to shareEntry shows an error toast with the platform's not-installed
     * message.
     */
    override fun onClickSharePlatformItem(platform: ShareTarget) {
        val context = context ?: return
        val activity = activity as? AppCompatActivity ?: return
        val detail = torratix ?: return

        ShareLauncher.shareEntry(activity, detail.torratixShareEntry(), platform) {
            ToastBuilder(context)
                .setStyle(ToastBuilder.ToastStyle.ERROR)
                .setText(platform.getNotInstalledMessage(context))
                .show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's onCreateView is still called, but its return value is ignored in favor
        // of the inflated binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CommunityDetailFragmentBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    /**
     * Only this fragment can assign it, and each assignment redraws the header, banner and title
     * through updateView.
     */
    var torratix: TorratixDetail? = null
        private set(value) {
            field = value
            updateView()
        }

    /**
     * Lets the invite dialog appear at most once per fragment instance, even when the detail is
     * fetched again by a pull-to-refresh or a broadcast.
     */
    private var isCanShowInviteDialog = true

    /**
     * An allowed-post-types change is written into the current detail without a refetch, while an
     * info change fetches the whole detail again.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "cool.domo.user.center.torratix.allow.post.types.change" -> {
                    intent.getIntegerArrayListExtra("extra_torratix_allow_post_types")?.let {
                        // Changing a property of the detail does not go through the torratix
                        // setter, so updateView is not called here.
                        torratix?.allowPostTypesRaw = it.toList()
                    }
                }

                "cool.domo.user.center.torratix.info.did.change" -> {
                    fetchTorratixDetail()
                }
            }
        }
    }

    /**
     * The receiver is unregistered and the mediator detached before super. _binding is cleared
     * only after super, so the base class's teardown can still read the view properties overridden
     * below.
     */
    override fun onDestroyView() {
        val context = context ?: return
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        mediator.detach()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Supplies torratixId, used by every fetch and child page, and isShowInviteDialog, which
     * controls the invite dialog after a fetch.
     */
    private val args: CommunityDetailFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val localBroadcastManager = LocalBroadcastManager.getInstance(view.context)

        domoBlackOutHelper = BlockDialogHelper(
            context = view.context
        )

        // The tab layout is held through a WeakReference, with a default segment height of 44dp
        // converted to pixels.
        segmentAutoHideHelper = TimelineSegmentAutoHideHelper(
            context = view.context,
            segmentView = WeakReference(binding.tabLayout),
            defaultHeight = ScreenUtils.dpToPx(44)
        )

        // A pull-to-refresh refetches the detail and bumps the view model's refreshId, counting
        // from 0 when it is unset: null becomes 1, then 1 becomes 2.
        binding.refreshLayout.setOnRefreshListener {
            fetchTorratixDetail()

            viewModel.refreshId.value = (viewModel.refreshId.value ?: 0) + 1
        }

        binding.appBar.toolbar.inflateMenu(R.menu.domo_community_detail_menu)
        // The same receiver is registered for both actions and tells them apart by the intent
        // action in onReceive.
        localBroadcastManager.registerReceiver(
            receiver,
            IntentFilter("cool.domo.user.center.torratix.info.did.change")
        )
        localBroadcastManager.registerReceiver(
            receiver,
            IntentFilter("cool.domo.user.center.torratix.allow.post.types.change")
        )

        // Toolbar setup with the nav graph runs only when a NavController is found. The fallback
        // listener returns false, so no other handling takes place when navigating up fails.
        val navController = findNavControllerOrNull()
        if (navController != null) {
            val appBarConfiguration =
                AppBarConfiguration.Builder(navController.graph)
                    .setOpenableLayout(null)
                    .setFallbackOnNavigateUpListener {
                        false
                    }.build()
            binding.appBar.toolbar.setupWithNavController(navController, appBarConfiguration)
            setupTopNavigationBar()
        }

        // Set after setupWithNavController, this listener replaces the one it installed. If
        // navigateUp finds nothing to pop, the hosting activity is finished.
        binding.appBar.toolbar.setNavigationOnClickListener {
            if (!findNavController().navigateUp()) {
                activity?.finish()
            }
        }

        // Only a newly selected tab calls hideSegment(true); unselecting or reselecting a tab does
        // nothing.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                segmentAutoHideHelper.hideSegment(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        segmentAutoHideHelper.listenForScroll(this)

        // initView wires the header and pager before the fetch, so updateView has the header
        // listeners in place when data arrives.
        initView()
        fetchTorratixDetail()
        recordCommunityIfNeeded()
    }

    /**
     * Only the posts tab, at pager index 0, scrolls; a request while the about tab is showing is
     * ignored.
     */
    override fun smoothScrollToTop() {
        if (_binding == null)
            return
        if (binding.viewPager.currentItem == 0) {
            publishFragment.smoothScrollToTop()
        }
    }

    override fun onClickOtherOptionItem(type: OtherOptionType) {
        val context = context ?: return
        val detail = torratix ?: return
        when (type) {
            OtherOptionType.CREATE_IMAGE -> {
                startActivity(
                    DomoShareImageActivity.createIntent(
                        context,
                        shareTag = ShareTargetKind.TORRATIX,
                        torratixData = detail,
                    )
                )
                // The fade transition is applied right after startActivity so it covers the move
                // to the share image screen.
                activity?.overridePendingTransition(R.anim.domo_fade_in, R.anim.domo_fade_out)
            }

            OtherOptionType.COPY_LINK -> {
                ScreenUtils.shareEntry(context, detail.torratixShareEntry())
            }

            // The community's own id is passed for both id arguments.
            OtherOptionType.REPORT -> {
                // The torratix id is passed for both id arguments.
                ReportPickerFragment.newInstance(ReportTargetType.COMMUNITY, detail.id, detail.id)
                    .show(childFragmentManager, "")
            }

            // Submits a block list holding one community target. The outcome is reported by a
            // success or error toast.
            OtherOptionType.BLACK_LIST -> {
                domoBlackOutHelper.submitBlackList(
                    blackListIn = BlackListIn(
                        listOf(
                            BlackListTorratixTarget(torratixId = detail.id)
                        )
                    ),
                    targetName = detail.name.addTorratixPrefix(),
                    success = {
                        showToast(R.string.add_black_list_success, ToastBuilder.ToastStyle.NORMAL)
                    },
                    failure = {
                        showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                    }
                )
            }

            else -> {
            }
        }
    }

    /**
     * The detail service is created without a token. The result arrives on a Retrofit callback,
     * which may run after the view has been destroyed.
     */
    private fun fetchTorratixDetail() {
        DomoServiceFactory.createDomoService().getTorratixDetail(args.torratixId)
            .enqueue(object : Callback<DomoResult<TorratixDetail>> {
                override fun onResponse(
                    call: Call<DomoResult<TorratixDetail>>,
                    response: Response<DomoResult<TorratixDetail>>
                ) {
                    // A reply without data stops the refresh spinner and leaves the current
                    // torratix unchanged.
                    val torratix = response.body()?.data ?: run {
                        if (_binding != null)
                            binding.refreshLayout.finishRefresh()
                        return
                    }
                    // The detail is stored even with no view, since the setter's updateView skips
                    // the views in that case.
                    this@CommunityDetailFragment.torratix = torratix
                    // The invite dialog needs a context, the navigation argument asking for it,
                    // and no earlier showing. Its invite button joins only if the fetched detail
                    // was not already joined.
                    context?.let { context ->
                        if (!isCanShowInviteDialog)
                            return@let
                        if (!args.isShowInviteDialog)
                            return@let
                        val title = getString(
                            R.string.torratix_join_invite_dialog_subtitle,
                            torratix.name.addTorratixPrefix()
                        )
                        DomoBottomSheetDialogUtils.showTorratixInviteDialog(
                            context = context,
                            torratixName = title,
                            onClickInvite = {
                                if (!torratix.joined) {
                                    joinTorratix(JoinAction.JOIN)
                                }
                            }
                        )
                        isCanShowInviteDialog = false
                    }
                    // Writing to the view model and stopping the refresh spinner are both skipped
                    // once the view is gone.
                    if (_binding == null)
                        return
                    viewModel.torratixTags.value = torratix.torratixTags
                    viewModel.torratixName.value = torratix.name
                    binding.refreshLayout.finishRefresh()
                }

                override fun onFailure(call: Call<DomoResult<TorratixDetail>>, t: Throwable) {
                    if(_binding == null)
                        return
                    binding.refreshLayout.finishRefresh()
                }
            })
    }

    /**
     * These overrides give the base class its views. Each one reads binding, so it throws if used
     * after onDestroyView.
     */
    override val actionBarBackgroundView: View get() = binding.actionBarBackgroundView

    override val bannerImageView: ImageView get() = binding.topBackgroundImageView

    override val navigationBar: NavigationBar get() = binding.appBar

    override val refreshLayout: SmartRefreshLayout get() = binding.refreshLayout

    override val scrollView: NestedScrollView get() = binding.scrollView

    override val tabLayout: TabLayout get() = binding.tabLayout

    override val viewPager: ViewPager2 get() = binding.viewPager

    /**
     * Lets the base class check that a view exists before reading the properties above.
     */
    override fun isBindingReady(): Boolean = _binding != null

    /**
     * Scoped to this fragment. Tags, name, moderator alias and the refresh counter are written to
     * it from this class.
     */
    private val viewModel: TorratixDetailViewModel by viewModels()

}
