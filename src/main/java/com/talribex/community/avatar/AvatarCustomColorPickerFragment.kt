/*
 * Lists one colour row for each piece of the comma-separated class argument. Row titles are
 * resolved once, from the mall value that exists when the view is created. Colours follow the
 * activity-scoped avatar: each change replaces the adapter's colour map and rebinds every row. A
 * row parses the stored colour string for its class, or passes null when the avatar has no entry
 * for it. The row hands taps, together with the class name, to the activity's listener.
 */
package com.talribex.community.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.AvatarCustomColorPickerFragmentBinding
import com.talribex.community.databinding.CustomColorPickerViewHolderBinding
import cool.domo.avatar.DomoColorUtils

/**
 * The custom colour page of a worn part: a colour row for each of its customisable classes
 * ([AvatarCustomColorPickerFragmentArgs.customizableClass], comma-separated). Colour taps go to the editor.
 */
class AvatarCustomColorPickerFragment : Fragment() {

    private var _binding: AvatarCustomColorPickerFragmentBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; reading it outside that window
     * throws.
     */
    private val binding get() = _binding!!

    private val args: AvatarCustomColorPickerFragmentArgs by navArgs()
    private val viewModel: AvatarViewModel by viewModels(ownerProducer = { requireActivity() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AvatarCustomColorPickerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener { findNavController().popBackStack() }
        // Each piece is used exactly as written, without trimming, so "hair, eyes" yields a second
        // class named " eyes", which matches neither a part nor a colour entry.
        val classes = args.customizableClass.split(",")
        // Each row is titled, as the head's colours are, with a word: the closet name of the category whose part carries the class.
        val categories = viewModel.avatarMall.value?.categories.orEmpty()
        // A class that no category's part carries, or that was looked up before the mall loaded,
        // keeps its raw name as the title.
        val titles = classes.map { className ->
            categories.firstOrNull { category -> category.components.any { className in it.customizableClasses } }?.id?.localizedName(requireContext()) ?: className
        }
        // The listener is null when the host activity does not implement the interface; rows still
        // show their colours, but taps reach nothing.
        val adapter = Adapter(classes, titles, activity as? AvatarColorPickerView.OnColorClickListener)
        binding.recyclerView.adapter = adapter
        viewModel.avatar.observe(viewLifecycleOwner) { avatar ->
            adapter.colorStyles = avatar!!.colorStyles
            // The whole list is rebound because the change may touch any class's colour.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The classes and titles lists are index-aligned, since both are built from the same split, so
     * position n of one matches position n of the other.
     */
    class Adapter(private val classes: List<String>, private val titles: List<String>, private val listener: AvatarColorPickerView.OnColorClickListener?) :
        RecyclerView.Adapter<ViewHolder>() {
        var colorStyles: Map<String, String> = mapOf()

        override fun getItemCount() = classes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(CustomColorPickerViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val className = classes[position]
            holder.binding.titleTextView.text = titles[position]
            holder.binding.colorPickerView.setData(colorStyles[className]?.let { DomoColorUtils.parseColor(it) }, listener, className)
        }
    }

    class ViewHolder(val binding: CustomColorPickerViewHolderBinding) : RecyclerView.ViewHolder(binding.root)
}
