/*
 * Decides when a view counts as seen, driven by the pre-draw callbacks of its view tree. Each
 * pre-draw checks the visible area and either starts an exposure through markExposed or ends one
 * through endExposure. stopTracking and the two visibility setters end an open exposure once any
 * gate is false. An exposure reports through the callback at most once: at its start when
 * timeLimit is 0, or at its end if it lasted longer than timeLimit milliseconds. Nothing is
 * exposed until startTracking has run.
 */
package app.posts

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.math.abs

/**
 * 曝光追踪器
 *
 * 1. 使用 ViewTreeObserver.OnPreDrawListener 监听 View 可见性的变化
 * 2. 用 showRatio 属性设置曝光的最小面积阈值
 * 3. 用 timeLimit 属性设置曝光的最小时间，当用户快速滑动页面时只有停留在一个元素上超过这个时间才会上报
 */
class ExposureTracker(private val view: View): ViewTreeObserver.OnPreDrawListener {
    private val visibleRect = Rect()
    private var showRatio: Float = 0f
    private var timeLimit: Int = 0
    private var parentVisible: Boolean = true
    private var pageVisible: Boolean = true
    private var exposureCallback: ExposureCallback? = null
    private var exposed: Boolean = false
    private var exposureStartTime: Long = 0
    private var attached: Boolean = false

    fun startTracking() {
        attached = true
        view.viewTreeObserver.addOnPreDrawListener(this)
    }

    fun stopTracking() {
        attached = false
        view.viewTreeObserver.removeOnPreDrawListener(this)
        cancelExposure()
    }

    fun setPageVisible(visible: Boolean) {
        pageVisible = visible
        // Setting this to true never starts an exposure by itself; the next pre-draw does that.
        cancelExposure()
    }

    fun setParentVisible(visible: Boolean) {
        parentVisible = visible
        cancelExposure()
    }

    fun setExposureCallback(callback: ExposureCallback) {
        exposureCallback = callback
    }

    private fun markExposed() {
        if (!attached || !parentVisible || !pageVisible) {
            return
        }
        if (!exposed) {
            exposed = true
            exposureStartTime = System.currentTimeMillis()
            // With timeLimit 0 the report happens as soon as the view becomes visible. Otherwise
            // it waits until the exposure ends.
            if (timeLimit == 0) {
                exposureCallback?.show()
            }
        }
    }

    private fun cancelExposure() {
        if (attached && parentVisible && pageVisible) {
            return
        }

        endExposure()
    }

    private fun endExposure() {
        if (exposed) {
            exposed = false
            if (timeLimit > 0) {
                val exposureEndTime = System.currentTimeMillis()
                // The comparison is strict. With timeLimit 1000, an exposure running from 0 to
                // 1500 ms reports, and one ending at 1000 ms does not. A negative timeLimit never
                // reports, because markExposed only reports at 0 and this branch only runs above
                // 0.
                if (exposureEndTime - exposureStartTime > timeLimit) {
                    exposureCallback?.show()
                }
            }
        }
    }

    override fun onPreDraw(): Boolean {
        if (!view.getLocalVisibleRect(visibleRect) || !view.isShown) {
            endExposure()
            return true
        }

        if (showRatio > 0) {
            val visibleHeight = abs(visibleRect.bottom - visibleRect.top)
            val visibleWidth = abs(visibleRect.right - visibleRect.left)
            // Both sides must pass. For a view 100 px wide and 200 px tall with showRatio 0.5, the
            // visible part needs a height above 100 px and a width above 50 px.
            val visible =
                visibleHeight > view.height * showRatio && visibleWidth > view.width * showRatio
            if (visible) {
                markExposed()
            } else {
                endExposure()
            }
        } else {
            markExposed()
        }

        return true
    }

    fun setShowRatio(ratio: Float) {
        showRatio = ratio
    }

    fun setTimeLimit(limit: Int) {
        timeLimit = limit
    }
}
