/*
 * Supplies the overlay that the image viewer draws over its pictures. onCreateView builds a
 * DomoImageOverlayView from the post and footer listener, puts it at initPosition and connects its
 * callbacks to the hosting activity. onPositionChanged keeps the overlay's position in step as the
 * user pages, and providerView hands the overlay to the viewer. onCreateView must run before
 * either of them, because the overlay is lateinit and reading it earlier throws.
 */
package com.talribex.community.custom

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.agreement.ActivityCallback
import com.talribex.community.post.PostTimelineFooterView
import com.talribex.community.service.model.PostTimelineBase
import net.lanrorel.mojito.interfaces.ActivityCoverLoader
import net.lanrorel.mojito.interfaces.IMojitoActivity

class DomoImageOverlayPresenter(
  private val post: PostTimelineBase?,
  private val footerListener: PostTimelineFooterView.PostBottomMenuListener?,
  private val initPosition: Int,
) : ActivityCoverLoader {

  private lateinit var imageOverlayView: DomoImageOverlayView

  /**
   * Stays null until setOnActionListener is called, and saves made before then are dropped.
   */
  private var listener: ActivityCallback? = null

  override fun onCreateView(context: IMojitoActivity) {
    imageOverlayView = DomoImageOverlayView(context.context)
    imageOverlayView.setData(post, footerListener)
    imageOverlayView.currentPosition = initPosition

    imageOverlayView.setImageOverlayViewListener(object : DomoImageOverlayView.ImageOverlayViewListener {
      override fun onClose() {
        // Close and comment both minimize the current fragment, and do nothing when there is none.
        context.currentFragment?.backToMin()
      }

      override fun onComment() {
        context.currentFragment?.backToMin()
      }

      // Both saves go to the one action listener, which is handed the position.
      override fun onSaveImage(position: Int) = onSave(position)

      override fun onSaveMp4(position: Int) = onSave(position)

      private fun onSave(position: Int) {
        (context as? AppCompatActivity)?.let {
          listener?.handle(it, position)
        }
      }
    })
  }

  fun setOnActionListener(listener: ActivityCallback) {
    this.listener = listener
  }

  override fun onVisibilityChanged(visible: Boolean, animated: Boolean) {}

  override fun onMove(moveX: Float, moveY: Float) {
    Log.d("Hello", "moveX: $moveX, moveY: $moveY")
  }

  override fun onPositionChanged(oldPosition: Int, position: Int) {
    imageOverlayView.currentPosition = position
  }

  override fun providerView(): View {
    return imageOverlayView
  }
}
