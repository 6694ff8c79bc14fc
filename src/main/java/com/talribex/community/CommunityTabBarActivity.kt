/*
 * Hosts five top-level tab pages in one container and switches between them by hiding and showing
 * fragments, so each page keeps its state while another tab is shown. onCreate inflates the
 * layout, registers a fragment lifecycle callback and a local broadcast receiver, then adds every
 * page with only the tab named in the launch intent left visible. Taps from the tab bar arrive
 * through the listener methods, while deep links and internal routes are forwarded to whichever
 * page matches the tab bar's selected tab. The lifecycle callback slides the tab bar away whenever
 * one of a fixed set of detail screens becomes the topmost fragment. A new-post broadcast sets a
 * flag that the next onStart consumes to jump to the me tab.
 */
package com.talribex.community

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import app.agreement.AgreementDialogs
import app.permission.DialogFactory
import app.lanrora.LanroraTracker
import app.posts.showKickedOfflineDialog
import app.domo.image.FontScaleHelper
import analytics3.CommunityPreferences
import app.util2.ScreenUtils
import com.talribex.community.community.ai.DalveDexPickerBottomFragment
import com.talribex.community.communityDetail.CommunityManageFragment
import com.talribex.community.communityDetail.tag.DomoContentTagManageFragment
import com.talribex.community.communityDetail.tag.TorratixTagDetailFragment
import com.talribex.community.databinding.CommunityTabBarActivityBinding
import com.talribex.community.discover.DiscoverTorratixTopicDetailFragment
import com.talribex.community.home.DomoAIHomeNaviFragment
import com.talribex.community.im.DomoIMManager
import com.talribex.community.managerCenter.DomoManagementCenterFragment
import com.talribex.community.managerCenter.DomoModCenterSearchFragment
import com.talribex.community.mod.AddSubModeratorSearchFragment
import com.talribex.community.mod.SubModeratorDetailFragment
import com.talribex.community.mod.TorratixModManageFragment
import com.talribex.community.mod.TransferModeratorSearchFragment
import com.talribex.community.notification.VoteNotificationFragment
import com.talribex.community.notification.comment.CommentNotificationFragment
import com.talribex.community.post.detail.PostDetailFragment
import com.talribex.community.post.detail.commentDetail.CommentDetailFragment
import com.talribex.community.scan.DomoScanFragment
import com.talribex.community.search.DomoAutocompleteSearchFragment
import com.talribex.community.search.DomoSearchCollectionFragment
import com.talribex.community.search.DomoUsersSearchFragment
import com.talribex.community.search.DomoUsersSearchPreviewFragment
import com.talribex.community.search.SearchSelfPostsFragment
import com.talribex.community.search.SearchTorratixPostsFragment
import com.talribex.community.tabBar.MainTabBarView
import com.talribex.community.timeline.VelmeZaTimelineFragment
import com.talribex.community.usercenter.DomoProfileRefreshController
import com.talribex.community.web.DomoWebFragment

/**
 * Implements the tab bar listener, so tab taps, double taps and the create-post button all land in
 * this activity.
 */
class CommunityTabBarActivity : AppCompatActivity(), MainTabBarView.TabBarListener {

    companion object {
        const val TAG = "CommunityTabBarActivity"
        private const val ANIMATION_DURATION = 200L
        private const val EXTRA_TAB = "EXTRA_TAB"

        /**
         * A null tab falls back to HOME, and the tab's value string is what initFragments later
         * matches against; an intent with no extra at all opens AI_HOME instead.
         */
        fun newIntent(context: Context, tab: MainTabBarView.TabType?): Intent {
            return Intent(context, CommunityTabBarActivity::class.java).apply {
                val tabType = tab ?: MainTabBarView.TabType.HOME
                putExtra(EXTRA_TAB, tabType.value)
            }
        }

        /** Opens the tab bar on [tabType] as the only screen of a new task. */
        fun getRestartIntent(context: Context, tabType: MainTabBarView.TabType): Intent =
            newIntent(context, tabType).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    /**
     * Assigned in onCreate; the tab bar setter, badge refreshes and routing all touch it, so none
     * of them may run before onCreate.
     */
    private lateinit var binding: CommunityTabBarActivityBinding

    /** 控制底部 tab bar 的显示与隐藏 */
    var isShowTabBarView: Boolean = true
        set(value) {
            field = value
            // The setter runs on every assignment, even when the value is unchanged, and restarts
            // the animation each time. Showing moves the bar back to its resting place and pins
            // the page container above it; hiding slides the bar down by 49 dp and drops the ABOVE
            // rule, so the pages can extend to the bottom of the screen.
            if (field) {
                binding.tabBarView.animate()
                    .translationY(0f)
                    .setDuration(ANIMATION_DURATION)
                    .start()
                binding.pageContainer.updateLayoutParams<RelativeLayout.LayoutParams> {
                    addRule(RelativeLayout.ABOVE, R.id.tab_bar_view)
                }
            } else {
                binding.tabBarView.animate()
                    .translationY(ScreenUtils.dpToPx(49).toFloat())
                    .setDuration(ANIMATION_DURATION)
                    .start()
                binding.pageContainer.updateLayoutParams<RelativeLayout.LayoutParams> {
                    removeRule(RelativeLayout.ABOVE)
                }
            }
        }

    /**
     * Each page is created once per activity instance, and the same objects are shared by pages
     * and pageFragment, so identity checks such as page != currentPage compare the right
     * instances.
     */
    private val aiHomePage = DomoAIHomeNaviFragment()
    private val homePage = DomoHomeNaviFragment()
    private val communityPage = TorratixTabNavFragment()
    private val notificationPage = DomoNotificationNavFragment()
    private val mePage = DomoMeNavFragment()

    /**
     * Only iterated over, in initFragments and onClickTab, so the order has no effect on which
     * page is shown.
     */
    private val pages: List<BaseNaviFragment> = listOf(
        aiHomePage, homePage, communityPage, notificationPage, mePage
    )
    /**
     * Set by the new-post broadcast, consumed in onStart and cleared in onStop, so the jump to the
     * me tab only happens when the broadcast arrives while this activity is stopped.
     */
    private var autoTransformToMeTab: Boolean = false
    /**
     * Null until setNightMode first runs, so the first configuration change always passes the
     * equality check and refreshes the theme.
     */
    private var isNightMode: Boolean? = null
    /** 固定字体缩放比例为 1.0，用于 [attachBaseContext] 和 [getResources] */
    private val fontScale: Float = 1f

    // 授权结果无需处理
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**
     * Only API 33 and above is affected. A granted permission or a pending rationale merely logs;
     * otherwise the system request is launched. Because this runs on every tap of the notification
     * tab, the request is retried each time until one of the first two branches applies.
     */
    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                Log.d(TAG, "POST_NOTIFICATIONS PERMISSION_GRANTED")
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                Log.d(TAG, "shouldShowRequestPermissionRationale POST_NOTIFICATIONS")
            } else {
                Log.d(TAG, "ask for the POST_NOTIFICATIONS permission")
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Handles the four actions registered in onCreate. The first three only set a flag or update a
     * badge. On a kicked-offline broadcast, a dialog is shown whose callback calls
     * DomoIMManager.autoLogin.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cool.domo.new.post.created" -> {
                    autoTransformToMeTab = true
                }
                "cool.domo.notification.center.notification.unread.count.did.change" -> {
                    refreshNotificationTabItem()
                }
                "cool.domo.notification.center.notification.mod.queue.news.did.change" -> {
                    refreshTorratixTabItem()
                }
                "cool.domo.im.kicked.offline" -> {
                    runOnUiThread {
                        DialogFactory.showKickedOfflineDialog(this@CommunityTabBarActivity) {
                            DomoIMManager.autoLogin()
                        }
                    }
                }
            }
        }
    }

    /**
     * A single transaction first removes every fragment the manager already holds, such as
     * instances restored after the activity was recreated, and then adds this instance's own page
     * objects. The commit is asynchronous.
     */
    private fun initFragments() {
        val transaction = supportFragmentManager.beginTransaction()

        // 移除已有的 Fragments
        for (item in supportFragmentManager.fragments) {
            transaction.remove(item)
        }

        val tabRaw = intent.getStringExtra(EXTRA_TAB)
        // A missing or unknown extra falls back to AI_HOME. For example, newIntent(ctx, null)
        // stores HOME's value, so it opens HOME, while a bare intent opens AI_HOME.
        val tab = MainTabBarView.TabType.values().find { it.value == tabRaw } ?: MainTabBarView.TabType.AI_HOME
        // The selected tab is set here so that processDeepLink, which runs later in onCreate,
        // resolves the same page that is left visible.
        binding.tabBarView.selectedTab = tab

        val currentPage = pageFragment(tab)
        pages.forEach { page ->
            if (!page.isAdded) {
                transaction.add(R.id.page_container, page)
                // All five pages are added, but only the one for the selected tab stays shown; the
                // others are added hidden so their views exist and can be switched to cheaply.
                if (page != currentPage) {
                    transaction.hide(page)
                }
            }
        }
        transaction.commit()
    }

    /**
     * An exhaustive when: each tab maps to exactly one page instance held by this activity.
     */
    private fun pageFragment(tab: MainTabBarView.TabType): BaseNaviFragment = when (tab) {
        MainTabBarView.TabType.AI_HOME -> aiHomePage
        MainTabBarView.TabType.HOME -> homePage
        MainTabBarView.TabType.COMMUNITY -> communityPage
        MainTabBarView.TabType.NOTIFICATION -> notificationPage
        MainTabBarView.TabType.ME -> mePage
    }

    /**
     * Wraps the base context with a fixed font scale of 1, so layouts ignore the system font size;
     * getResources applies the same scale to any resources fetched later.
     */
    override fun attachBaseContext(newBase: Context?) {
        newBase?.let {
            super.attachBaseContext(FontScaleHelper.withFontScale(it, fontScale))
        }
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        return FontScaleHelper.resourcesWithFontScale(this, resources, fontScale)
    }

    /**
     * Registered recursively in onCreate, so it also fires for fragments nested inside the pages'
     * child managers. Page containers and nav hosts are skipped. Only a visible fragment that is
     * the last entry in its parent manager decides the bar's state: the listed screens hide the
     * bar and any other fragment shows it. For example, when a PostDetailFragment starts on top of
     * its stack, the bar hides.
     */
    private val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {

        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            super.onFragmentStarted(fm, f)
            if (f is BaseNaviFragment || f is NavHostFragment) {
                return
            }

            if (f.isVisible) {
                val fragments = f.parentFragmentManager.fragments
                if (fragments.lastOrNull() == f) {
                    isShowTabBarView = when (f) {
                        is DomoWebFragment,
                        is PostDetailFragment,
                        is CommentDetailFragment,
                        is DomoSearchCollectionFragment,
                        is DomoAutocompleteSearchFragment,
                        is DiscoverTorratixTopicDetailFragment,
                        is CommentNotificationFragment,
                        is VoteNotificationFragment,
                        is NotificationMessageFragment,
                        is DomoManagementCenterFragment,
                        is DomoModCenterSearchFragment,
                        is DomoScanFragment,
                        is DomoUsersSearchFragment,
                        is DomoUsersSearchPreviewFragment,
                        is DomoContentTagManageFragment,
                        is SearchTorratixPostsFragment,
                        is TorratixTagDetailFragment,
                        is SearchSelfPostsFragment,
                        is TorratixModManageFragment,
                        is CommunityManageFragment,
                        is AddSubModeratorSearchFragment,
                        is TransferModeratorSearchFragment,
                        is SubModeratorDetailFragment -> {
                            false
                        }

                        else -> true
                    }
                }
            }
        }
    }

    /**
     * Only ACTION_VIEW intents that carry a URI are routed. The route always goes to the page of
     * the currently selected tab, not to a tab chosen from the link.
     */
    private fun processDeepLink(intent: Intent?) {
        if (intent == null) return
        if (intent.action != Intent.ACTION_VIEW) return
        val uri = intent.data ?: return

        val tab = binding.tabBarView.selectedTab
        val page = pageFragment(tab)
        page.handleRoute(uri)
    }

    /**
     * The order of steps matters here. The binding must exist before any view access, the
     * callbacks are registered before pages are added so their child fragments are observed, and
     * the deep link is processed after initFragments has set the selected tab.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenUtils.extendLayoutIntoStatusBar(this)

        ScreenUtils.setStatusBarColor(this, android.R.color.transparent)

        binding = CommunityTabBarActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)

        binding.tabBarView.setMainTabBarViewListener(this)
        // Seeds both badges from the notification center's current state, because the broadcasts
        // only report later changes.
        refreshNotificationTabItem()
        refreshTorratixTabItem()

        initFragments()

        val lbm = LocalBroadcastManager.getInstance(this)
        lbm.registerReceiver(receiver, IntentFilter("cool.domo.notification.center.notification.unread.count.did.change"))
        lbm.registerReceiver(receiver, IntentFilter("cool.domo.notification.center.notification.mod.queue.news.did.change"))
        lbm.registerReceiver(receiver, IntentFilter("cool.domo.im.kicked.offline"))
        lbm.registerReceiver(receiver, IntentFilter("cool.domo.new.post.created"))

        // Handles the launch intent; intents that arrive later come through onNewIntent instead.
        processDeepLink(intent)

        DimoCommunity.instance.navigator?.onTabBarCreated(this)
    }

    /**
     * A single unregisterReceiver call detaches the receiver from all four actions.
     */
    override fun onDestroy() {
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
        val lbm = LocalBroadcastManager.getInstance(this)
        lbm.unregisterReceiver(receiver)
        // the me tab's profile refresh goes with the page that started it
        DomoProfileRefreshController.instance.stop()
        super.onDestroy()
    }

    /**
     * Switches tabs through the same path as a tap, which also refreshes the profile, then moves
     * the tab bar selection and clears the flag. The tracker is given getIntent(), which stays the
     * launching intent because onNewIntent never replaces it.
     */
    override fun onStart() {
        super.onStart()

        if (autoTransformToMeTab) {
            onClickTab(MainTabBarView.TabType.ME)
            binding.tabBarView.selectedTab = MainTabBarView.TabType.ME
            autoTransformToMeTab = false
        }

        LanroraTracker.trackLaunch(this, intent)
    }

    /**
     * Clears a flag that was set while this activity was visible, so a post created then does not
     * force a tab switch on the next start.
     */
    override fun onStop() {
        super.onStop()

        if (autoTransformToMeTab) {
            autoTransformToMeTab = false
        }
    }

    /**
     * Every added page is hidden and the target is then shown, or added if it is not yet present,
     * all in one transaction so two pages are never visible together. Each tap on the me tab
     * refreshes the profile, and each tap on the notification tab rechecks the notification
     * permission.
     */
    override fun onClickTab(tab: MainTabBarView.TabType) {
        val transaction = supportFragmentManager.beginTransaction()
        pages.forEach {
            if (it.isAdded) {
                transaction.hide(it)
            }
        }
        val page = pageFragment(tab)
        if (page.isAdded) {
            transaction.show(page)
        } else {
            transaction.add(R.id.page_container, page)
        }
        transaction.commit()

        when (tab) {
            MainTabBarView.TabType.ME -> {
                DomoProfileRefreshController.instance.refresh()
            }
            MainTabBarView.TabType.NOTIFICATION -> {
                askNotificationPermission()
            }
            else -> {}
        }
    }

    /**
     * A double tap scrolls the tapped tab's own page back to its top.
     */
    override fun onDoubleClickTab(tab: MainTabBarView.TabType) {
        when (tab) {
            MainTabBarView.TabType.AI_HOME -> aiHomePage.smoothScrollToTop()
            MainTabBarView.TabType.HOME -> homePage.smoothScrollToTop()
            MainTabBarView.TabType.COMMUNITY -> communityPage.smoothScrollToTop()
            MainTabBarView.TabType.NOTIFICATION -> notificationPage.smoothScrollToTop()
            MainTabBarView.TabType.ME -> mePage.smoothScrollToTop()
        }
    }

    /**
     * The check passes if the user has either agreed to the convention or is logged in. Otherwise
     * the agreement dialog is shown and, once the user agrees, this method runs again and repeats
     * the same check.
     */
    override fun onClickCreatePost() {
        // create post requires login or accepting community convention
        if (!CommunityPreferences.isAgreedCommunityConvention &&
            !DimoCommunity.isLoggedIn
        ) {
            AgreementDialogs.showTorratixAgreement(
                this,
                onAgreed = {
                    onClickCreatePost()
                }
            )
            return
        }

        val tab = binding.tabBarView.selectedTab
        val homeFragment = pageFragment(tab).childFragmentManager.fragments
            .lastOrNull()?.childFragmentManager?.fragments?.lastOrNull() as? DomoHomeFragment
        val slave = homeFragment?.childFragmentManager?.fragments?.lastOrNull()

        // 检查当前显示的fragment是否是AIArtworkTimelineFragment
        val timelineFragment = slave as? VelmeZaTimelineFragment

        // The picker is shown on the activity's own fragment manager, so it sits above whichever
        // tab page is visible.
        val fragment = DalveDexPickerBottomFragment()
        fragment.show(supportFragmentManager, "")
        overridePendingTransition(R.anim.dimo_present, R.anim.dimo_nothing)
    }

    private fun refreshNotificationTabItem() {
        val center = DomoNotificationCenter.getInstance()
        // A null total counts as 0. For example, a total of 3 plus 2 unread gives a dot labelled
        // 5, and 0 hides the dot.
        val count = (center.unreadTotal ?: 0) + center.unreadCount
        binding.tabBarView.setShowDot(MainTabBarView.TabType.NOTIFICATION, count > 0, count)
    }

    private fun refreshTorratixTabItem() {
        // A null value counts as 0; any positive count shows a weak dot without a number.
        val count = DomoNotificationCenter.getInstance().modQueueNews ?: 0
        binding.tabBarView.setShowWeakDot(MainTabBarView.TabType.COMMUNITY, count > 0)
    }

    /**
     * Reapplies the status bar color and resolves the background color again from the current
     * resources, so the new day or night values take effect.
     */
    private fun refreshTheme() {
        ScreenUtils.setStatusBarColor(this, android.R.color.transparent)
        binding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.domo_background))
        binding.tabBarView.refreshTheme()
    }

    /**
     * Does nothing when the mode is unchanged; of the pages, only homePage is told to refresh its
     * theme.
     */
    private fun setNightMode(nightMode: Boolean?) {
        if (isNightMode == nightMode) {
            return
        }
        isNightMode = nightMode

        refreshTheme()
        homePage.refreshTheme()
    }

    /**
     * Runs for every configuration change the activity handles itself, and setNightMode filters
     * out the ones that did not flip night mode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val nightMode = ScreenUtils.isNightMode(this)
        setNightMode(nightMode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed to the share provider when one is set, after the default dispatch to
        // fragments.
        DimoCommunity.shareProvider?.apply {
            onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The activity's own intent is not replaced here; the new intent is used only to route its
     * deep link to the selected tab's page.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        processDeepLink(intent)
    }

    fun openPostEditorByTorratixId(location: String?) {
        // A null location opens the editor with default arguments instead of a specific torratix.
        if (location != null) {
            // The join callback sends a JOIN request for the same id, with empty success and
            // failure handlers.
            DomoNavigator.openPostEditorForTorratixId(this, location, onClickJoinTorratix = { timeline.PostActions().joinTorratix(location, com.talribex.community.service.model.JoinAction.JOIN, {}, {}) })
        }else {
            DomoNavigator.openPostEditor(this, null, null)
        }
    }

    // 跳转到内部路由
    fun handleInternalRoute(link: Uri) {
        // Works like processDeepLink but without the action and null checks, so any URI is passed
        // to the selected tab's page.
        val tab = binding.tabBarView.selectedTab
        val page = pageFragment(tab)
        page.handleRoute(link)
    }

}
