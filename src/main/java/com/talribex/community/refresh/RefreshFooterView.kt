/*
 * Supplies the "load more" footer for a SmartRefreshLayout: a loading indicator that is swapped
 * for a no-more-data view when the layout calls setNoMoreData. Every other layout callback is
 * empty, so the footer shows no drag progress or state animation, and onFinish always asks for the
 * same 500 ms delay. The background comes from the android:background attribute when the XML sets
 * it, and from the timeline list colour otherwise.
 */
package com.talribex.community.refresh

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.databinding.DomoRefreshFooterViewBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class RefreshFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): RelativeLayout(context, attrs, defStyleAttr), RefreshFooter {

    @JvmField
    val binding = DomoRefreshFooterViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Both branches of the attribute check below overwrite this first colour.
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.timeline_recycler_view_bg
            )
        )

        binding.refreshLoadingView.loadingViewSize = ScreenUtils.dpToPx(60.0f)
        binding.refreshLoadingView.foregroundColor = ContextCompat.getColor(context, com.talribex.uikit.R.color.dimo_logo)

        // The TypedArray has to be recycled whatever happens, which is why the reads sit in a
        // try/finally.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.RefreshFooterView, 0, 0)

        try {
            if (a.hasValue(R.styleable.RefreshFooterView_android_background)) {
                setBackgroundColor(
                    a.getColor(
                        R.styleable.RefreshHeaderView_android_background,
                        0
                    )
                )
            } else {
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.timeline_recycler_view_bg
                    )
                )
            }
        } finally {
            a.recycle()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // INVISIBLE rather than GONE keeps the space of both views, so the footer's layout does
        // not shift when the state flips.
        binding.refreshLoadingView.visibility = if (noMoreData) View.INVISIBLE else View.VISIBLE
        binding.noMoreDataView.visibility = if (noMoreData) View.VISIBLE else View.INVISIBLE
        // Returning true tells the layout that this footer shows the no-more-data state itself.
        return true
    }

    @SuppressLint("RestrictedApi")
    override fun onStartAnimator(refreshLayout: RefreshLayout, footerHeight: Int, maxDragHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onHorizontalDrag(
        percentX: Float,
        offsetX: Int,
        offsetMax: Int
    ) {

    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the footer move with the content while it is dragged up, instead of
        // staying fixed.
        return SpinnerStyle.Translate
    }

    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg colors: Int) {

    }

    @SuppressLint("RestrictedApi")
    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    @SuppressLint("RestrictedApi")
    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    @SuppressLint("RestrictedApi")
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    @SuppressLint("RestrictedApi")
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The layout waits this many milliseconds after loading ends before it closes the footer,
        // whether or not loading succeeded.
        return 500
    }

    /** The layout opens this view only by dragging. */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    /**
     * Because horizontal drag is reported as unsupported, onHorizontalDrag has nothing to do and
     * stays empty.
     */
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState,
    ) {

    }

}
