/*
 * Draws an animated logo by handing a single time value, progressValue, to two drawing helpers: a
 * keyframed bar timeline and a set of wave layers. startAnimation runs an endlessly repeating
 * ValueAnimator that writes progressValue and redraws on each frame, while the progress setter
 * stops that animator and pins one fixed frame. On each draw, both helpers are first rescaled to
 * the view's current size, then the bars are drawn and the waves after them, with the same time
 * and colour. The companion builds a HUD dialog whose show and dismiss events start and stop the
 * animation.
 */
package com.talribex.dimo.logo

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.talribex.dimo.logo.DimoLogoView.Companion.DEFAULT_SIZE_PX_FLOAT
import drawing.LogoBars
import drawing.LogoWaves
import kotlin.math.max
import kotlin.math.min

class DimoLogoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val waveLayers = LogoWaves()
    private val keyframeTimeline = LogoBars()
    /**
     * Time on the same scale as animationDuration, not a 0..1 fraction; while animating it runs up
     * to duration + interval, so it can pass animationDuration.
     */
    private var progressValue = 0f
    private var animator: ValueAnimator? = null
    /**
     * Both the time span the keyframes are built against and, times 1000, the animator's run time
     * in milliseconds.
     */
    private var animationDuration: Float = 1.2f
    var animationInterval = 0.15f

    var foregroundColor: Int = Color.WHITE
        set(value) {
            field = value
            // A running animator already redraws on every frame, so an explicit redraw is only
            // needed when idle.
            if (animator == null) {
                invalidate()
            }
        }

    var progress: Float
        get() {
            // Converts time to a clamped fraction, e.g. duration 1.2 and progressValue 0.6 give
            // 0.5, and 1.35 gives 1; a non-positive duration returns 0 instead of dividing.
            return if (animationDuration <= 0) 0f else max(0f, min(progressValue / animationDuration, 1f))
        }
        set(value) {
            // Stopping the animator first keeps its next frame from overwriting the value set
            // here.
            cancelAnimation()
            // Clamps to 0..1, then scales back to time, e.g. 0.5 with duration 1.2 stores 0.6.
            progressValue = animationDuration * max(0f, min(value, 1f))
            invalidate()
        }

    init {
        // Only runs when inflated from XML; the colour keeps its white default unless the
        // attribute is present, and the TypedArray must be recycled after reading.
        attrs?.let {
            val styledAttributes = context.theme.obtainStyledAttributes(
                it, R.styleable.DimoLogoView, defStyleAttr, 0
            )
            if (styledAttributes.hasValue(R.styleable.DimoLogoView_foregroundColor)) {
                foregroundColor = styledAttributes.getColor(R.styleable.DimoLogoView_foregroundColor, Color.WHITE)
            }
            styledAttributes.recycle()
        }

        // Runs once, so the segments and wave ranges are built from the initial 1.2 duration.
        configureKeyframes()
    }

    fun startAnimation(duration: Float = 1.2f, interval: Float = 0.15f) {
        cancelAnimation()
        this.animationDuration = duration
        this.animationInterval = interval

        // With the defaults, the value sweeps 0..1.35 over 1200 ms and restarts forever; the part
        // above 1.2 is where the progress getter reports 1.
        animator = ValueAnimator.ofFloat(0f, duration + interval).apply {
            setDuration((animationDuration * 1000).toLong())
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { anim ->
                progressValue = anim.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun cancelAnimation() {
        // Clearing the reference lets the foregroundColor setter redraw again and lets
        // startAnimation build a new animator.
        animator?.end()
        animator = null
    }

    private fun updateSizes() {
        // Scales from the shorter side, but never below 60 px, e.g. 120x90 gives 90 and 40x40
        // gives 60.
        val size = max(minOf(width, height).toFloat(), DEFAULT_SIZE_PX_FLOAT)
        // At size 90 this gives small 7.5, medium 6, offset 1.5, large 6 and extra large 21.
        keyframeTimeline.setSmallWidth(size * WIDTH_RATIO_SMALL)
        keyframeTimeline.setMediumWidth(size * WIDTH_RATIO_MEDIUM)
        keyframeTimeline.setOffset(size * OFFSET_RATIO)
        keyframeTimeline.setLargeWidth(size * WIDTH_RATIO_LARGE)
        keyframeTimeline.setExtraLargeWidth(size * WIDTH_RATIO_XLARGE)

        waveLayers.setLineWidth(size * WIDTH_RATIO_SMALL)
        waveLayers.setMaskWidth(size * MASK_RATIO)
        // At size 90 the radii are 18, 12 and 9, one for each of the three time ranges built in
        // configureKeyframes.
        waveLayers.setWaveRadii(WAVE_SCALES.map { it * size })
    }

    private fun configureKeyframes() {
        keyframeTimeline.keyframes().also {
            // With duration 1.2, the first segment targets 0.15 over 0.18, the second targets the
            // end of valueRange over 1.02, the third targets 0.6 over 1.05, and the final range is
            // 0.96..1.2.
            it.setFirstSegment(
                offset = 0f,
                value = animationDuration * 1f / 8f,
                duration = animationDuration * 0.15f
            )
            it.setSecondSegment(
                offset = 0f,
                value = it.valueRange().endInclusive,
                duration = animationDuration * 0.85f
            )
            it.setThirdSegment(
                offset = 0f,
                value = animationDuration * 0.5f,
                duration = animationDuration * 7f / 8f
            )
            it.setFinalRange(
                value = (animationDuration * 0.8f)..(animationDuration * 1f)
            )
        }

        // Consecutive time ranges between the breakpoints, one per wave layer
        val waveRanges: MutableList<ClosedFloatingPointRange<Float>> = mutableListOf()
        // With duration 1.2 these are 0.6, 0.96, 1.08 and 1.2, giving the ranges 0.6..0.96,
        // 0.96..1.08 and 1.08..1.2.
        val breakpoints = listOf(
            animationDuration * 0.5f,
            animationDuration * 0.8f,
            animationDuration * 0.9f,
            animationDuration * 1f
        )
        // Stopping at size - 2 keeps i + 1 in bounds, so n breakpoints always yield n - 1 ranges.
        for (i in 0..breakpoints.size - 2) {
            val start = breakpoints[i]
            val end = breakpoints[i + 1]
            waveRanges.add(start..end)
        }
        waveLayers.setWaveTimeRanges(waveRanges)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Sizes are recomputed on every frame, so a resize takes effect on the next draw without
        // any size-change hook.
        updateSizes()
        val waveAlpha = waveLayers.waveAlpha()
        // The bars receive the waves' current alpha; drawing the waves afterwards puts them on
        // top.
        keyframeTimeline.draw(width, height, waveAlpha, foregroundColor, progressValue, canvas)
        waveLayers.draw(width, height, progressValue, canvas, foregroundColor)
    }

    @SuppressLint("SwitchIntDef")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The preferred size is 60 dp in pixels, e.g. 180 px at density 3.
        val desiredSize = DEFAULT_SIZE_DP * resources.displayMetrics.density
        val desiredWidth = desiredSize.toInt()
        val desiredHeight = desiredSize.toInt()

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val width: Int
        val height: Int

        // Each axis is resolved on its own: EXACTLY takes the given size, AT_MOST caps 180 at the
        // limit (100 stays 100), and UNSPECIFIED takes 180, so the view can end up non-square.
        when (widthMode) {
            MeasureSpec.EXACTLY -> width = widthSize
            MeasureSpec.AT_MOST -> width = desiredWidth.coerceAtMost(widthSize)
            else -> width = desiredWidth
        }

        when (heightMode) {
            MeasureSpec.EXACTLY -> height = heightSize
            MeasureSpec.AT_MOST -> height = desiredHeight.coerceAtMost(heightSize)
            else -> height = desiredHeight
        }

        setMeasuredDimension(width, height)
    }

    companion object {
        /**
         * Creates a non-cancelable dialog showing the animated logo and the given text
         */
        fun createProgressHud(context: Context, text: String? = null): Dialog {
            val root = LayoutInflater.from(context).inflate(R.layout.hud_dimo_logo, null)
            val logoView = root.findViewById<DimoLogoView>(R.id.view_logo)
            root.findViewById<TextView>(R.id.text_hud).setText(text)
            val dialog = Dialog(context)
            // The title feature has to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(root)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            // A transparent window background and zero dim leave only the inflated layout visible
            // over the screen.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setDimAmount(0f)
            // The animation repeats forever while the dialog is shown and stops when it is dismissed.
            dialog.setOnShowListener { logoView.startAnimation() }
            dialog.setOnDismissListener { logoView.cancelAnimation() }
            return dialog
        }

        const val DEFAULT_SIZE_DP = 60
        const val DEFAULT_MIN_SIZE_DP = 60
        /**
         * This value is in pixels, not dp, so updateSizes floors at 60 px whatever the density.
         */
        const val DEFAULT_SIZE_PX_FLOAT = 60f

        const val WIDTH_RATIO_SMALL = 1f / 12f
        const val WIDTH_RATIO_MEDIUM = 1f / 15f
        const val WIDTH_RATIO_LARGE = 1f / 15f
        const val WIDTH_RATIO_XLARGE = 3.5f / 15f

        const val STROKE_RATIO = 1f / 12f
        const val MASK_RATIO = 3f / 60f
        const val OFFSET_RATIO = 1f / 60f

        val WAVE_SCALES: List<Float> = listOf<Float>(3f / 15f, 2f / 15f, 1.5f / 15f)
    }
}
