/*
 * Animates a web page's top action bar and bottom navigation view by driving their
 * ConstraintLayout params with ValueAnimators: the action bar's height moves between two dimension
 * resources, and the navigation view's bottom margin moves between 0 and minus its own height. A
 * host supplies both views through a weak reference and is told about action bar direction
 * changes. One animator per bar is kept so a later call can cancel it; the actionBarShown and
 * navigationShown flags turn repeated calls into no-ops unless force is set. Passing shown=false
 * skips animation and applies the target layout at once. The applyOverlay pair drives both bars,
 * skipping navigation while animationsSuspended is true.
 */
package com.talribex.community.web

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.talribex.community.R
import java.lang.ref.WeakReference

/**
 * 负责Web页顶栏与底栏的显示/隐藏动画。
 */
class DomoWebOverlayAnimationHelper(
    dataSource: OverlayHost
) {
    /**
     * Held weakly so the helper does not keep the host alive; once it is collected, every method
     * returns at its first line.
     */
    private var hostRef = WeakReference(dataSource)

    /**
     * Set true when an animator starts and false when it ends or when an instant jump is applied,
     * so it marks a running animation rather than the bar's current look.
     */
    private var actionBarShown: Boolean = false
    private var navigationShown: Boolean = false
    /**
     * One animator slot per bar, shared by the hide and show methods, so either direction can
     * cancel the other before starting.
     */
    private var navigationAnimator: ValueAnimator? = null
    private var actionBarAnimator: ValueAnimator? = null

    /*
    隐藏动画
     */

    /**
     * 隐藏上栏
     */
    fun animateActionBarHidden(
        context: Context,
        shown: Boolean,
        force: Boolean = false
    ) {
        // Returns quietly when the host is gone.
        val actionBar = hostRef.get()?.getActionBarView() ?: return
        val hiddenHeight = context.resources.getDimensionPixelSize(
            R.dimen.web_view_hidden_action_bar_height
        )

        // The instant path cancels any running animator first so its update listener cannot
        // overwrite the height written here.
        if (!shown) {
            actionBarAnimator?.cancel()
            (actionBar.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = hiddenHeight
            }.also {
                actionBar.layoutParams = it
            }

            actionBarShown = false
            return
        }

        // While an animation is marked running, a plain call is ignored; a forced call cancels it
        // and restarts from wherever the bar stopped.
        if (actionBarShown && !force) return
        if (actionBarShown && force) {
            actionBarAnimator?.cancel()
        }

        // Starting from the measured height lets an interrupted transition continue smoothly, e.g.
        // from 96 px partway down toward a 40 px target.
        val start = actionBar.height
        val end = hiddenHeight
        // Already at the target: no animator is built and the host is not notified.
        if (start == end) return

        // The first listener raises the flag on start; the second clears it on end.
        actionBarAnimator = ValueAnimator.ofInt(start, end).apply {
            addUpdateListener {
                applyActionBarHeight(actionBar, it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    actionBarShown = true
                }

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    actionBarShown = false
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            duration = ANIMATION_DURATION
        }

        actionBarAnimator?.start()
        // The host hears about the change right after the animation starts, not when it finishes.
        hostRef.get()?.actionBarStateChange(false)
    }

    /**
     * 隐藏下栏
     */
    fun animateNavigationBarOut(
        shown: Boolean,
        force: Boolean = false
    ) {
        val navigationView = hostRef.get()?.getNavigationView() ?: return
        // Read before the margin changes; this height is the distance the view is pushed below its
        // anchor.
        val height = navigationView.height

        if (!shown) {
            navigationAnimator?.cancel()
            (navigationView.layoutParams as ConstraintLayout.LayoutParams)
                .apply {
                    // bottomMargin 缩小为负的 height，使导航栏向下移出屏幕同时保留几何形状
                    bottomMargin = -height
                }
                .also { navigationView.layoutParams = it }

            navigationShown = false
            return
        }

        if (navigationShown && !force) return
        if (navigationShown && force) {
            navigationAnimator?.cancel()
        }

        // Starts from the current margin, or 0 if the params carry no margins; with margin 0 and
        // height 150 the animation runs 0 to -150.
        val start = (navigationView.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.bottomMargin ?: 0
        val end = -height
        // Already offscreen by exactly its height, so nothing is animated.
        if (start == end) return

        val animator = ValueAnimator.ofInt(start, end).apply {
            addUpdateListener {
                applyNavigationBottomMargin(navigationView, it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    navigationShown = true
                }

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    navigationShown = false
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            duration = ANIMATION_DURATION
        }

        // Stored before start so a cancel from another call can reach this animator.
        navigationAnimator = animator
        animator.start()
    }

    /**
     * 隐藏顶底栏
     */
    fun applyOverlayHidden(context: Context, shown: Boolean, force: Boolean = false) {
        // Navigation is skipped while suspended, but the action bar is always processed.
        if (!animationsSuspended) {
            animateNavigationBarOut(shown, force)
        }

        animateActionBarHidden(context, shown, force)
    }

    /*
    显示动画
     */

    /**
     * 显示上栏
     */
    fun animateActionBarToolbar(
        context: Context,
        shown: Boolean,
        force: Boolean = false
    ) {
        val actionBar = hostRef.get()?.getActionBarView() ?: return
        // Target height for the expanded bar, resolved in pixels from the toolbar dimension.
        val toolbarHeight = context.resources.getDimensionPixelSize(R.dimen.toolbar_height)

        if (!shown) {
            actionBarAnimator?.cancel()
            (actionBar.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = toolbarHeight
            }.also {
                actionBar.layoutParams = it
            }

            actionBarShown = false
            return
        }

        // Same guard as in the hide path: ignored while running unless forced.
        if (actionBarShown && !force) return
        if (actionBarShown && force) {
            actionBarAnimator?.cancel()
        }

        val start = actionBar.height
        val end = toolbarHeight
        if (start == end) return

        actionBarAnimator = ValueAnimator.ofInt(start, end).apply {
            addUpdateListener {
                applyActionBarToolbarHeight(actionBar, it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    actionBarShown = true
                }

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    actionBarShown = false
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            duration = ANIMATION_DURATION
        }

        actionBarAnimator?.start()
        // Reports the bar as becoming visible, mirroring the false sent by the hide path.
        hostRef.get()?.actionBarStateChange(true)
    }

    /**
     * 显示下栏
     */
    fun animateNavigationBarIn(
        shown: Boolean,
        force: Boolean = false
    ) {
        // No height is needed here because the target margin is always 0.
        val navigationView = hostRef.get()?.getNavigationView() ?: return

        if (!shown) {
            navigationAnimator?.cancel()
            (navigationView.layoutParams as ConstraintLayout.LayoutParams)
                .apply {
                    bottomMargin = 0
                }
                .also { navigationView.layoutParams = it }

            navigationShown = false
            return
        }

        if (navigationShown && !force) return
        if (navigationShown && force) {
            navigationAnimator?.cancel()
        }

        // E.g. a margin of -150 left by the hide path animates back to 0.
        val start = (navigationView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        val end = 0
        if (start == end) return

        val animator = ValueAnimator.ofInt(start, end).apply {
            addUpdateListener {
                applyNavigationBottomMarginHidden(navigationView, it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    navigationShown = true
                }

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    navigationShown = false
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            duration = ANIMATION_DURATION
        }

        navigationAnimator = animator
        animator.start()
    }

    /**
     * 显示顶底栏
     */
    fun applyOverlayShown(context: Context, shown: Boolean, force: Boolean = false) {
        if (!animationsSuspended) {
            animateNavigationBarIn(shown, force)
        }
        animateActionBarToolbar(context, shown, force)
    }

    /**
     * Both views must use ConstraintLayout params, because every write path casts to them without
     * a check and would throw otherwise.
     */
    interface OverlayHost {
        fun getActionBarView(): View
        fun getNavigationView(): View

        fun actionBarStateChange(isVisible: Boolean)
    }

    /**
     * Checked only by the two applyOverlay methods; direct calls to the navigation methods still
     * animate.
     */
    var animationsSuspended: Boolean = false

    companion object {
        /**
         * Duration in milliseconds, used for both bars in both directions.
         */
        const val ANIMATION_DURATION = 200L

        /**
         * Each frame writes the animated Int back and reassigns layoutParams, which makes the view
         * request a new layout.
         */
        private fun applyActionBarHeight(actionBar: View, animation: ValueAnimator) {
            val params = actionBar.layoutParams as ConstraintLayout.LayoutParams
            params.height = animation.animatedValue as Int
            actionBar.layoutParams = params
        }

        /**
         * Called per frame; values move from the current margin toward minus the view height.
         */
        private fun applyNavigationBottomMargin(
            navigationView: View,
            animation: ValueAnimator
        ) {
            val params = navigationView.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = animation.animatedValue as Int
            navigationView.layoutParams = params
        }

        /**
         * Same body as applyActionBarHeight; used by the show path to move the height toward the
         * toolbar dimension.
         */
        private fun applyActionBarToolbarHeight(actionBar: View, animation: ValueAnimator) {
            val params = actionBar.layoutParams as ConstraintLayout.LayoutParams
            params.height = animation.animatedValue as Int
            actionBar.layoutParams = params
        }

        /**
         * Same body as applyNavigationBottomMargin; used by the show path, where values move
         * toward 0.
         */
        private fun applyNavigationBottomMarginHidden(
            navigationView: View,
            animation: ValueAnimator
        ) {
            val params = navigationView.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = animation.animatedValue as Int
            navigationView.layoutParams = params
        }
    }
}
