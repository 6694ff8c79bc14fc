package app.photopicker

import android.app.Activity
import android.view.View

/**
 * What the preview screen lays over its pages: a view of its own, told which page is shown.
 */
interface PreviewOverlayHost {

    /** Called once the preview [activity] is created, before [providerView]. */
    fun attach(activity: Activity)

    /** The view that the preview screen lays over its pages. */
    fun providerView(): View

    /** The page at [currentIndex] (from 0) of [totalImages] is shown. */
    fun onPageSelected(totalImages: Int, currentIndex: Int)
}
