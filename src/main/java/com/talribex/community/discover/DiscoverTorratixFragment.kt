/*
 * Shows one tab per discover item over a ViewPager2, with the tab list built from the current
 * user's interests when the fragment is created. Child pages report taps as fragment results,
 * which this fragment turns into navigation to a community or a topic detail. The first time, the
 * pager opens on the tab named in the nav args. After that, the restored state keeps the tab. A
 * menu button opens a topic picker that jumps to the matching tab.
 */
package com.talribex.community.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.tabs.TabLayoutMediator
import app.posts.findNavControllerOrNull
import rx.setOnSingleClickListener
import com.talribex.community.R
import com.talribex.community.ViewPagerAdapter
import com.talribex.community.common.DomoBottomSheetDialogUtils
import com.talribex.community.databinding.DiscoverTorratixFragmentBinding
import com.talribex.community.model.Topic
import com.talribex.community.toCommunityDetail
import com.talribex.community.toDiscoverTorratixTopicDetail
import com.talribex.community.usercenter.UserCenter

/**
 * The communities to discover: one tab per topic (Recommend, All, then the topics, the user's
 * interests first) over a page of that topic's communities, opened on the tab the args carry.
 */
class DiscoverTorratixFragment : Fragment() {
    private val args: DiscoverTorratixFragmentArgs by navArgs()
    private var _binding: DiscoverTorratixFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var mediator: TabLayoutMediator

    /** The tabs and their pages are made once per fragment, so a recreated view keeps its pages. */
    private val tabItems = DiscoverTabItemType.buildTabItems(
        UserCenter.getInstance().currentUser?.interests?.mapNotNull { Topic.from(it) }
    )
    /**
     * Pages are built in the same order as tabItems, so a pager position indexes both lists alike.
     * Recommend gets its own page type, and every other item gets a topic page.
     */
    private val pages: List<Fragment> = tabItems.map {
        if (it == DiscoverTabItemType.RECOMMEND) {
            DiscoverTorratixRecommendFragment()
        } else {
            DiscoverTorratixTopicItemFragment.newInstance(it.topic)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DiscoverTorratixFragmentBinding.inflate(inflater, container, false)
        // The toolbar is wired, and given the back icon, only when a nav controller can be found.
        // Otherwise it is left as inflated.
        findNavControllerOrNull()?.let {
            // The fallback listener returns false, so when navigate-up has nothing to pop it
            // reports the event as not handled and does nothing more.
            val appBarConfiguration = AppBarConfiguration.Builder(it.graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }.build()
            binding.toolBar.setupWithNavController(it, appBarConfiguration)
            binding.toolBar.setNavigationIcon(R.drawable.back)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A topic page reports a tapped community, the Recommend page a section's "check all".
        childFragmentManager.setFragmentResultListener(
            DiscoverTorratixTopicItemFragment.RESULT_CLICK_ITEM_VIEW, viewLifecycleOwner
        ) { _, bundle ->
            bundle.getString("torratixId")?.let { findNavController().toCommunityDetail(it) }
        }
        childFragmentManager.setFragmentResultListener(
            DiscoverTorratixRecommendFragment.EXTRA_RESULT_CLICK_ALL_BUTTON, viewLifecycleOwner
        ) { _, bundle ->
            bundle.getString("section_id")?.let { findNavController().toDiscoverTorratixTopicDetail(it) }
        }

        // The adapter gets the same page list each time the view is created, so a recreated view
        // reuses those fragment instances.
        binding.viewPager.adapter = ViewPagerAdapter(this, pages.size, pages)
        // Each tab's title is looked up by position in tabItems, which matches the order of the
        // pages.
        mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabItems[position].localizedName(view.context)
        }
        mediator.attach()
        // Runs only on first creation. For example, if args.item is absent from tabItems, indexOf
        // gives -1 and coerceAtLeast turns it into 0, the first tab.
        if (savedInstanceState == null) {
            binding.viewPager.setCurrentItem(tabItems.indexOf(args.item).coerceAtLeast(0), false)
        }

        binding.topicMenuButton.setOnSingleClickListener {
            DomoBottomSheetDialogUtils.showDiscoverTopicPagePickerDialog(view.context) { tag ->
                val index = tabItems.indexOf(DiscoverTabItemType.fromRaw(tag.id))
                // The picker can answer after the view is gone, hence the null-safe binding. A tag
                // with no matching tab gives -1 and is ignored.
                if (index >= 0) _binding?.viewPager?.currentItem = index
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the mediator while the pager and tab layout are still reachable, before the
        // binding is cleared.
        mediator.detach()
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, since the fragment can
        // outlive its view.
        _binding = null
    }
}
