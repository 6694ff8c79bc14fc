/*
 * Hosts the community tab screen: a toolbar, a search field, a create button and a tab strip over
 * a pager of two or three child pages, with the recommend page left out in lite mode. onCreateView
 * builds the view. onViewCreated then fills the page list, sets the pager adapter and attaches a
 * TabLayoutMediator that titles each tab from getTorratixTabTitle, so the list order and the
 * titles must agree. The first page reports its loading through startLoading and stopLoading, and
 * only the first stopLoading takes effect. Creating a community passes an agreement check, then
 * the topic picker, whose result opens that community's detail.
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
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayoutMediator
import com.talribex.community.createcommunity.TorratixTopicPickerActivity
import com.talribex.community.databinding.TorratixTabFragmentBinding
import com.talribex.community.discover.DiscoverTorratixRecommendFragment
import com.talribex.community.share.OpenInAppButtonView
import com.talribex.community.torratixTab.TorratixTabRankingFragment
import com.talribex.community.torratixTab.TorratixTabSubdomosFragment

import app.agreement.AgreementDialogs
import app.posts.findNavControllerOrNull
import app.ui.effects.clipToOutline
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils

import analytics3.AnalyticsEvent
import analytics3.CommunityPreferences

import rx.setOnSingleClickListener

class TorratixTabFragment : BaseTabFirstFragment(), TorratixTabSubdomosFragment.LoadingListener {

    override val createPostButton: ImageView
        get() = binding.createPostButton
    override val openInAppButton: OpenInAppButtonView
        get() = binding.openInAppButton

    companion object {
        const val TAG = "TorratixTab"
    }

    private var _binding: TorratixTabFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding
        get() = _binding!!
    /**
     * Set by the first stopLoading and never cleared, so later loading callbacks leave the tab
     * alone.
     */
    var initTabData = false
        private set

    /**
     * Registered as a field so it exists before the fragment is started, as activity result
     * launchers require.
     */
    private val torratixTopicPickerActivity = registerForActivityResult(
        TorratixTopicPickerActivity.ResultContract()
    ) { id ->
        if (id != null) {
            // The picked id arrives as non-null only when a torratix was chosen. A null id means
            // nothing was picked, so no navigation happens.
            findNavController().toCommunityDetail(id, true)
        }
    }

    /**
     * Titles must follow the order of torratixPagerFragmentList. Lite mode has no recommend page,
     * so "ranking" moves to index 1.
     */
    private fun getTorratixTabTitle(position: Int) = if (DimoCommunity.isLiteMode()) {
        when (position) {
            0 -> getString(R.string.domo_mine)
            1 -> getString(R.string.domo_ranking)
            else -> ""
        }
    } else {
        when (position) {
            0 -> getString(R.string.domo_mine)
            1 -> getString(R.string.domo_torratix_tab_recommend_text)
            2 -> getString(R.string.domo_ranking)
            else -> ""
        }
    }

    private var torratixPagerFragmentList: List<Fragment> = emptyList()
    private lateinit var mediator: TabLayoutMediator
    /**
     * Created once per fragment instance, so the same page objects are reused whenever the view is
     * rebuilt.
     */
    private val subdomosFragment: TorratixTabSubdomosFragment = TorratixTabSubdomosFragment()
    private val recommendFragment: DiscoverTorratixRecommendFragment = DiscoverTorratixRecommendFragment()
    private val rankFragment: TorratixTabRankingFragment = TorratixTabRankingFragment()
    private lateinit var adapter: ViewPagerAdapter

    private fun onClickCreateTorratix() {
        // Outside lite mode without agreement, a dialog is shown whose callback re-enters this
        // method, which checks the preference again before launching the picker.
        val context = context ?: return
        if (CommunityPreferences.isAgreedCommunityConvention || DimoCommunity.isLiteMode()) {
            torratixTopicPickerActivity.launch(Unit)
        } else {
            AgreementDialogs.showTorratixAgreement(context) { onClickCreateTorratix() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = TorratixTabFragmentBinding.inflate(inflater, container, false)
        // With no navigation controller, the toolbar gets no navigation setup and no back button.
        findNavControllerOrNull()?.let { navController ->
            val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }.build()
            binding.actionBar.setupWithNavController(navController, appBarConfiguration)

            if (DimoCommunity.shouldShowBackButton()) {
                binding.actionBar.setNavigationIcon(R.drawable.back)
                binding.actionBar.setNavigationOnClickListener {
                    // navigateUp returns false at the start of the graph, and in that case the
                    // host activity is closed instead.
                    if (!findNavController().navigateUp()) activity?.finish()
                }
            }
        }
        clipToRoundedOutline(binding.searchView, ScreenUtils.dpToPx(10))

        binding.searchView.setOnSingleClickListener {
            findNavController().toAutocompleteSearch()
        }

        binding.createButton.clipToOutline()

        return binding.root
    }

    override fun onDestroyView() {
        // The mediator is set in onViewCreated, so this relies on that step having run; it is
        // detached while the view still exists.
        mediator.detach()
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        childFragmentManager.setFragmentResultListener(
            DiscoverTorratixRecommendFragment.EXTRA_RESULT_CLICK_ALL_BUTTON,
            this.viewLifecycleOwner
        ) { _, bundle ->
            val sectionId = bundle.getString("section_id")
            // A result without a section id is ignored.
            if (sectionId == null) return@setFragmentResultListener
            this.findNavController().toDiscoverTorratixTopicDetail(sectionId)
        }

        binding.createButton.setOnSingleClickListener {
            DimoCommunity.analyticsReporter()?.reportEvent(AnalyticsEvent.CLICK_CREATE_TORRATIX.eventName,null)
            onClickCreateTorratix()
        }

        subdomosFragment.setListener(this)
        torratixPagerFragmentList = if (DimoCommunity.isLiteMode()) {
            listOf(subdomosFragment, rankFragment)
        } else {
            listOf(subdomosFragment, recommendFragment, rankFragment)
        }

        (binding.viewPager.getChildAt(0) as? RecyclerView)?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        adapter = ViewPagerAdapter(this, torratixPagerFragmentList.size,torratixPagerFragmentList)
        binding.viewPager.adapter = adapter
        // A limit of two keeps pages on both sides of the current one, so with at most three pages
        // all stay created.
        binding.viewPager.offscreenPageLimit = 2

        mediator =
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                val tabView = TextView(context)
                tabView.text = getTorratixTabTitle(position)
                tabView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
                tabView.textSize = 16F
                tabView.setTextColor(context?.let {
                    AppCompatResources.getColorStateList(it, R.color.home_page_tab_color_state_list)
                })
                tab.customView = tabView
            }
        mediator.attach()
    }

    override fun startLoading() {
        // Shows the loading view only until the first list has arrived.
        if (initTabData) return
        _binding?.tabLoadingView?.visibility = View.VISIBLE
    }

    override fun stopLoading(listSize: Int) {
        if (initTabData) return
        initTabData = true
        _binding?.tabLoadingView?.visibility = View.INVISIBLE
        // An empty first page moves the pager to index 1 without animation, which is the recommend
        // page normally and ranking in lite mode.
        if (listSize < 1) {
            _binding?.viewPager?.setCurrentItem(1, false)
        }
    }
}
