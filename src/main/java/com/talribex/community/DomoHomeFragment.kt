/*
 * Builds the home screen: a toolbar, a search box, a scan button, and a ViewPager2 of three
 * timeline pages tied to a TabLayout through a TabLayoutMediator. onCreateView inflates the
 * binding and wires the toolbar to the navigation controller. onViewCreated then builds the pager,
 * the mediator and the tab listeners. It defers the segment auto-hide helper until after layout,
 * so the tab height is measured. onDestroyView detaches the mediator, clears the binding and sets
 * isRestored, so a recreated view skips jumping to the third page. smoothScrollToTop forwards to
 * the visible page when that page supports it.
 */
package com.talribex.community

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talribex.community.databinding.DomoHomeFragmentBinding
import com.talribex.community.share.OpenInAppButtonView
import com.talribex.community.timeline.VelmeZaTimelineFragment
import com.talribex.community.timeline.FollowingTimelineFragment
import com.talribex.community.timeline.PopularTimelineFragment
import com.talribex.community.timeline.TimelineSegmentAutoHideHelper
import app.posts.ThrottledClickListener
import app.posts.findNavControllerOrNull
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import rx.setOnSingleClickListener
import timeline.ScrollToTopTarget
import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
class DomoHomeFragment : BaseTabFirstFragment(), ScrollToTopTarget {
    /**
     * The non-null assertion throws if this is read outside the span from onCreateView to
     * onDestroyView, because _binding is null there.
     */
    private val binding get() = _binding!!
    private var _binding: DomoHomeFragmentBinding? = null

    private lateinit var segmentAutoHideHelper: TimelineSegmentAutoHideHelper

    /**
     * The page fragments are created once per fragment instance and reused when the view is
     * recreated. Their order in homePagerFragmentList fixes tab positions 0, 1 and 2.
     */
    private var followingTimelinePage = FollowingTimelineFragment()

    // 精选页面
    private var popularTimelinePage = PopularTimelineFragment()

    // AI 绘画页面
    private var velmeZaTimelinePage = VelmeZaTimelineFragment()

    // viewpager page 页面集合
    private var homePagerFragmentList: List<Fragment> = listOf()

    /**
     * Maps a pager position to its tab title in the same order as homePagerFragmentList. Any
     * position other than 0, 1 or 2 gets an empty title.
     */
    private fun getHomePageTabTitle(position: Int) = when (position) {
        0 -> getString(R.string.follow_text)
        1 -> getString(R.string.recommend_text)
        2 -> getString(R.string.domo_ai_draw)
        else -> ""
    }

    /**
     * This stays false until the first view is destroyed. From then on, onViewCreated no longer
     * forces the pager to position 2.
     */
    private var isRestored = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DomoHomeFragmentBinding.inflate(inflater, container, false)
        val navController = findNavControllerOrNull()
        navController?.let { controller ->
            val appBarConfiguration = AppBarConfiguration(controller.graph)
            binding.actionBar.setupWithNavController(controller, appBarConfiguration)
            // The back icon appears only when home back is enabled. Tapping it pops the nested
            // graph, and if there is nothing to pop it finishes the activity.
            if (DimoCommunity.isHomeBackEnabled()) {
                binding.actionBar.setNavigationIcon(R.drawable.back)
                binding.actionBar.setNavigationOnClickListener {
                    if (!findNavController().navigateUp()) {
                        activity?.finish()
                    }
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        // 先解除 tabLayout 与 viewPager 的绑定
        if (mediator.isAttached()) mediator.detach()
        super.onDestroyView()
        // This is set on teardown so the next onViewCreated for this instance is treated as a
        // restored view.
        isRestored = true
        _binding = null
    }

    /**
     * 获取当前 pager 选中的 segment 下标
     * @return 若pager未曾创建返回-1
     */
    fun getPageCurrentPosition(): Int {
        return _binding?.viewPager?.currentItem ?: -1
    }

    /**
     * Assigned in onViewCreated. refreshTheme touches it, so calling refreshTheme before the first
     * view is created throws UninitializedPropertyAccessException.
     */
    private lateinit var mediator: TabLayoutMediator

    private lateinit var adapter: ViewPagerAdapter
    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        binding.searchView.clipToRoundedOutline(ScreenUtils.dpToPx(10))

        // 获取 segment 高度，再创建自动隐藏工具
        binding.root.post {
            // The posted runnable can run after the view is gone, so it bails out then. Until it
            // runs, segmentAutoHideHelper is uninitialized, which is why the listeners below check
            // isInitialized first.
            if (_binding == null) return@post
            segmentAutoHideHelper = TimelineSegmentAutoHideHelper(
                rootView.context,
                WeakReference(binding.tabLayoutContainerView),
                binding.tabLayout.measuredHeight
            )
            // 监听列表滑动
            segmentAutoHideHelper.listenForScroll(this@DomoHomeFragment)
        }
        // 收到排序类型变更的结果后隐藏 segment
        childFragmentManager.setFragmentResultListener("result_sort_type_change", this.viewLifecycleOwner) { _, _ ->
            if (this@DomoHomeFragment::segmentAutoHideHelper.isInitialized) {
                segmentAutoHideHelper.hideSegment(animate = true)
            }
        }
        homePagerFragmentList = listOf(followingTimelinePage, popularTimelinePage, velmeZaTimelinePage)
        // With three pages, a limit of 2 keeps every page alive from any position. For example,
        // from position 0, pages 1 and 2 are both within reach.
        binding.viewPager.offscreenPageLimit = 2
        (binding.viewPager.getChildAt(0) as? RecyclerView)?.overScrollMode =
            View.OVER_SCROLL_NEVER
        adapter = ViewPagerAdapter(
            this@DomoHomeFragment,
            itemCount = homePagerFragmentList.size,
            fragments = homePagerFragmentList
        )
        binding.viewPager.adapter = adapter

        mediator =
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
                // 通过 tab.customView 设置自定义的 tab 视图
                val tabTextView = TextView(context)
                tabTextView.text = getHomePageTabTitle(position)
                tabTextView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
                tabTextView.textSize = 16f
                tabTextView.setTextColor(
                    context?.let {
                        AppCompatResources.getColorStateList(
                            it,
                            R.color.home_page_tab_color_state_list
                        )
                    }
                )
                tab.customView = tabTextView
            }
        // This runs before mediator.attach, so the tab that is selected when the tabs are filled
        // matches page 2. Passing false skips the scroll animation.
        if (!isRestored) {
            /**
             * 强制定位到 AI 绘画页面
             */
            binding.viewPager.setCurrentItem(2, false)
        }

        // 绑定 segment 条和内容页面
        mediator.attach()

        // 双击关注/精选滚动到顶部
        binding.tabLayout.getTabAt(0)?.customView?.setOnClickListener(object: ThrottledClickListener() {
            // This listener takes the click on the custom tab view, so selecting the tab is done
            // here by hand.
            override fun onSingleClick(clicked: View?) {
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
            }

            // A double tap scrolls whichever page is current to the top.
            override fun onDoubleClick(clicked: View?) {
                this@DomoHomeFragment.smoothScrollToTop()
            }
        })

        // Only tabs 0 and 1 get this listener. Tab 2 keeps the default selection and has no
        // double-tap scroll.
        binding.tabLayout.getTabAt(1)?.customView?.setOnClickListener(object: ThrottledClickListener() {
            override fun onSingleClick(clicked: View?) {
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1))
            }

            override fun onDoubleClick(clicked: View?) {
                this@DomoHomeFragment.smoothScrollToTop()
            }
        })

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Any tab change hides the segment bar. Because the mediator keeps tabs and pages in
            // step, this includes swiping between pages.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (this@DomoHomeFragment::segmentAutoHideHelper.isInitialized) {
                    segmentAutoHideHelper.hideSegment(animate = true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // Search uses findNavController, which throws outside a navigation host. Scan uses the
        // null-returning variant and does nothing in that case.
        binding.searchView.setOnSingleClickListener {
            toAutocompleteSearch(findNavController())
        }

        binding.scanButton.setOnSingleClickListener {
            findNavControllerOrNull()?.let { navController ->
                toScan(navController)
            }
        }
    }

    /**
     * Called from DomoHomeNaviFragment.refreshTheme. It reattaches the mediator if it was
     * detached, then repaints the root and the action bar. It returns early when the fragment has
     * no context.
     */
    fun refreshTheme() {
        val context = getContext() ?: return
        if (!mediator.isAttached()) {
            mediator.attach()
        }
        binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.domo_background))
        binding.actionBar.setBackgroundColor(ContextCompat.getColor(context, R.color.domo_background))
    }

    /**
     * These expose views to the base class and are only valid while the view exists.
     */
    override val createPostButton: ImageView
        get() = binding.createPostButton

    override val openInAppButton: OpenInAppButtonView
        get() = binding.openInAppButton

    /**
     * Example: if the current item is 1, this calls popularTimelinePage.smoothScrollToTop(),
     * provided that page implements ScrollToTopTarget. getOrNull covers a position outside the
     * list, and pages without that interface are ignored.
     */
    override fun smoothScrollToTop() {
        if (_binding == null) return
        val currentViewpagerPosition = binding.viewPager.currentItem
        val fragment = homePagerFragmentList.getOrNull(currentViewpagerPosition)

        (fragment as? ScrollToTopTarget)?.smoothScrollToTop()
    }
}
