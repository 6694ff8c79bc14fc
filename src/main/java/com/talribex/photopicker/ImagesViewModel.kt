/*
 * Holds the picker's shared state: the selected images, the bucket list, every loaded image, and
 * the images that pass the current bucket filter. setAllImages and setFilterBucketId each
 * recompute filteredImages from the other's stored value, so the result is the same whichever runs
 * first.
 */
package com.talribex.photopicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talribex.photopicker.model.GeneralBucket
import com.talribex.photopicker.model.Image

class ImagesViewModel : ViewModel() {

    val selectedImages = MutableLiveData<List<Image>>()

    val buckets = MutableLiveData<List<GeneralBucket>>()

    private val mutableAllImages = MutableLiveData<List<Image>>()

    val allImages: LiveData<List<Image>> = mutableAllImages

    /**
     * A null value means no filter, so filteredImages equals allImages.
     */
    private var mutableFilterBucketId = MutableLiveData<Int?>(null)

    private val mutableFilteredImages = MutableLiveData<List<Image>>()

    val filteredImages: LiveData<List<Image>> = mutableFilteredImages

    /**
     * Works on a copy so observers always get a new list, and removes every entry with the same
     * mediaId.
     */
    fun deselectImage(image: Image) {
        val mutableFiles = selectedImages.value?.toMutableList() ?: mutableListOf()
        mutableFiles.removeAll { it.mediaId == image.mediaId }
        selectedImages.value = mutableFiles
    }

    fun selectImage(image: Image) {
        // Appends to the end, so list order is selection order, which GalleryViewHolder's
        // checkedIndex numbering depends on.
        val mutableFiles = selectedImages.value?.toMutableList() ?: mutableListOf()
        mutableFiles.add(image)
        selectedImages.value = mutableFiles
    }

    fun setAllImages(images: List<Image>) {
        mutableAllImages.value = images
        val filterBucketId = mutableFilterBucketId.value
        if (filterBucketId != null) {
            mutableFilteredImages.value =
                images.filter { image -> image.bucketKey == filterBucketId }
        } else {
            mutableFilteredImages.value = images
        }
    }

    fun setFilterBucketId(id: Int?) {
        mutableFilterBucketId.value = id
        if (id != null) {
            mutableFilteredImages.value =
                mutableAllImages.value?.filter { image -> image.bucketKey == id }
        } else {
            mutableFilteredImages.value = mutableAllImages.value
        }
    }
}
