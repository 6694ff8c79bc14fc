/*
 * Shows one ViewPager2 page for each AvatarCustomizable value, in enum order, and labels each tab
 * from the value at the same index. Every page gets the same colour map and the same worn part
 * ids, taken from the activity-scoped avatar. On each avatar change, the observer copies these
 * into the adapter, saves the nested lists' state and rebinds all pages.
 */
package com.talribex.community.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import avatar.AvatarCustomizable
import avatar.ViewHolderContainer
import com.google.android.material.tabs.TabLayoutMediator
import com.talribex.community.databinding.AvatarComponentViewPagerViewHolderBinding
import com.talribex.community.databinding.AvatarHeadFragmentBinding

/**
 * The mall's head page: one tab per [AvatarCustomizable] (hair, eyes, mouth, skin colour), each page the
 * colour row of that class over its parts. Colour taps go to the editor.
 */
class AvatarHeadFragment : Fragment() {

    private var _binding: AvatarHeadFragmentBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: AvatarViewModel by viewModels(ownerProducer = { requireActivity() })
    private var mediator: TabLayoutMediator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AvatarHeadFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the activity's listener, no adapter, tabs or observer are set up, so the page
        // stays empty.
        val listener = activity as? AvatarComponentViewPagerItemView.AvatarComponentListener ?: return
        val adapter = Adapter(listener)
        binding.viewPager.adapter = adapter
        // The tab and page positions both index AvatarCustomizable.values(), so each label matches
        // the page shown under it.
        mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = AvatarCustomizable.values()[position].label(requireContext())
        }.apply { attach() }
        viewModel.avatar.observe(viewLifecycleOwner) { avatar ->
            adapter.colorStyles = avatar!!.colorStyles
            adapter.selectedComponentIds = avatar.components.map { it.id }
            // The state is saved before the full rebind. Each holder exposes its layout manager
            // and a class-name id through ViewHolderContainer, which the state-keeping base
            // adapter can work with.
            adapter.saveState()
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // The mediator is detached before the view is torn down, so it holds no listeners on a
        // destroyed tab layout or pager.
        mediator?.detach()
        super.onDestroyView()
        _binding = null
    }

    /** The head's classes have no mall category, so each page holds the colour row alone. */
    class Adapter(private val listener: AvatarComponentViewPagerItemView.AvatarComponentListener) :
        NestedRecyclerViewStateRecoverAdapter<ViewHolder>() {
        var colorStyles: Map<String, String> = mapOf()
        var selectedComponentIds: List<String> = listOf()

        override fun getItemCount() = AvatarCustomizable.values().size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(AvatarComponentViewPagerViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The type is set before setData and before super, because getId reads it and it is
            // lateinit.
            holder.type = AvatarCustomizable.values()[position]
            holder.binding.root.setData(colorStyles, selectedComponentIds, null, listener, holder.type)
            // The super call comes after setData, so the base adapter acts on a page that already
            // holds its new content.
            super.onBindViewHolder(holder, position)
        }
    }

    class ViewHolder(val binding: AvatarComponentViewPagerViewHolderBinding) : RecyclerView.ViewHolder(binding.root), ViewHolderContainer {
        /**
         * This is assigned on every bind; calling getId before the first bind throws.
         */
        lateinit var type: AvatarCustomizable
        override fun getId() = type.name
        override fun getLayoutManager() = binding.root.layoutManager
    }
}
