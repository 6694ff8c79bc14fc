/*
 * Keeps the picker's selection while the user pages through the preview screen, and draws the
 * overlay that shows it. The preview screen calls attach, then providerView, then onPageSelected
 * on each page change. A click on the view's check box toggles the image at the current page in a
 * private copy of the selection. Each change is handed to the listener as a new list before the
 * overlay is redrawn.
 */
package app.photopicker

import android.app.Activity
import android.content.Context
import android.view.View
import com.talribex.photopicker.R
import com.talribex.photopicker.model.PreviewImage
import com.talribex.photopicker.preview.SelectPreviewProviderView

/**
 * The picker's overlay on the preview screen: a title with the page number, a check box that
 * selects or deselects the shown image (up to [maxSelectCount]) and a complete button. Every
 * change of the selection is reported to [listener].
 */
class ImagePreviewPresenter(
    private val context: Context,
    private val maxSelectCount: Int?,
    private val images: List<PreviewImage>,
    selectedImages: List<PreviewImage>,
    private val listener: SelectionListener,
) : PreviewOverlayHost, SelectPreviewProviderView.ActionListener {

    interface SelectionListener {
        fun onSelectedImagesChange(images: List<PreviewImage>)
    }

    /**
     * A private copy of the selection; images are matched by id, not by object.
     */
    private val selected = selectedImages.toMutableList()
    private var activity: Activity? = null
    private var view: SelectPreviewProviderView? = null
    private var currentIndex = 0

    override fun attach(activity: Activity) {
        this.activity = activity
        view = SelectPreviewProviderView(activity).also { it.setListener(this) }
        refresh()
    }

    /**
     * Before attach there is no view yet, so one is made from context and kept.
     */
    override fun providerView(): View = view ?: SelectPreviewProviderView(context).also { view = it }

    override fun onPageSelected(totalImages: Int, currentIndex: Int) {
        this.currentIndex = currentIndex
        refresh()
    }

    override fun onClickBack() {
        activity?.finish()
    }

    override fun onCompleteClick() {
        activity?.finish()
    }

    override fun onCheckboxClick() {
        val image = images.getOrNull(currentIndex) ?: return
        if (selected.any { it.id == image.id }) {
            selected.removeAll { it.id == image.id }
        } else if (selected.size < (maxSelectCount ?: Int.MAX_VALUE)) {
            selected.add(image)
        } else {
            return
        }
        listener.onSelectedImagesChange(selected.toList())
        refresh()
    }

    private fun refresh() {
        val view = view ?: return
        // Page index 0 of 5 images reads 1/5.
        view.titleText = "${currentIndex + 1}/${images.size}"
        view.checked = images.getOrNull(currentIndex)?.let { image -> selected.any { it.id == image.id } } ?: false
        view.completeButtonTextView.text = if (maxSelectCount != null) {
            context.getString(R.string.dimo_photo_picker_complete_progress, selected.size, maxSelectCount)
        } else {
            context.getString(R.string.dimo_photo_picker_complete)
        }
    }
}
