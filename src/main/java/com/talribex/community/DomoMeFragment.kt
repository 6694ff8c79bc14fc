/*
 * Shows the signed-in user's own profile screen: a header with banner and user data, a toolbar
 * menu, pull-to-refresh, and a paged set of tabs for public posts, private posts and an About
 * page. Each tab's content comes from a list of child fragments, and the list is swapped between
 * timeline and media-gallery versions when the view model's selected view mode changes. A local
 * broadcast receiver, registered in onViewCreated and removed in onDestroyView, keeps the header,
 * the VIP menu icon and the new-post tab switch current. The view binding exists only between
 * onCreateView and onDestroyView, so work that can run outside that window reads it through the
 * nullable field.
 */
package com.talribex.community

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talribex.community.avatar.AvatarEditorActivity
import com.talribex.community.common.DomoBottomSheetDialogUtils
import com.talribex.community.databinding.DomoMeFragmentBinding
import com.talribex.community.media.PrivateSelfMediaFragment
import com.talribex.community.media.SelfMediaFragment
import com.talribex.community.self.IconTabCustomView
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.service.model.TimelineViewMode
import com.talribex.community.settings.DomoSettingsActivity
import com.talribex.community.share.DomoShareImageActivity
import com.talribex.community.timeline.PrivateSelfTimelineFragment
import com.talribex.community.timeline.SelfTimelineFragment
import com.talribex.community.userDetail.DomoViewPagerAdapter
import com.talribex.community.userDetail.SelfProfileEditorActivity
import com.talribex.community.userDetail.UserDetailAboutFragment
import com.talribex.community.userDetail.UserDetailHeaderView
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.web.DomoWebActivity
import com.talribex.uikit.NavigationBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import analytics3.AnalyticsEvent
import analytics3.CommunityPreferences
import app.community.PostNotifier
import app.domo.usercenter.LinkUrls
import app.posts.addUserPrefix
import app.posts.findNavControllerOrNull
import app.share.ShareTargetKind
import rx.setOnSingleClickListener
import timeline.ScrollToTopTarget

class DomoMeFragment : BaseDetailFragment(),
    UserDetailHeaderView.Listener,
    DomoBottomSheetDialogUtils.SelfMenuListener,
    ScrollToTopTarget {
    /**
     * Set in onCreateView and cleared at the end of onDestroyView; the non-null binding getter
     * below throws outside that window.
     */
    private var _binding: DomoMeFragmentBinding? = null
    private lateinit var adapter: DomoViewPagerAdapter
    /**
     * The tab fragments are created once per fragment instance and kept across view re-creation;
     * list positions 0 and 1 must match the tab titles and the new-post tab indices used in
     * onStart.
     */
    private val publishFragment = SelfTimelineFragment()
    private val privateFragment = PrivateSelfTimelineFragment()
    private val publishMediaFragment = SelfMediaFragment()
    private val privateMediaFragment = PrivateSelfMediaFragment()
    /**
     * Built in onCreate because it needs the current user's uid at creation time.
     */
    private lateinit var aboutFragment: UserDetailAboutFragment
    private var fragments: List<Fragment> = listOf()
    private var mediaFragments: List<Fragment> = listOf()
    private lateinit var mediator: TabLayoutMediator
    /**
     * Set by the new-post broadcast and read once in onStart; onStop clears it, so only a
     * broadcast that arrives between onStop and the next onStart switches the tab.
     */
    private var autoTransformToTabForNewPost = false

    /**
     * Handles the three actions registered in onViewCreated; it uses the nullable binding for the
     * VIP icon because a broadcast may arrive while no view exists.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cool.domo.vip.page.read.change" -> {
                    // Chooses the read or unread VIP icon from the stored preference, the same
                    // choice onViewCreated makes when the menu is first inflated.
                    _binding?.appBar?.toolbar?.menu?.findItem(R.id.menu_vip)?.setIcon(
                        ContextCompat.getDrawable(
                            context,
                            if (CommunityPreferences.isReadVipPage) {
                                R.drawable.domo_vip_toolbar_menu_icon
                            } else {
                                R.drawable.domo_vip_toolbar_menu_unread_icon
                            }
                        )
                    )
                }

                "cool.domo.user.center.user.profile.did.change" -> {
                    updateView()
                    if (isAdded) {
                        // Tells the parent through a fragment result with an empty bundle, and
                        // only while the fragment is added, because setFragmentResult needs an
                        // attached fragment manager.
                        setFragmentResult(RESULT_USER_DID_CHANGE, bundleOf())
                    }
                }

                "cool.domo.new.post.created" -> {
                    autoTransformToTabForNewPost = true
                }
            }
        }
    }

    private val viewModel: MeFragmentViewModel by viewModels()

    companion object {
        private const val RESULT_USER_DID_CHANGE = "result_user_did_change"
    }

    /**
     * Valid only while the view exists; the overridden base-class views below all read through it.
     */
    private val binding: DomoMeFragmentBinding get() = _binding!!

    override val navigationBar: NavigationBar get() = binding.appBar

    override val refreshLayout: SmartRefreshLayout get() = binding.refreshLayout

    override fun isBindingReady(): Boolean = _binding != null

    override val scrollView: NestedScrollView get() = binding.scrollView

    override val tabLayout: TabLayout get() = binding.tabLayout

    override val viewPager: ViewPager2 get() = binding.viewPager

    override val actionBarBackgroundView: View get() = binding.actionBarBackgroundView

    override val bannerImageView: ImageView get() = binding.topBackgroundImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to uid 0 when no user is signed in.
        aboutFragment = UserDetailAboutFragment.newInstance(UserCenter.instance.currentUser?.uid ?: 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DomoMeFragmentBinding.inflate(inflater, container, false)

        // Toolbar navigation is wired only when a nav controller is found; the fallback listener
        // returns false, so up navigation does nothing further when there is nothing to pop.
        findNavControllerOrNull()?.apply {
            binding.appBar.toolbar.setupWithNavController(
                navController = this,
                configuration = AppBarConfiguration.Builder(graph)
                    .setOpenableLayout(null)
                    .setFallbackOnNavigateUpListener { false }
                    .build(),
            )

            if (DimoCommunity.isTopNavigation()) {
                setupTopNavigationBar()
                // In top-navigation mode, pressing up finishes the hosting activity when the nav
                // stack has nothing to pop.
                binding.appBar.toolbar.setNavigationOnClickListener {
                    if (!findNavController().navigateUp()) {
                        activity?.finish()
                    }
                }
            }
        }
        context?.packageName?.let {
            // The open-in-app button is hidden when the running package is one of the host
            // packages.
            if (DimoCommunity.hostPackageNames().contains(it)) {
                binding.openInAppButton.visibility = View.GONE
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Unregistering here pairs with the registration in onViewCreated, so a destroyed view
        // gets no more broadcasts.
        context?.let { context ->
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        }
        // mediator is lateinit and is assigned in onViewCreated, so this relies on onViewCreated
        // having run for this view.
        mediator.detach()
        super.onDestroyView()
        // The binding is cleared only after super.onDestroyView, so base-class teardown can still
        // reach the views.
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        PostNotifier.latestPost?.let { timeline ->
            if (autoTransformToTabForNewPost) {
                // Maps visibility to a tab index, for example ONLY_MYSELF goes to tab 1 (private);
                // a null visibility leaves the current tab unchanged but still clears the flag.
                when (timeline.visibility) {
                    PostVisibility.PUBLIC -> 0
                    PostVisibility.ONLY_MYSELF -> 1
                    null -> null
                }?.let { index ->
                    binding.viewPager.setCurrentItem(index, false)
                }
                autoTransformToTabForNewPost = false
            }
        }
    }

    override fun onStop() {
        super.onStop()

        if (autoTransformToTabForNewPost) {
            autoTransformToTabForNewPost = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBar.toolbar.inflateMenu(R.menu.domo_me_fragment_menu)
        binding.appBar.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_setting -> {
                    context?.let { context ->
                        DomoBottomSheetDialogUtils.showSelfMenuDialog(
                            context,
                            this
                        )
                    }
                }

                R.id.menu_search -> {
                    findNavControllerOrNull()?.let(::toSearchSelfPosts)
                }

                R.id.menu_vip -> {
                    onClickDomoVip()
                }
            }
            true
        }

        // The non-null findItem call depends on the menu having been inflated just above.
        binding.appBar.toolbar.menu.findItem(R.id.menu_vip).setIcon(
            ContextCompat.getDrawable(
                view.context,
                if (CommunityPreferences.isReadVipPage) {
                    R.drawable.domo_vip_toolbar_menu_icon
                } else {
                    R.drawable.domo_vip_toolbar_menu_unread_icon
                }
            )
        )


        binding.refreshLayout.setOnRefreshListener {
            // With no token the refresh finishes at once as failed; otherwise the profile fetch
            // callbacks end it as success or failure, and only if the view still exists.
            UserCenter.instance.currentUser?.token?.let { token ->
                UserCenter.instance.fetchProfile(
                    token,
                    { _binding?.refreshLayout?.finishRefresh() },
                    { _binding?.refreshLayout?.finishRefresh(false) }
                )
                // Bumps the shared refresh counter, treating an unset value as 0, so 0 or null
                // becomes 1 and 1 becomes 2; observers of refreshId can use each new value as a
                // reload signal.
                viewModel.refreshId.value = (viewModel.refreshId.value ?: 0) + 1
            } ?: binding.refreshLayout.finishRefresh(false)
        }

        updateView()

        isCloseTitleState = true

        // Both lists put the same aboutFragment at index 2, so switching view mode keeps the same
        // About page instance.
        fragments = listOf(publishFragment, privateFragment, aboutFragment)
        mediaFragments = listOf(publishMediaFragment, privateMediaFragment, aboutFragment)
        // Uses the child fragment manager and this fragment's lifecycle, so the pages live inside
        // this fragment rather than its activity.
        adapter = DomoViewPagerAdapter(childFragmentManager, lifecycle)

        // The adapter has to be set before mediator.attach below, because TabLayoutMediator throws
        // if the ViewPager2 has no adapter when it attaches.
        binding.viewPager.apply {
            this.adapter = this@DomoMeFragment.adapter
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Each tab gets a custom view built for its position when the mediator creates its tabs.
        mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.customView = getTabCustomView(position)
        }
        mediator.attach()

        binding.userDetailHeaderView.setUserDetailHeaderViewListener(this, true)

        // These three listeners recompute the pager height only when the relevant bounds actually
        // change, which avoids extra layout requests on unrelated passes; for the app bar only its
        // bottom edge matters.
        binding.tabLayout.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            if ((oldBottom == bottom) && (oldTop == top)) {
                return@addOnLayoutChangeListener
            }
            updateViewPagerHeightIfNeeded()
        }
        binding.root.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            if ((oldBottom == bottom) && (oldTop == top)) {
                return@addOnLayoutChangeListener
            }
            updateViewPagerHeightIfNeeded()
        }
        binding.appBar.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (oldBottom == bottom) {
                return@addOnLayoutChangeListener
            }
            updateViewPagerHeightIfNeeded()
        }

        // register broadcast receiver
        LocalBroadcastManager.getInstance(view.context).apply {
            registerReceiver(receiver, IntentFilter("cool.domo.user.center.user.profile.did.change"))
            registerReceiver(receiver, IntentFilter("cool.domo.vip.page.read.change"))
            registerReceiver(receiver, IntentFilter("cool.domo.new.post.created"))
        }

        // LiveData gives the current mode as soon as the observer is registered, if one is set, so
        // the first page list is also installed here.
        viewModel.selectedTimelineViewMode.observe(viewLifecycleOwner) {
            refreshViewPager()
        }

        binding.createPostButton.setOnSingleClickListener {
            (activity as? CommunityTabBarActivity)?.onClickCreatePost()
        }
    }

    /**
     * Returns null when detached; only position 1, the private tab, gets an icon.
     */
    private fun getTabCustomView(position: Int): View? {
        context?.let {
            return IconTabCustomView(it).apply {
                setData(
                    text = getTabTitle(position),
                    iconRes = if (position == 1) {
                        R.drawable.private_self_tab_layout_icon
                    } else {
                        null
                    }
                )
            }
        }
        return null
    }

    private fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> getString(R.string.domo_tab_publish_text)
            1 -> getString(R.string.domo_private)
            2 -> getString(R.string.about)
            else -> ""
        }
    }

    private fun refreshViewPager() {
        // An unset mode is treated as NORMAL, so the timeline fragments are shown.
        val tempFragments = when (viewModel.selectedTimelineViewMode.value) {
            TimelineViewMode.NORMAL,
            null -> fragments

            TimelineViewMode.IMAGE_GALLERY -> mediaFragments
        }

        // The list is replaced and the position reset only when the contents differ, so
        // re-delivering the same mode keeps the user's current tab.
        if (adapter.fragments != tempFragments) {
            adapter.fragments = tempFragments
            resetViewPagerPosition()
        }
    }

    private fun shareAvatar() {
        context?.let {
            val intent = DomoShareImageActivity.createIntent(it, ShareTargetKind.USER)
            startActivity(intent)
            // Applies a fade transition to the activity that was just started.
            activity?.overridePendingTransition(
                R.anim.domo_fade_in,
                R.anim.domo_fade_out
            )
        }
    }

    /**
     * Called from onViewCreated and from the profile-change broadcast; it reads the binding
     * directly, so it needs a live view.
     */
    private fun updateView() {
        val user = UserCenter.instance.currentUser
        // A default background drawable is used when the user has no banner image.
        setBannerImage(user?.bannerImage?.url, R.drawable.user_default_detail_background)
        binding.appBar.setText(user?.username?.addUserPrefix() ?: "")
        binding.userDetailHeaderView.setData(user)
    }

    private fun updateViewPagerHeightIfNeeded() {
        // The pager fills the space below the app bar and the tab strip; for example a 2000 px
        // root, 120 px tabs and an app bar ending at 200 px give a height of 2000 - 120 - 200 =
        // 1680 px.
        val viewPagerHeight = binding.root.height - binding.tabLayout.height - binding.appBar.bottom
        // A negative result, which can happen before the first layout when the root height is
        // still 0, leaves the pager height unchanged.
        if (viewPagerHeight < 0) {
            return
        }
        // Layout params are changed only on a real difference, so the resulting layout pass does
        // not keep re-triggering the layout listeners.
        if (binding.viewPager.height != viewPagerHeight) {
            binding.viewPager.updateLayoutParams<ViewGroup.LayoutParams> {
                height = viewPagerHeight
            }
        }
    }

    override fun onClickEditInformationButton() {
        DimoCommunity.analyticsReporter()?.reportEvent(AnalyticsEvent.CLICK_EDIT_SELF_PROFILE.eventName, null)

        context?.let {
            val intent = Intent(it, SelfProfileEditorActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onClickAvatar() {
        val intent = Intent(context, AvatarEditorActivity::class.java)
        context?.startActivity(intent)
    }

    override fun onClickMo() {
        DimoCommunity.analyticsReporter()?.reportEvent(AnalyticsEvent.CLICK_MO_OF_ME.eventName, null)

        context?.let {
            val intent = DomoWebActivity.createIntent(
                context = it,
                urlString = LinkUrls.whatIsMoUri.toString()
            )
            startActivity(intent)
        }
    }

    override fun onClickFollowButton(isFollowed: Boolean) {
    }

    override fun onClickSendMessage() {
    }

    override fun onClickMenuQRCode() {
        shareAvatar()
    }

    override fun onClickMenuAccount() {
        activity?.let {
            DimoCommunity.openAccountPage(it)
        }
    }

    override fun onClickMenuSettings() {
        val ctx = context ?: return

        val navigator = DimoCommunity.hooks().navigator
        // When a navigator hook is present, the settings item calls its download handler instead
        // of opening the settings screen.
        if (navigator != null) {
            navigator.onDownloadDomoApp(ctx)
        } else {
            startActivity(Intent(ctx, DomoSettingsActivity::class.java))
        }
    }

    override fun onClickMenuHelpCenter() {
        context?.let {
            it.startActivity(
                DomoWebActivity.createIntent(
                    it,
                    LinkUrls.helpHomeUri.toString(),
                    true
                )
            )
        }
    }

    /**
     * Both VIP entry points go through the same base-class handler onClickVip.
     */
    override fun onClickVipIcon() {
        onClickVip()
    }

    override fun onClickDomoVip() {
        onClickVip()
    }

    override fun smoothScrollToTop() {
        // This can be called from outside the view lifecycle, so it returns early when no view
        // exists.
        if (_binding == null) {
            return
        }

        // Only the public (0) and private (1) tabs are scrolled, and each goes to the timeline or
        // media fragment that matches the current mode; the About tab and an unset mode do
        // nothing.
        val currentItem = binding.viewPager.currentItem
        when (currentItem) {
            0 -> when (viewModel.selectedTimelineViewMode.value) {
                TimelineViewMode.NORMAL -> publishFragment.smoothScrollToTop()
                TimelineViewMode.IMAGE_GALLERY -> publishMediaFragment.smoothScrollToTop()
                null -> {}
            }

        }
        when (currentItem) {
            1 -> when (viewModel.selectedTimelineViewMode.value) {
                TimelineViewMode.NORMAL -> privateFragment.smoothScrollToTop()
                TimelineViewMode.IMAGE_GALLERY -> privateMediaFragment.smoothScrollToTop()
                null -> {}
            }
        }
    }
}
