/*
 * Shows a swipeable, full-width preview of the images passed in through the arguments bundle and
 * reports each page change back as a fragment result. onViewCreated reads the image list, start
 * index and selection limit from the arguments, hands the list to an inner adapter that reads the
 * fragment's own images field, and then jumps the ViewPager2 to the start page. Whenever a page is
 * selected, the index and total count are published under a private request key. Callers receive
 * them only through observePageChanges, which listens on whichever FragmentManager they pass in.
 */
package com.talribex.photopicker.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import settings.PhotoPickerConfig
import com.talribex.photopicker.databinding.PreviewFragmentBinding
import com.talribex.photopicker.databinding.PreviewItemViewBinding
import com.talribex.photopicker.model.PreviewImage

class PreviewFragment : Fragment() {

    companion object {
        private const val ON_PAGE_CHANGE_REQUEST_KEY = "onPageChange"
        private const val RESULT_KEY_CURRENT_INDEX = "currentIndex"
        private const val RESULT_KEY_TOTAL_IMAGES = "totalImages"

        const val ARG_KEY_IMAGES = "images"
        const val ARG_KEY_CURRENT_INDEX = "currentIndex"
        const val ARG_KEY_MAX_SELECT_COUNT = "maxSelectCount"

        /**
         * Registers the callback for this fragment's page-change results and unpacks the index and
         * total from each result bundle. setFragmentResult in a fragment posts to its parent
         * FragmentManager, so callers must pass the manager that hosts this fragment. The listener
         * is tied to lifecycleOwner, so results are delivered only while that owner is started.
         */
        fun observePageChanges(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            callback: (currentIndex: Int, totalImages: Int) -> Unit
        ) {
            fragmentManager.setFragmentResultListener(
                ON_PAGE_CHANGE_REQUEST_KEY,
                lifecycleOwner
            ) { _, bundle ->
                val totalImages = bundle.getInt(RESULT_KEY_TOTAL_IMAGES)
                callback.invoke(bundle.getInt(RESULT_KEY_CURRENT_INDEX), totalImages)
            }
        }
    }

    private var _binding: PreviewFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val adapter = PreviewAdapter()

    /**
     * Each assignment refreshes the whole adapter, because PreviewAdapter reads this field
     * directly for its count and items.
     */
    private var images: List<PreviewImage> = emptyList()
        set(value) {
            field = value
            adapter.notifyDataSetChanged()
        }

    private var maxSelectCount: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = PreviewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing images argument gives an empty list, and each array element is cast to
        // PreviewImage.
        val images = (arguments?.getParcelableArray(ARG_KEY_IMAGES)
            ?.map {
                it as PreviewImage
            } ?: emptyList<PreviewImage>())

        // getInt returns 0 when the key is absent, so the pager starts on the first page unless an
        // index is supplied.
        val currentIndex = (arguments?.getInt(ARG_KEY_CURRENT_INDEX) ?: 0)
        this.images = images
        arguments?.getInt(ARG_KEY_MAX_SELECT_COUNT).let {
            // A zero or negative limit is stored as null. For example, 0 becomes null, while 9
            // stays 9.
            this.maxSelectCount = if (it == null || it <= 0) null else it
        }

        binding.viewPager2.adapter = adapter
        binding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                setFragmentResult(
                    ON_PAGE_CHANGE_REQUEST_KEY,
                    bundleOf(
                        RESULT_KEY_CURRENT_INDEX to position,
                        RESULT_KEY_TOTAL_IMAGES to images.size
                    )
                )
            }
        })
        // Passing false moves straight to the page without a smooth-scroll animation.
        binding.viewPager2.setCurrentItem(currentIndex, false)
    }

    inner class PreviewAdapter : RecyclerView.Adapter<PreviewViewHolder>() {
        override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
            // Positions outside the current list are left unbound instead of throwing.
            val image = images.getOrNull(position) ?: return
            holder.bind(image)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
            val binding =
                PreviewItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PreviewViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return images.size
        }
    }

    class PreviewViewHolder(
        private val binding: PreviewItemViewBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(image: PreviewImage) {
            // When the shared config has no image loader, the safe call skips loading and the page
            // stays empty.
            PhotoPickerConfig.shared().imageLoader()?.loadImage(
                image.uri,
                binding.root
            )
        }
    }
}
