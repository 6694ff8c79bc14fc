package com.talribex.community.custom

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.agreement.ActivityCallback
import com.talribex.community.post.PostTimelineFooterView
import com.talribex.community.service.model.PostTimelineBase
import net.lanrorel.mojito.interfaces.ActivityCoverLoader
import net.lanrorel.mojito.interfaces.IMojitoActivity

/**
 * Builds the overlay view only in onCreateView. initPosition is applied once there, and later
 * moves come through onPositionChanged.
 */
class DomoImageOverlayPresenter(
  private val post: PostTimelineBase?,
  private val footerListener: PostTimelineFooterView.FooterListener?,
  private val initPosition: Int,
) : ActivityCoverLoader {

  /**
   * onPositionChanged and providerView throw if they are called before onCreateView.
   */
  private lateinit var imageOverlayView: DomoImageOverlayView

  private var listener: ActivityCallback? = null

  override fun onCreateView(context: IMojitoActivity) {
    imageOverlayView = DomoImageOverlayView(context.context)
    imageOverlayView.setData(post, footerListener)
    imageOverlayView.setCurrentPosition(initPosition)

    imageOverlayView.setImageOverlayViewListener(object : DomoImageOverlayView.ImageOverlayViewListener {
      override fun onBackPressed() {
        // Back and close both minimize the current fragment, and do nothing when there is none.
        context.currentFragment?.backToMin()
      }

      override fun onPageSelected(position: Int) {}

      override fun onClose() {
        context.currentFragment?.backToMin()
      }

      override fun onAction(index: Int) {
        (context as? AppCompatActivity)?.let {
          listener?.handle(it, index)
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
    imageOverlayView.setCurrentPosition(position)
  }

  override fun providerView(): View {
    return imageOverlayView
  }
}
