package com.talribex.community.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.talribex.community.databinding.AvatarOutfitComponentsFragmentBinding
import com.talribex.community.service.model.AvatarMall
import com.talribex.community.service.model.MallAvatarComponentOut

/**
 * The components of one outfit of the closet's history page, at [AvatarHistoryComponentsFragmentArgs.index];
 * its list hands every item callback to the editor's AvatarClosetListener, as the closet does.
 */
open class AvatarHistoryComponentsFragment : Fragment() {

    private var _binding: AvatarOutfitComponentsFragmentBinding? = null
    private val listener get() = activity as? AvatarClosetFragment.AvatarClosetListener

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding
        get() = _binding!!

    private val args: AvatarHistoryComponentsFragmentArgs by navArgs()

    /**
     * Scoped to the activity, so the mall and the avatar are the closet's.
     */
    private val viewModel: AvatarViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    private var components: List<MallAvatarComponentOut> = listOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = AvatarOutfitComponentsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener {
            findNavController().popBackStack()
        }
        // Wears the outfit's components that are not worn yet; a worn one would make the editor take
        // them all off.
        binding.checkAllButton.setOnClickListener {
            val worn = viewModel.avatar.value?.components?.map { it.id }.orEmpty()
            components.filter { it.id !in worn }.takeIf { it.isNotEmpty() }?.let { missing ->
                listener?.onClickComponentsItem(missing.map { it.toAvatarComponent() })
            }
        }

        viewModel.avatarMall.observe(viewLifecycleOwner) { mall: AvatarMall? ->
            components = mall?.searchComponents(outfitComponentIds(mall)).orEmpty()
            binding.emptyView.isVisible = components.isEmpty()
            binding.avatarComponentsView.setData(components, listener)
        }

        viewModel.avatar.observe(viewLifecycleOwner) { avatar ->
            binding.avatarComponentsView.colorStyles = avatar!!.colorStyles
            binding.avatarComponentsView.selectedComponentIds = avatar.components.map { it.id }
        }
    }

    /**
     * The closet's history page lists only the last history entry, so its position counts from
     * there. With no history it shows the default outfit, which no mall part is in.
     */
    protected open fun outfitComponentIds(mall: AvatarMall?): List<String> =
        mall?.history?.takeLast(1)?.getOrNull(args.index)?.components?.map { it.id }.orEmpty()

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
