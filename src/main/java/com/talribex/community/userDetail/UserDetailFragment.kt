/*
 * Shows one user's profile page: a header, a banner, an app bar title, and a two-tab pager with
 * the user's posts and an about page, plus pull-to-refresh, a pop-up menu and follow and message
 * actions. The three child fragments are built once in onCreate from the userId navigation
 * argument. onViewCreated wires the toolbar, pager, tab mediator and pop menu, then fetches the
 * UserDetail with Retrofit. The fetched detail is kept in the user field, and the menu, follow and
 * message handlers read it and do nothing until it arrives. The view model's timeline view mode
 * decides whether the first tab shows the timeline or the media grid, and every async callback
 * checks _binding before touching views.
 */
package com.talribex.community.userDetail

import analytics3.AnalyticsEvent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.viewpager2.widget.ViewPager2
import api.DomoServiceFactory
import app.block.BlockDialogHelper
import app.domo.usercenter.LinkUrls
import app.permission.ToastBuilder
import app.popmenu.MenuData
import app.popmenu.MenuVerticalPosition
import app.popmenu.PopMenuWindow
import app.posts.addUserPrefix
import app.posts.findNavControllerOrNull
import app.share.ShareTargetKind
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talribex.community.BaseDetailFragment
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.databinding.UserDetailFragmentBinding
import com.talribex.community.media.UserDetailMediaFragment
import com.talribex.community.report.ReportPickerFragment
import com.talribex.community.service.model.BlackListIn
import com.talribex.community.service.model.BlackListUserTarget
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.TimelineViewMode
import com.talribex.community.service.model.UserDetail
import com.talribex.community.service.model.UserFollowIn
import com.talribex.community.service.model.UserFollowOut
import com.talribex.community.share.DomoShareImageActivity
import com.talribex.community.timeline.UserTimelineFragment
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.web.DomoWebActivity
import com.talribex.uikit.NavigationBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.qcloud.tuicore.TUICore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import report.ReportTargetType
import timeline.ScrollToTopTarget

class UserDetailFragment : BaseDetailFragment(), UserDetailHeaderView.Listener, ScrollToTopTarget {

    /**
     * Menu ids given to each MenuData in initPopMenu and matched again in its click listener.
     */
    companion object {
        private const val MENU_ID_SHARE = "menu_id_share"
        private const val MENU_ID_BLACK_OUT = "menu_id_black_out"
        private const val MENU_ID_REPORT = "menu_id_report"
    }


    private val args: UserDetailFragmentArgs by navArgs()

    private val viewModel: UserDetailViewModel by viewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window, so async callbacks test this field first.
     */
    private var _binding: UserDetailFragmentBinding? = null

    private lateinit var popMenu : PopMenuWindow
    private lateinit var domoBlackOutHelper : BlockDialogHelper


    /**
     * Last successfully fetched profile. It is null until the first fetch succeeds, and later
     * failures do not clear it.
     */
    private var user: UserDetail? = null

    private lateinit var adapter: DomoViewPagerAdapter

    private lateinit var publishFragment: UserTimelineFragment

    private lateinit var publishMediaFragment: UserDetailMediaFragment

    private lateinit var aboutFragment: UserDetailAboutFragment

    private lateinit var mediator: TabLayoutMediator

    private var toast: Toast? = null

    /**
     * Pager lists for the two view modes; both share aboutFragment at index 1 and differ only at
     * index 0.
     */
    private var fragments: List<Fragment> = emptyList()

    private var mediaFragments: List<Fragment> = emptyList()

    /**
     * Child fragments are created here, once per fragment instance, so each new view's adapter
     * reuses the same instances.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        publishFragment = UserTimelineFragment.newInstance(args.userId)

        aboutFragment = UserDetailAboutFragment.newInstance(args.userId)

        publishMediaFragment = UserDetailMediaFragment.newInstance(args.userId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = UserDetailFragmentBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    /**
     * The mediator is detached before the binding is dropped, so it stops listening to the tab
     * layout and pager of the discarded view.
     */
    override fun onDestroyView() {
        mediator.detach()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Share and Report are always added, and Block is added only when someone is logged in and the
     * profile is not their own. Without a context the menu gets no data, and setData receives the
     * items as one group.
     */
    private fun initPopMenu(popMenu : PopMenuWindow) {

        val context = context ?: return

        val menuShare = MenuData(MENU_ID_SHARE, getString(R.string.domo_share), ContextCompat.getDrawable(context, R.drawable.domo_pop_menu_share))

        val menuReport = MenuData(MENU_ID_REPORT, getString(R.string.report_text),
            ContextCompat.getDrawable(context, R.drawable.report))

        val items = mutableListOf(menuShare, menuReport)

        val currentUser = UserCenter.getInstance().currentUser

        if (currentUser != null && args.userId != currentUser.uid) {
            val menuBlackOut = MenuData(MENU_ID_BLACK_OUT, context.getString(R.string.domo_black_out),
                ContextCompat.getDrawable(context, R.drawable.domo_black_out))
            items.add(menuBlackOut)
        }

        popMenu.setData(listOf(items))

        popMenu.setOnItemClickListener { menu ->

            val user = user ?: return@setOnItemClickListener

            when (menu.menuID) {
                MENU_ID_SHARE -> {
                    val localUser = UserCenter.getInstance().currentUser

                    // For one's own profile no UserDetail is passed; for anyone else the fetched
                    // user is passed.
                    val intent = DomoShareImageActivity.createIntent(context,
                        ShareTargetKind.USER,
                        userDetail = if (localUser != null && user.uid == localUser.uid) null else user
                    )

                    context.startActivity(intent)
                    activity?.overridePendingTransition(R.anim.domo_fade_in, R.anim.domo_fade_out)
                }

                MENU_ID_REPORT -> {
                    // The report picker is shown as a child of this fragment, with the uid as a
                    // string target id.
                    ReportPickerFragment
                        .newInstance(ReportTargetType.USER, user.uid.toString(), null)
                        .let {
                            it.show(childFragmentManager, null)
                        }
                }

                MENU_ID_BLACK_OUT -> {
                    // The block request carries a single target, the viewed user.
                    val blackList = BlackListIn(
                        listOf(
                            BlackListUserTarget(
                                userId = user.uid
                            )
                        )
                    )

                    // The helper receives the prefixed username for display, and its success and
                    // failure callbacks show the matching toast style.
                    domoBlackOutHelper.submitBlackList(
                        blackList,
                        user.username.addUserPrefix(),
                        { showToast(R.string.domo_black_out_success, ToastBuilder.ToastStyle.NORMAL) },
                        { showToast(R.string.domo_black_out_failed, ToastBuilder.ToastStyle.ERROR) }
                    )
                }
            }

            // Once a user is loaded, the menu closes after any click, whatever its id.
            popMenu.dismiss()
        }
    }

    /**
     * Ids of zero or below skip the request. When nobody is logged in, a null token is passed to
     * the service factory as is.
     */
    private fun fetchUserDetail() {
        if (args.userId <= 0) return

        DomoServiceFactory
            .createDomoService(UserCenter.getInstance().currentUser?.token)
            .getUserDetail(args.userId)
            .enqueue(object : Callback<DomoResult<UserDetail>> {

                override fun onResponse(
                    call: Call<DomoResult<UserDetail>>,
                    response: Response<DomoResult<UserDetail>>
                ) {
                    // A response without a body or data finishes the refresh and returns.
                    val user = response.body()?.data
                    if (user == null) {
                        if (_binding != null) {
                            requireBinding.refreshLayout.finishRefresh()
                        }
                        return
                    }

                    // The detail is stored before the binding check, so it is kept even if the
                    // view is gone.
                    this@UserDetailFragment.user = user

                    if (_binding == null) {
                        return
                    }

                    updateView(user)
                    requireBinding.refreshLayout.finishRefresh()
                }

                // A failed request only ends the refresh spinner, and the header keeps its
                // previous data.
                override fun onFailure(call: Call<DomoResult<UserDetail>>, t: Throwable) {
                    if (_binding == null) {
                        return
                    }

                    requireBinding.refreshLayout.finishRefresh()
                }
            })
    }

    /**
     * A null user reaches the header as null, gives a null banner URL so the default background is
     * used, and sets an empty title.
     */
    private fun updateView(user: UserDetail?) {
        if (_binding == null) {
            return
        }

        requireBinding.userDetailHeaderView.setData(user)
        setBannerImage(user?.bannerImage?.url, R.drawable.user_default_detail_background)

        requireBinding.appBar.setText(user?.username?.addUserPrefix() ?: "")
    }

    /**
     * Sizes the pager to fill the space below the app bar and tabs. For example, a root height of
     * 2000, tabs of 120 and an app bar bottom of 200 give 1680. Negative results from partial
     * layout are skipped, and an unchanged height is not reapplied, which avoids a layout loop.
     */
    private fun updateViewPagerHeightIfNeeded() {
        val height = requireBinding.root.height -
                requireBinding.tabLayout.height -
                requireBinding.appBar.bottom

        if (height >= 0 && requireBinding.viewPager.height != height) {
            requireBinding.viewPager.updateLayoutParams { this.height = height }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        domoBlackOutHelper = BlockDialogHelper(view.context)

        // A pull refetches the header and bumps refreshId; a null value counts as 0, so the first
        // pull sets it to 1.
        requireBinding.refreshLayout.setOnRefreshListener {
            fetchUserDetail()
            viewModel.refreshId.value = (viewModel.refreshId.value ?: 0) + 1
        }

        requireBinding.appBar.toolbar.inflateMenu(R.menu.domo_user_detail_menu)
        // The toolbar is tied to navigation only when a controller is found, and the fallback
        // listener returns false.
        findNavControllerOrNull()?.let {
            val appBarConfiguration =
                AppBarConfiguration.Builder(it.graph)
                    .setOpenableLayout(null)
                    .setFallbackOnNavigateUpListener { false }.build()

            requireBinding.appBar.toolbar.setupWithNavController(
                it,
                appBarConfiguration
            )

            setupTopNavigationBar()
        }

        // This listener replaces the one set by setupWithNavController; if navigateUp cannot go
        // back, the activity finishes.
        requireBinding.appBar.toolbar.setNavigationOnClickListener {
            if (!findNavController().navigateUp()) {
                activity?.finish()
            }
        }

        // The listener returns true for every item, so every menu click counts as handled.
        requireBinding.appBar.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_more -> {
                    // A menu that is already showing is dismissed and shown again at the toolbar.
                    if (popMenu.isShowing()) popMenu.dismiss()
                    popMenu.showAtGravity(requireBinding.appBar.toolbar, Gravity.NO_GRAVITY, MenuVerticalPosition.TOP)
                }

                R.id.menu_share -> {

                    val context = view.context
                    // Unlike the pop menu's share item, this always passes the fetched user, which
                    // is null before the first fetch.
                    val intent = DomoShareImageActivity.createIntent(context,
                        ShareTargetKind.USER,
                        userDetail = user
                    )

                    startActivity(intent)
                    activity?.overridePendingTransition(R.anim.domo_fade_in, R.anim.domo_fade_out)
                }
            }
            true
        }

        // Lists and adapter are rebuilt per view. The adapter's page list is set later by
        // refreshViewPager through the observer below.
        fragments = listOf(publishFragment, aboutFragment)
        mediaFragments = listOf(publishMediaFragment, aboutFragment)
        adapter = DomoViewPagerAdapter(childFragmentManager, lifecycle)

        requireBinding.viewPager.also {
            it.adapter = adapter
        }

        // Each tab gets a custom bold 16sp TextView titled by getTabTitle and colored with a color
        // state list.
        mediator = TabLayoutMediator(requireBinding.tabLayout, requireBinding.viewPager) { tab: TabLayout.Tab, position: Int ->
            val textView = TextView(context)
            textView.text = getTabTitle(position)
            textView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            textView.textSize = 16f
            textView.setTextColor(context?.let { AppCompatResources.getColorStateList(it, R.color.home_page_tab_color_state_list) })
            tab.customView = textView
        }

        // Without a context, setup stops here, and the mediator attach, fetch, layout listeners
        // and mode observer are all skipped.
        popMenu = PopMenuWindow(context ?: return)
        initPopMenu(popMenu)

        mediator.attach()

        fetchUserDetail()

        // These three listeners recompute the pager height when the vertical bounds of the tabs or
        // root change, or when the app bar's bottom changes.
        requireBinding.tabLayout.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (oldBottom != bottom || oldTop != top) {
                updateViewPagerHeightIfNeeded()
            }
        }

        requireBinding.root.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (oldBottom != bottom || oldTop != top) {
                updateViewPagerHeightIfNeeded()
            }
        }

        requireBinding.appBar.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (oldBottom != bottom) {
                updateViewPagerHeightIfNeeded()
            }
        }

        requireBinding.userDetailHeaderView.setUserDetailHeaderViewListener(this)

        // LiveData delivers any set value once the view lifecycle starts, so a set mode also gives
        // the adapter its first list.
        viewModel.selectedTimelineViewMode.observe(viewLifecycleOwner) {
            refreshViewPager()
        }
    }

    /**
     * A null mode counts as NORMAL. After assigning, the nested call finds the lists equal and
     * returns, so the recursion goes at most one level deep.
     */
    private fun refreshViewPager() {
        val currentList = when (viewModel.selectedTimelineViewMode.value) {
            TimelineViewMode.NORMAL, null -> fragments
            TimelineViewMode.IMAGE_GALLERY -> mediaFragments
        }

        if (adapter.fragments != currentList) {
            adapter.fragments = currentList
            refreshViewPager()
        }
    }

    /**
     * The previous toast is cancelled first, so back-to-back results replace each other instead of
     * queueing.
     */
    private fun showToast(@StringRes resId: Int, type: ToastBuilder.ToastStyle) {
        val context = context ?: return

        toast?.cancel()
        toast = ToastBuilder(context).setStyle(type).setText(getString(resId)).build()
        toast?.show()
    }

    /**
     * These overrides hand views to the base class; each one reads requireBinding and is valid
     * only while the view exists.
     */
    override val scrollView: NestedScrollView get() = requireBinding.scrollView

    override val refreshLayout: SmartRefreshLayout get() = requireBinding.refreshLayout

    override val viewPager: ViewPager2 get() = requireBinding.viewPager

    override val tabLayout: TabLayout get() = requireBinding.tabLayout

    override val actionBarBackgroundView: View get() = requireBinding.actionBarBackgroundView

    override val bannerImageView: ImageView get() = requireBinding.topBackgroundImageView

    override val navigationBar: NavigationBar get() = requireBinding.appBar

    /**
     * Lets the base class check that the binding exists before it uses the view properties.
     */
    override fun isBindingReady(): Boolean {
        return _binding != null
    }

    /**
     * Positions other than 0 and 1 get an empty title.
     */
    private fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> getString(R.string.domo_tab_publish_text)
            1 -> getString(R.string.about)
            else -> ""
        }
    }

    /**
     * Throws NullPointerException when called without a view; callers outside the view lifecycle
     * check _binding first.
     */
    private val requireBinding: UserDetailFragmentBinding
        get() = _binding!!

    /**
     * Requires a logged-in user and a fetched profile; otherwise the click does nothing.
     */
    override fun onClickFollowButton(follow: Boolean) {
        val token = UserCenter.getInstance().currentUser?.token ?: return
        val userId = user?.uid ?: return

        // The button changes before the request. A failure, an error status or an error result
        // reverts it.
        requireBinding.userDetailHeaderView.updateFollowButton(follow)

        DomoServiceFactory.createDomoService(token)
            .followUser(
                UserFollowIn(
                    follow = follow,
                    userId = userId
                )
            )
            .enqueue(object : Callback<DomoResult<UserFollowOut>> {
                override fun onResponse(call: Call<DomoResult<UserFollowOut>>, response: Response<DomoResult<UserFollowOut>>) {
                    if (_binding == null) {
                        return
                    }

                    // A missing body gives a null code, which is not 0, so it also reverts the
                    // button.
                    if (response.body()?.code != 0) {
                        requireBinding.userDetailHeaderView.updateFollowButton(!follow)
                    }
                }

                override fun onFailure(call: Call<DomoResult<UserFollowOut>>, t: Throwable) {
                    if (_binding == null) {
                        return
                    }

                    requireBinding.userDetailHeaderView.updateFollowButton(!follow)
                }
            })
    }

    override fun onClickEditInformationButton() {
        // Nothing todo
    }

    override fun onClickAvatar() {
    }

    /**
     * The analytics event is reported before the context check, so it is sent even when the
     * fragment has no context.
     */
    override fun onClickMo() {
        DimoCommunity.sReporter?.reportEvent(AnalyticsEvent.CLICK_MO_OF_ME.eventName, null)

        val context = context ?: return

        startActivity(DomoWebActivity.createIntent(context, LinkUrls.whatIsMoUri.toString()))
    }

    /**
     * Delegates to onClickVip from the base class.
     */
    override fun onClickVipIcon() {
        onClickVip()
    }

    /**
     * Opens a chat through TUICore by activity name, with chatType 1, the uid as a string chatId
     * and the username as chatName.
     */
    override fun onClickSendMessage() {
        val user = user ?: return

        val param = Bundle()
        param.putInt("chatType", 1)
        param.putString("chatId", user.uid.toString())
        param.putString("chatName", user.username)

        TUICore.startActivity("TUIC2CChatActivity", param)
    }

    override fun smoothScrollToTop() {
        if (_binding == null) {
            return
        }

        when (requireBinding.viewPager.currentItem) {

        }
    }
}
