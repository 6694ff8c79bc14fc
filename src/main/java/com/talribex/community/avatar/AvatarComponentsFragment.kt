package com.talribex.community.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.talribex.community.databinding.AvatarComponentsFragmentBinding
import com.talribex.community.service.model.AvatarCategory

/**
 * The mall's parts of one [AvatarCategory], locked ones with their price; the worn part's colour button
 * opens the custom colour page. Every tap goes to the editor.
 */
class AvatarComponentsFragment : Fragment() {

    companion object {
        private const val ARG_CATEGORY = "category"

        fun newInstance(category: AvatarCategory) = AvatarComponentsFragment().apply {
            arguments = Bundle().apply { putString(ARG_CATEGORY, category.name) }
        }
    }

    private var _binding: AvatarComponentsFragmentBinding? = null
    private val binding get() = _binding!!

    private val viewModel: AvatarViewModel by viewModels(ownerProducer = { requireActivity() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AvatarComponentsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val category = AvatarCategory.valueOf(requireArguments().getString(ARG_CATEGORY)!!)
        val listener = activity as? AvatarComponentsView.ComponentsListener
        // The view refreshes its colour button with the flags it already holds, so they are set before the parts come.
        binding.avatarComponentsView.setData(emptyList(), listener, isShowCustomColorPickerBottom = true)
        viewModel.avatarMall.observe(viewLifecycleOwner) { mall ->
            val components = mall?.categories?.firstOrNull { it.id == category }?.components.orEmpty()
            binding.avatarComponentsView.setData(components, listener, isShowCustomColorPickerBottom = true)
        }
        viewModel.avatar.observe(viewLifecycleOwner) { avatar ->
            binding.avatarComponentsView.colorStyles = avatar!!.colorStyles
            binding.avatarComponentsView.selectedComponentIds = avatar.components.map { it.id }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
