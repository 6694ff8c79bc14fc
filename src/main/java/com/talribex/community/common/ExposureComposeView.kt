/*
 * Two views that each own an ExposureTracker, start it when attached to a window and stop it on
 * detach, and pass the exposure settings straight to it. The compose view also keeps its
 * composable in Compose state, so content set later replaces what is drawn.
 */
package com.talribex.community.common

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import app.posts.ExposureCallback
import app.posts.ExposureConfig
import app.posts.ExposureTracker

/** A ComposeView whose exposure is tracked while it is attached to a window. */
class ExposureComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs), ExposureConfig {
    private val tracker = ExposureTracker(this)
    /**
     * Held in Compose state so that Content() rereads it and recomposes when setContent replaces
     * the lambda; while null, nothing is drawn.
     */
    private val content = mutableStateOf<(@Composable () -> Unit)?>(null)

    fun setContent(content: @Composable () -> Unit) {
        this.content.value = content
        // While attached, the composition is created at once; before attach, Content() picks up
        // the stored lambda once a composition exists.
        if (isAttachedToWindow) createComposition()
    }

    @Composable
    override fun Content() {
        content.value?.invoke()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Tracking covers exactly the attached span: it starts after super's attach and stops
        // before super's detach.
        tracker.startTracking()
    }

    override fun onDetachedFromWindow() {
        tracker.stopTracking()
        super.onDetachedFromWindow()
    }

    /**
     * These settings are not stored here; each call goes straight to the tracker.
     */
    override fun setExposureCallback(exposureCallback: ExposureCallback) = tracker.setExposureCallback(exposureCallback)
    override fun setTimeLimit(timeLimit: Int) = tracker.setTimeLimit(timeLimit)
    override fun setShowRatio(ratio: Float) = tracker.setShowRatio(ratio)
}

/** A ConstraintLayout whose exposure is tracked while it is attached to a window. */
class ExposureConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs), ExposureConfig {
    private val tracker = ExposureTracker(this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        tracker.startTracking()
    }

    override fun onDetachedFromWindow() {
        tracker.stopTracking()
        super.onDetachedFromWindow()
    }

    override fun setExposureCallback(exposureCallback: ExposureCallback) = tracker.setExposureCallback(exposureCallback)
    override fun setTimeLimit(timeLimit: Int) = tracker.setTimeLimit(timeLimit)
    override fun setShowRatio(ratio: Float) = tracker.setShowRatio(ratio)
}
