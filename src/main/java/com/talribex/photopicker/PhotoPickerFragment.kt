/*
 * Runs a photo picker screen that embeds a gallery child fragment, filters it by album through a
 * bucket picker overlay, opens a preview activity to browse or review picks, and hands the chosen
 * images back as a fragment result. The current selection lives in the view model's selectedImages
 * LiveData. The preview presenter reports changes through onSelectedImagesChange, which maps
 * preview ids back to Image objects, and the observer then refreshes the bottom toolbar. The
 * optional maximum selection count is read once in onCreate and passed to the gallery, the
 * presenters and the toolbar label.
 */
package com.talribex.photopicker

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import app.photopicker.ImagePreviewPresenter
import com.talribex.photopicker.databinding.PhotoPickerFragmentBinding
import com.talribex.photopicker.model.Bucket
import com.talribex.photopicker.model.GeneralBucket
import com.talribex.photopicker.model.Image
import com.talribex.photopicker.model.PreviewImage
import com.talribex.photopicker.preview.PreviewActivity

class PhotoPickerFragment : Fragment(), ImagePreviewPresenter.SelectionListener {

    private var _binding: PhotoPickerFragmentBinding? = null
    /**
     * Throws outside the span between onCreateView and onDestroyView, so only view listeners and
     * viewLifecycleOwner observers read it.
     */
    private val binding: PhotoPickerFragmentBinding get() = _binding!!

    private val viewModel: ImagesViewModel by viewModels()

    /**
     * Null means there is no selection limit.
     */
    private var maxSelectCount: Int? = null
    /**
     * Tracks whether the overlay is open, so that a tap on the title knows whether to show or hide
     * it.
     */
    private var isBucketPickerViewShown: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or negative argument becomes null: an absent key reads as the default -1 and
        // fails the check, while 0 is kept.
        maxSelectCount = arguments?.getInt(ARG_KEY_MAX_SELECT_COUNT, -1).takeIf { (it ?: -1) >= 0 }
        // The gallery child is added only on first creation, because after recreation the child
        // fragment manager restores it and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            val args = bundleOf(ARG_KEY_MAX_SELECT_COUNT to maxSelectCount)
            childFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.gallery_container_view, GalleryFragment::class.java, args)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PhotoPickerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Preview ids are mediaId strings; an id with no match in allImages, or any id while allImages
     * is still unset, is dropped, and the order follows the preview list.
     */
    override fun onSelectedImagesChange(images: List<PreviewImage>) {
        val newImages = images
            .mapNotNull { image -> viewModel.allImages.value?.firstOrNull { it.mediaId.toString() == image.id } }
        viewModel.selectedImages.value = newImages
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = view.context

        viewModel.selectedImages.observe(viewLifecycleOwner) {
            refreshBottomToolBar()
        }

        viewModel.buckets.observe(viewLifecycleOwner) { buckets ->
            // Pseudo bucket with id -1 that stands for all images
            val recentBucket = Bucket(
                bucketId = -1,
                bucketName = getString(R.string.dimo_photo_picker_recents),
                coverImage = buckets.firstOrNull()?.coverImage,
                imageCount = buckets.sumOf { it.imageCount }
            )
            // The pseudo bucket goes first, for example albums with counts 3 and 5 give a leading
            // entry with count 8 and the first album's cover.
            val newBuckets = buckets.toMutableList().also {
                it.add(0, recentBucket)
            }
            binding.bucketPickerView.buckets = newBuckets
            // Falls back to all images when nothing is selected or the selected album is missing
            // from the new list.
            if (binding.bucketPickerView.selectedBucketId == null
                || newBuckets.none { it.bucketId == binding.bucketPickerView.selectedBucketId?.toInt() }
            ) {
                setCurrentBucket(null)
            }
        }

        // A gallery tap previews the whole list it reports, starting at the tapped position, with
        // the current selection passed as already chosen.
        GalleryFragment.registerResultListener(
            childFragmentManager,
            this
        ) { images, clickedPosition ->
            val previewImages = images.map { PreviewImage(id = it.mediaId.toString(), it.toUri()) }
            val selectedPreviewImages =
                viewModel.selectedImages.value?.map { PreviewImage(id = it.mediaId.toString(), uri = it.toUri()) }
                    ?: emptyList()
            val params = PreviewActivity.Params(
                previewImages,
                maxSelectCount,
                clickedPosition
            )
            val presenter = ImagePreviewPresenter(
                context,
                maxSelectCount,
                previewImages,
                selectedPreviewImages,
                this
            )
            val intent = PreviewActivity.createIntent(context, params, presenter)
            context.startActivity(intent)
        }

        binding.completeButton.setOnClickListener {
            val selectedImages = viewModel.selectedImages.value
            // With an empty selection the tap does nothing, so the caller never receives an empty
            // result.
            if (selectedImages.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // The array is read back by listenForResult under the same keys.
            setFragmentResult(
                requestKey = COMPLETE_REQUEST_KEY,
                bundleOf(RESULT_KEY_IMAGES to selectedImages.toTypedArray())
            )
        }

        binding.bucketCheckedView.setOnClickListener {
            // Taps during an animation are ignored so the flag and the overlay stay in step.
            if (binding.bucketPickerView.isAnimating) {
                return@setOnClickListener
            }

            if (isBucketPickerViewShown) {
                binding.bucketPickerView.hide(true)
            } else {
                binding.bucketPickerView.show(true)
            }
            setBucketPickerViewShown(!isBucketPickerViewShown)
        }
        // Starts hidden with no animation, matching the flag's initial false.
        binding.bucketPickerView.hide(false)
        binding.bucketPickerView.setOnMaskViewClickListener {
            binding.bucketPickerView.hide(true)
            setBucketPickerViewShown(false)
        }
        binding.bucketPickerView.setOnSelectionChangedListener(object :
            BucketPickerView.OnBucketSelectedListener {
            override fun onBucketSelected(bucket: GeneralBucket) {
                // Id -1 is the pseudo bucket, which maps to a null filter for all images.
                setCurrentBucket(if (bucket.bucketId == -1) null else bucket)
                binding.bucketPickerView.hide(true)
                setBucketPickerViewShown(false)
            }
        })
        setCurrentBucket(null)

        binding.previewButton.setOnClickListener {
            val selectedImages = viewModel.selectedImages.value
            if (selectedImages.isNullOrEmpty()) {
                return@setOnClickListener
            }
            val previewImages = selectedImages.map { image ->
                PreviewImage(id = image.mediaId.toString(), image.toUri())
            }
            // Previews only the selection from its first item; the same list is passed as both the
            // images and the already-selected set.
            val params = PreviewActivity.Params(previewImages, maxSelectCount, 0)
            val presenter = ImagePreviewPresenter(
                context,
                maxSelectCount,
                previewImages,
                previewImages,
                this
            )
            context.startActivity(PreviewActivity.createIntent(context, params, presenter))
        }

        // Tints the navigation icon white, keeping its shape.
        binding.actionBar.navigationIcon?.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.WHITE,
                BlendModeCompat.SRC_IN
            )
        binding.actionBar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        refreshBottomToolBar()
    }

    private fun refreshBottomToolBar() {
        val selectedCount = viewModel.selectedImages.value?.size ?: 0
        // With a limit, the label shows progress; for example 2 picked out of 9 fills the progress
        // string with 2 and 9.
        if (maxSelectCount != null) {
            binding.completeButton.text = getString(
                R.string.dimo_photo_picker_complete_progress,
                selectedCount,
                maxSelectCount
            )
        } else {
            binding.completeButton.text = getString(R.string.dimo_photo_picker_complete)
        }
        // Below one selection both buttons drop to 40 percent opacity; they remain clickable, and
        // their listeners return early.
        if (selectedCount > 0) {
            binding.previewButton.alpha = 1F
            binding.completeButton.alpha = 1F
        } else {
            binding.previewButton.alpha = 0.4F
            binding.completeButton.alpha = 0.4F
        }
    }

    private fun setBucketPickerViewShown(value: Boolean) {
        // Repeated calls with the same value skip the redundant update to the title view.
        if (isBucketPickerViewShown == value) return
        isBucketPickerViewShown = value
        binding.bucketCheckedView.setOpened(value)
    }

    /**
     * Null stands for all images: the filter gets null and the title falls back to the recents
     * label.
     */
    private fun setCurrentBucket(bucket: GeneralBucket?) {
        binding.bucketPickerView.selectedBucketId = bucket?.bucketId
        viewModel.setFilterBucketId(bucket?.bucketId)
        binding.bucketCheckedView.setTitle(
            bucket?.bucketName ?: getString(R.string.dimo_photo_picker_recents)
        )
    }

    companion object {
        const val ARG_KEY_MAX_SELECT_COUNT = "maxSelectCount"
        private const val COMPLETE_REQUEST_KEY = "complete"
        private const val RESULT_KEY_IMAGES = "images"

        /**
         * Register this on the fragment manager that hosts the picker, since setFragmentResult in
         * the fragment posts there. Each array element is cast to Image, and a missing array
         * yields an empty list.
         */
        fun listenForResult(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            callback: (List<Image>) -> Unit
        ) {
            fragmentManager.setFragmentResultListener(
                COMPLETE_REQUEST_KEY,
                lifecycleOwner
            ) { _, bundle ->
                val images =
                    bundle.getParcelableArray(RESULT_KEY_IMAGES)?.map { it as Image } ?: emptyList()
                callback.invoke(images)
            }
        }
    }
}
