/*
 * Pages one tab for each AvatarMenuSection, in enum order. Three sections have their own fragment,
 * and every other section is read as the AvatarCategory of the same name. The mediator inflates a
 * custom view for each tab and keeps its binding by position, so the new-item banners can be
 * refreshed both when a tab is made and when the mall changes. The pathTab value is upper-cased
 * and matched against section names, and the pager jumps there without animation.
 */
package com.talribex.community.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import avatar.AvatarMenuSection
import com.google.android.material.tabs.TabLayoutMediator
import com.talribex.community.databinding.AvatarMallFragmentBinding
import com.talribex.community.databinding.AvatarTabItemViewBinding
import com.talribex.community.service.model.AvatarCategory

/**
 * The avatar mall: one tab per [AvatarMenuSection] (closet, recommended outfits, head colours, then the
 * parts of each category) over their pages. The deep link's tab (`pathTab`, a section's name) selects one.
 */
class AvatarMallFragment : Fragment() {

    private var _binding: AvatarMallFragmentBinding? = null
    private val binding get() = _binding!!

    private val viewModel: AvatarViewModel by viewModels(ownerProducer = { requireActivity() })

    private val sections = AvatarMenuSection.values()
    private val tabs = mutableMapOf<Int, AvatarTabItemViewBinding>()
    private var mediator: TabLayoutMediator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AvatarMallFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = sections.size
            override fun createFragment(position: Int): Fragment = when (val section = sections[position]) {
                AvatarMenuSection.CLOSET -> AvatarClosetFragment()
                AvatarMenuSection.SUIT -> AvatarRecommendFragment()
                AvatarMenuSection.HEAD -> AvatarHeadFragment()
                else -> AvatarComponentsFragment.newInstance(AvatarCategory.valueOf(section.name))
            }
        }
        // The pages scroll sideways themselves (the closet's and the head's tabs), so only the tabs switch.
        binding.viewPager.isUserInputEnabled = false
        mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val item = AvatarTabItemViewBinding.inflate(layoutInflater)
            item.imageView.setImageDrawable(sections[position].loadIcon(requireContext()))
            // A tab's binding is stored before the refresh below, so that the refresh covers the
            // new tab too.
            tabs[position] = item
            tab.customView = item.root
            // This refreshes every stored tab, not just this one, against the mall's current
            // value.
            updateNewBanners()
        }.apply { attach() }

        // A category's tab is marked while one of its parts is new to the user.
        viewModel.avatarMall.observe(viewLifecycleOwner) { updateNewBanners() }
        viewModel.pathTab.observe(viewLifecycleOwner) { tab ->
            val position = sections.map { it.name }.indexOf(tab?.uppercase())
            if (position >= 0) binding.viewPager.setCurrentItem(position, false)
        }
    }

    private fun updateNewBanners() {
        // When the activity lacks the listener, no banner is touched, so each banner keeps
        // whatever visibility its view had.
        val listener = activity as? AvatarComponentsView.ComponentsListener ?: return
        val categories = viewModel.avatarMall.value?.categories.orEmpty()
        tabs.forEach { (position, item) ->
            item.newBanner.isVisible = categories.firstOrNull { it.id?.name == sections[position].name }
                ?.components?.any { listener.isNewItem(it) } == true
        }
    }

    override fun onDestroyView() {
        mediator?.detach()
        // The stored bindings belong to this view, so they are dropped and a later view starts
        // with an empty map.
        tabs.clear()
        super.onDestroyView()
        _binding = null
    }
}
