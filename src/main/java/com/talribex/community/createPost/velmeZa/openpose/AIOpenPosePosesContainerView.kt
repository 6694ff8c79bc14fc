package com.talribex.community.createPost.velmeZa.openpose

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the pose views of AIOpenPoseSceneView and tells the scene, on each new size, the size the
 * poses were laid out in (the scene centres them from that frame into the new one).
 */
class AIOpenPosePosesContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var sizeChanged: ((width: Int, height: Int) -> Unit)? = null

    fun setSizeChanged(block: (width: Int, height: Int) -> Unit) {
        sizeChanged = block
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        sizeChanged?.invoke(oldw, oldh)
    }
}
