/*
 * Hides and reveals a segment bar by sliding it up or back as a timeline list scrolls. The
 * companion setup runs for the child list fragment: it pads the list views, watches the
 * RecyclerView and posts each new scroll direction as a fragment result. An instance in the parent
 * fragment receives those results through listenForScroll and translates the segment view. The
 * shared isAnimating flag makes unforced requests give way to a running hide or show.
 */
package com.talribex.community.timeline

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.refresh.RefreshHeaderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.ref.WeakReference
import timeline.ScrollDirection

/**
 * 时间线 Segment 自动隐藏/显示辅助类。
 * 通过 Fragment Result API 传递 RecyclerView 的滚动方向，据此隐藏/显示 Segment。
 */
class TimelineSegmentAutoHideHelper(
    val context: Context,
    val segmentView: WeakReference<View>,
    val defaultHeight: Int = ScreenUtils.dpToPx(36)
) {
    /**
     * True between the start and end actions of a hide or show animation.
     */
    private var isAnimating: Boolean = false

    companion object {
        /**
         * Request key shared by the sender in setup and the receiver in listenForScroll; the two
         * must match.
         */
        const val SCROLL_RESULT_KEY = "scrolled"

        /**
         * 设置 RefreshLayout、Refresh Header 与加载视图的顶部 padding，
         * 并监听 RecyclerView 的滚动方向，通过 Fragment Result 发出。
         * `timelinePaddingTop` 默认使用 Segment 容器高度。
         */
        fun setup(
            context: Context,
            fragment: Fragment,
            refreshLayout: SmartRefreshLayout,
            headerView: RefreshHeaderView?,
            recyclerView: RecyclerView,
            loadingView: ViewGroup,
            timelinePaddingTop: Int = context.resources.getDimensionPixelSize(R.dimen.home_segment_container_view_height)
        ) {
            // Shifts the refresh layout's content down by timelinePaddingTop and keeps its other
            // padding.
            refreshLayout.setPadding(
                refreshLayout.paddingLeft,
                timelinePaddingTop,
                refreshLayout.paddingRight,
                refreshLayout.paddingBottom
            )
            // The header gets a fixed 60dp top padding rather than timelinePaddingTop.
            headerView?.setPadding(
                headerView.paddingLeft,
                ScreenUtils.dpToPx(60),
                headerView.paddingRight,
                headerView.paddingBottom
            )
            loadingView.setPadding(
                loadingView.paddingLeft,
                timelinePaddingTop,
                loadingView.paddingRight,
                loadingView.paddingBottom
            )

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Last direction posted in the current gesture; null means none yet, and the
                // setter posts only changes.
                private var direction: ScrollDirection? = null
                    set(value) {
                        if (value == field) {
                            // 忽略重复事件
                            return
                        }
                        field = value
                        // setFragmentResult goes through the parent fragment manager, which a
                        // detached fragment lacks; null only resets and is never sent.
                        if (value != null && fragment.isAdded) {
                            fragment.setFragmentResult(
                                SCROLL_RESULT_KEY,
                                bundleOf("direction" to value)
                            )
                        }
                    }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    when {
                        // UP is set only when scrolling forward past the top padding: with a
                        // padding of 120px, offset 80 sends nothing and offset 130 sends UP. A dy
                        // of 0 changes nothing.
                        dy > 0 && recyclerView.computeVerticalScrollOffset() >= timelinePaddingTop -> direction =
                            ScrollDirection.UP

                        // Any backward scroll reports DOWN at once, whatever the offset.
                        dy < 0 -> direction = ScrollDirection.DOWN
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        // Clearing on idle and on a new drag lets the next gesture post again even
                        // in the same direction; settling keeps the fling's direction.
                        RecyclerView.SCROLL_STATE_IDLE -> direction = null
                        RecyclerView.SCROLL_STATE_DRAGGING -> direction = null
                        RecyclerView.SCROLL_STATE_SETTLING -> {}
                    }
                }
            })
        }
    }

    /**
     * 监听子 Fragment 发出的滚动方向并隐藏/显示 Segment。
     */
    fun listenForScroll(
        fragment: Fragment
    ) {
        // The child fragment manager is the parent manager of a child that called setup; the
        // listener is removed when this view lifecycle is destroyed.
        fragment.childFragmentManager.setFragmentResultListener(
            SCROLL_RESULT_KEY,
            fragment.viewLifecycleOwner
        ) { requestKey, bundle ->
            onDirectionResult(requestKey, bundle)
        }
    }

    private fun onDirectionResult(requestKey: String, bundle: Bundle) {
        when (bundle.getSerializable("direction") as? ScrollDirection) {
            ScrollDirection.UP -> hideSegment(animate = true)
            // getBoolean defaults to false, so force is true unless the sender sets
            // scrollOutPaddingTop; the bundle built in setup carries only direction.
            ScrollDirection.DOWN -> showSegment(
                animate = true,
                force = !bundle.getBoolean("scrollOutPaddingTop")
            )

            else -> {}
        }
    }

    private fun onHideAnimationStart() {
        isAnimating = true
    }

    private fun onHideAnimationEnd() {
        isAnimating = false
    }

    private fun onShowAnimationStart() {
        isAnimating = true
    }

    private fun onShowAnimationEnd() {
        isAnimating = false
    }

    /**
     * 通过平移的方式隐藏 Segment。
     */
    fun hideSegment(animate: Boolean, force: Boolean = false) {
        // The view is held weakly; once it is collected, calls do nothing.
        val v = segmentView.get() ?: return
        // Hidden means translationY of minus defaultHeight, 36dp unless given.
        val delta = defaultHeight.toFloat()
        when {
            // Unanimated requests jump straight to the target and reset the flag.
            !animate -> {
                v.clearAnimation()
                v.translationY = -delta
                isAnimating = false
            }

            // An unforced request during any hide or show animation is dropped.
            isAnimating && !force -> return
            isAnimating && force -> {
                v.clearAnimation()
                // If the bar is already hidden nothing new starts, and the flag stays as the
                // running animation leaves it.
                if (v.translationY != -delta) {
                    v.animate()
                        .translationY(-delta)
                        .withStartAction { onHideAnimationStart() }
                        .withEndAction { onHideAnimationEnd() }
                        .setDuration(if (animate) 200L else 0L)
                        .start()
                }
            }

            else -> {
                // !isAnimating
                if (v.translationY == -delta) return
                v.animate()
                    .translationY(-delta)
                    .withStartAction { onHideAnimationStart() }
                    .withEndAction { onHideAnimationEnd() }
                    .setDuration(if (animate) 200L else 0L)
                    .start()
            }
        }
    }

    /**
     * 通过平移的方式显示 Segment。
     */
    private fun showSegment(animate: Boolean, force: Boolean = false) {
        // Mirrors hideSegment with 0 as the target offset; onDirectionResult is its only caller.
        val v = segmentView.get() ?: return
        when {
            !animate -> {
                v.clearAnimation()
                v.translationY = 0f
                isAnimating = false
            }

            isAnimating && !force -> return
            isAnimating && force -> {
                v.clearAnimation()
                if (v.translationY != 0f) {
                    v.animate()
                        .translationY(0f)
                        .setDuration(if (animate) 200L else 0L)
                        .withStartAction { onShowAnimationStart() }
                        .withEndAction { onShowAnimationEnd() }
                        .start()
                }
            }

            else -> {
                // !isAnimating
                if (v.translationY == 0f) return
                v.animate()
                    .translationY(0f)
                    .setDuration(if (animate) 200L else 0L)
                    .withStartAction { onShowAnimationStart() }
                    .withEndAction { onShowAnimationEnd() }
                    .start()
            }
        }
    }

}
