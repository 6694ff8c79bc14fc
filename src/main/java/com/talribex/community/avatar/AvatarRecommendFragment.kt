/*
 * Shows the activity-scoped mall's recommended outfits as one RecyclerView row that carries a
 * title and the whole outfit list. Each mall update hands the outfits to the adapter. Tapping an
 * outfit navigates, with its id, to the outfit's components page.
 */
package com.talribex.community.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.R
import com.talribex.community.databinding.AvatarRecommendFragmentBinding
import com.talribex.community.databinding.AvatarRecommendViewHolderBinding
import com.talribex.community.service.model.AvatarOutfitOut

/** The mall's recommended outfits; tapping one opens its parts. */
class AvatarRecommendFragment : Fragment() {

    private var _binding: AvatarRecommendFragmentBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: AvatarViewModel by viewModels(ownerProducer = { requireActivity() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AvatarRecommendFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is read once here and then reused on every bind.
        val adapter = Adapter(getString(R.string.domo_recommend)) { outfitId ->
            findNavController().navigate(AvatarFragmentDirections.toAvatarOutfitComponentsFragment(outfitId))
        }
        binding.recommendRecyclerView.adapter = adapter
        viewModel.avatarMall.observe(viewLifecycleOwner) { mall ->
            adapter.outfits = mall?.recommendOutfits.orEmpty()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** One row: the recommended outfits under their title. */
    class Adapter(private val title: String, private val listener: AvatarRecommendOutfitsView.OnOutfitClickListener) :
        RecyclerView.Adapter<ViewHolder>() {
        var outfits: List<AvatarOutfitOut> = listOf()
            set(value) {
                // The lists are compared with equals, so a mall update that brings an equal outfit
                // list triggers no rebind.
                if (value == field) return
                field = value
                notifyDataSetChanged()
            }

        /**
         * For example, five outfits give one row and an empty list gives zero rows, so the title
         * disappears along with the outfits.
         */
        override fun getItemCount() = if (outfits.isEmpty()) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(AvatarRecommendViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.binding.outfitsView.setData(title, outfits)
            // The listener is set again on each bind, so a recycled holder always carries it.
            holder.binding.outfitsView.setListener(listener)
        }
    }

    class ViewHolder(val binding: AvatarRecommendViewHolderBinding) : RecyclerView.ViewHolder(binding.root)
}
