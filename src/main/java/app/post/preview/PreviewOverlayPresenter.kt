/*
 * Builds an image overlay view for a post preview and hands it to the host through
 * PreviewOverlayHost. attach must run before providerView or onPageSelected, because both read the
 * lateinit view and would throw otherwise. attach casts the activity to AppCompatActivity, so
 * another Activity type fails there. Save requests from the overlay are passed to whichever
 * PreviewListener was last given to setListener.
 */
package app.post.preview

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.photopicker.PreviewOverlayHost
import com.talribex.community.custom.DomoImageOverlayView
import com.talribex.community.post.PostTimelineFooterView
import com.talribex.community.service.model.PostTimelineBase

class PreviewOverlayPresenter(
    private val post: PostTimelineBase,
    private val footerListener: PostTimelineFooterView.PostBottomMenuListener,
    private val initPosition: Int
) : PreviewOverlayHost {

    private lateinit var imageOverlayView: DomoImageOverlayView

    private var listener: PreviewListener? = null

    fun setListener(listener: PreviewListener) {
        this.listener = listener
    }

    override fun attach(activity: Activity) {
        val context = activity as AppCompatActivity
        imageOverlayView = DomoImageOverlayView(context).apply {
            setData(post, footerListener)
            // The overlay starts at initPosition and keeps that position until the host reports
            // its first page change.
            currentPosition = initPosition
            // Close and comment both finish the hosting activity. Saving goes to the listener
            // and is dropped while none is set.
            setImageOverlayViewListener(object :
                DomoImageOverlayView.ImageOverlayViewListener {
                override fun onSaveImage(position: Int) {
                    listener?.onSaveImage(activity = context, position = position)
                }

                override fun onClose() {
                    context.finish()
                }

                override fun onComment() {
                    context.finish()
                }

                override fun onSaveMp4(position: Int) {
                    listener?.onSaveVideo(activity = context, position = position)
                }
            })
        }
    }

    fun onVisibilityChanged(visible: Boolean, animated: Boolean) {}

    fun onScaleChanged(scale: Float, alpha: Float) {}

    /**
     * Keeps the overlay's position in step with the page the host reports, so later save callbacks
     * carry that page's index.
     */
    override fun onPageSelected(previousPosition: Int, position: Int) {
        imageOverlayView.currentPosition = position
    }

    override fun providerView(): View {
        return imageOverlayView
    }

    /**
     * Both callbacks get the host activity, already cast by attach, and the overlay's position.
     */
    interface PreviewListener {

        fun onSaveImage(activity: AppCompatActivity, position: Int)

        fun onSaveVideo(activity: AppCompatActivity, position: Int)
    }
}
