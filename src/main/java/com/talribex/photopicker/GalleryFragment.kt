/*
 * Shows the images that the loader delivers in a four-column grid and lets the user tick images up
 * to an optional limit. The state lives in an ImagesViewModel shared with the parent fragment. The
 * loader's callback fills the view model, and its filteredImages and selectedImages LiveData
 * redraw the adapter. Tapping an image sends a fragment result with the whole filtered list and
 * the tapped index. registerResultListener is the receiving side and must be registered on the
 * same FragmentManager.
 */
package com.talribex.photopicker

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talribex.photopicker.GalleryViewHolder.ItemStatus
import com.talribex.photopicker.databinding.GalleryFragmentBinding
import com.talribex.photopicker.databinding.ImageItemViewBinding
import com.talribex.photopicker.model.GeneralBucket
import com.talribex.photopicker.model.Image
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Serves as the listener that ImagesProvider is built with, so load results come back through
 * onLoadImagesFinished.
 */
class GalleryFragment: Fragment(), ImagesProvider.ImagesLoadedListener {

    // region Public

    companion object {
        /**
         * onViewCreated reads this with a default of -1, and any value of zero or below means no
         * limit.
         */
        const val ARG_KEY_MAX_SELECT_COUNT = "maxSelectCount"

        private const val CLICK_IMAGE_REQUEST_KEY = "clickImage"
        private const val RESULT_KEY_IMAGES = "images"
        private const val RESULT_KEY_CURRENT_INDEX = "currentIndex"

        fun registerResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            callback: (images: List<Image>, currentIndex: Int) -> Unit,
        ) {
            // A bundle without an images array is dropped without calling back, and a missing
            // index reads as 0.
            fragmentManager.setFragmentResultListener(CLICK_IMAGE_REQUEST_KEY, lifecycleOwner) {
                  _, bundle ->
                val images = bundle.getParcelableArray(RESULT_KEY_IMAGES)?.map { it as Image } ?:
                return@setFragmentResultListener
                val currentIndex = bundle.getInt(RESULT_KEY_CURRENT_INDEX)
                callback(images, currentIndex)
            }
        }
    }

    // endregion

    // region Private

    private var _binding: GalleryFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws on
     * the null.
     */
    private val binding: GalleryFragmentBinding
        get() = _binding!!
    /**
     * Scoped to the parent fragment, so this fragment must be nested in one, and siblings under
     * that parent see the same lists.
     */
    private val viewModel: ImagesViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Made once per fragment instance, so it outlives view recreation and is attached again to
     * each new RecyclerView.
     */
    internal val adapter = GalleryAdapter()

    /**
     * Matches by mediaId in the filtered list; an image no longer in that list sends nothing.
     */
    fun onClickImage(image: Image) {
        val index = viewModel.filteredImages.value?.indexOfFirst { it.mediaId == image.mediaId } ?: -1
        if (index < 0) {
            return
        }

        setFragmentResult(CLICK_IMAGE_REQUEST_KEY, bundleOf(
            RESULT_KEY_IMAGES to (viewModel.filteredImages.value ?: emptyList()).toTypedArray(),
            RESULT_KEY_CURRENT_INDEX to index
        ))
    }

    // endregion

    // region LifeCycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = GalleryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onLoadImagesFinished(images: List<Image>, buckets: List<GeneralBucket>) {
        viewModel.setAllImages(images)
        viewModel.buckets.value = buckets
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, an absent argument gives -1 and a value of 0 gives 0, so both leave the
        // adapter with no limit (null).
        val maxSelectCount = requireArguments().getInt(ARG_KEY_MAX_SELECT_COUNT, -1)
        adapter.maxSelectCount = if (maxSelectCount > 0) maxSelectCount else null

        binding.recyclerView.layoutManager = GridLayoutManager(view.context, 4,
            RecyclerView.VERTICAL, false)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val itemSpacing =
                resources.getDimensionPixelSize(R.dimen.gallery_item_spacing)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val totalCount = parent.adapter?.itemCount ?: 0
                val position = parent.getChildAdapterPosition(view)
                val columnCount = 4
                // With 10 items, position 5 gives column 1 and row 1, and totalRow is 3.
                val column = position % columnCount
                val row = floor(position.toDouble() / columnCount).toInt()
                val totalRow = ceil(totalCount.toDouble() / columnCount).toInt()

                // Inner edges get half the spacing on each side so neighbours add up to the full
                // gap, and outer edges get none; an odd spacing of 5 yields 2 per side, a gap of
                // 4.
                val halfSpacing = itemSpacing / 2
                if (row != 0) {
                    outRect.top = halfSpacing
                }
                if (row < totalRow - 1) {
                    outRect.bottom = halfSpacing
                }
                if (column != 0) {
                    outRect.left = halfSpacing
                }
                if (column < columnCount - 1) {
                    outRect.right = halfSpacing
                }
            }
        })
        binding.recyclerView.adapter = adapter

        val imagesProvider = ImagesProvider(view.context, this)
        // Loader id 0 is fixed, and initLoader reuses a loader already kept under that id.
        LoaderManager.getInstance(this)
            .initLoader(0, null, imagesProvider)

        viewModel.filteredImages.observe(viewLifecycleOwner) {
            // Every item is rebound because the item count and the normal or disabled state depend
            // on the whole list.
            adapter.notifyDataSetChanged()
        }
        // So does a change of the selection (in the preview too): the marks and numbers follow it.
        viewModel.selectedImages.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
    }

    // endregion

    // region Internal

    internal inner class GalleryAdapter : RecyclerView.Adapter<GalleryViewHolder>() {

        /**
         * Lowering the limit below the current selection keeps only the first entries; with 5
         * selected and a new limit of 3, images 0 to 2 stay.
         */
        var maxSelectCount: Int? = null
            set(value) {
                // Setting the same value again skips the trim and the LiveData write.
                if (field == value) {
                    return
                }
                field = value

                if (value != null && (viewModel.selectedImages.value?.size ?: 0) > value) {
                    viewModel.selectedImages.value =
                        viewModel.selectedImages.value?.slice(0 until value)?.toMutableList() ?: arrayListOf()
                }
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ImageItemViewBinding.inflate(inflater, parent, false)
            return GalleryViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return viewModel.filteredImages.value?.size ?: 0
        }

        override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
            // A position past the end of the current list leaves the holder unbound.
            val image = viewModel.filteredImages.value?.getOrNull(position) ?:
                return

            // This index in the selection, counted from 0, is also passed to bind, and null means
            // unselected.
            val selectedIndex =
                viewModel.selectedImages.value?.indexOfFirst { it.mediaId == image.mediaId } ?: -1
            val itemStatus: ItemStatus
            if (selectedIndex != -1) {
                itemStatus = ItemStatus.SELECTED
            } else {
                // An unselected image is disabled once the selection is full; with a limit of 3
                // and 3 selected it is DISABLED, and with no limit it never is.
                itemStatus = if ((viewModel.selectedImages.value?.size ?: 0) <
                    (maxSelectCount ?: Int.MAX_VALUE)) {
                    ItemStatus.NORMAL
                } else {
                    ItemStatus.DISABLED
                }
            }

            holder.bind(
                image,
                itemStatus,
                if (selectedIndex > -1) selectedIndex else null,
                onClick = { position ->
                    viewModel.filteredImages.value?.getOrNull(position)?.let {
                        onClickImage(it)
                    }
                },
                onClickCheckBox = { position ->
                    val image = viewModel.filteredImages.value?.getOrNull(position) ?: return@bind
                    val selectedIndex =
                        viewModel.selectedImages.value?.indexOfFirst { it.mediaId == image.mediaId }
                            ?: -1
                    val selectedCount = viewModel.selectedImages.value?.size ?: 0
                    val maxSelectCount = maxSelectCount ?: Int.MAX_VALUE

                    if (selectedIndex != -1) {
                        viewModel.deselectImage(image)
                    } else if (selectedCount < maxSelectCount) {
                        viewModel.selectImage(image)
                    } else {
                        // A tap on a full selection changes nothing and skips the redraw.
                        // Otherwise notifyItemChanged with the Unit payload redraws just that
                        // item.
                        return@bind
                    }
                    notifyItemChanged(position, Unit)
                }
            )
        }
    }

    // endregion
}
