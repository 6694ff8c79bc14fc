/*
 * Supplies the pull-to-refresh header for a SmartRefreshLayout: a 60 dp loading indicator that
 * starts invisible and fades in with the pull distance reported to onMoving. The background comes
 * from the android:background attribute and the indicator colour from tintColor when the XML sets
 * them. Otherwise they fall back to the timeline list colour and the logo colour. Only onMoving
 * changes anything after construction, the other callbacks are empty, and onFinish always asks for
 * a fixed 500 ms delay.
 */
package com.talribex.community.refresh

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.databinding.DomoRefreshHeaderViewBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class RefreshHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): ConstraintLayout(context, attrs, defStyleAttr), RefreshHeader {

    private val binding = DomoRefreshHeaderViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Turning off clipping lets the loading indicator draw past this view's bounds and
        // padding, so it is not cut off at the edges.
        clipChildren = false
        clipToPadding = false
        binding.refreshHeaderLoadingView.loadingViewSize = ScreenUtils.dpToPx(60.0f)
        // Starting fully transparent keeps the indicator hidden until the first onMoving call sets
        // its alpha.
        binding.refreshHeaderLoadingView.alpha = 0.0f

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.RefreshHeaderView, 0, 0)
        // The try/finally recycles the TypedArray even if reading an attribute throws.
        try {
            if (a.hasValue(R.styleable.RefreshHeaderView_android_background)) {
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

            if (a.hasValue(R.styleable.RefreshHeaderView_tintColor)) {
                // hasValue has already confirmed that the attribute exists, so the colour passed
                // here is only getColor's default. The else branch applies the same logo colour
                // when tintColor is absent.
                binding.refreshHeaderLoadingView.foregroundColor = a.getColor(R.styleable.RefreshHeaderView_tintColor,
                    ContextCompat.getColor(context, com.talribex.uikit.R.color.dimo_logo))
            } else {
                binding.refreshHeaderLoadingView.foregroundColor = ContextCompat.getColor(context, com.talribex.uikit.R.color.dimo_logo)
            }

        } finally {
            a.recycle()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onStartAnimator(refreshLayout: RefreshLayout, headHeight: Int, maxDragHeight: Int) {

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
        return SpinnerStyle.Translate
    }

    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg colors: Int) {

    }

    @SuppressLint("RestrictedApi")
    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    // The loading indicator fades in as the header is pulled down
    @SuppressLint("RestrictedApi")
    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // percent is the pulled offset divided by the header height. Pulling half way (percent
        // 0.5) gives alpha 0.5, and a full pull makes the indicator opaque.
        binding.refreshHeaderLoadingView.alpha = percent
    }

    @SuppressLint("RestrictedApi")
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    @SuppressLint("RestrictedApi")
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The layout waits this many milliseconds after the refresh ends before it closes the
        // header, whether or not the refresh succeeded.
        return 500
    }

    /** The layout opens this view only by dragging. */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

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
