/*
 * Holds one pose as a list of keypoints plus a rotation angle, and moves, rotates, scales or edits
 * it. Only move changes this instance; the other transforms return copies that carry rotation over
 * unchanged. Rotating and scaling by centre pivot on the middle of frame.
 */
package com.talribex.community.service.model

import android.graphics.PointF
import android.graphics.RectF
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AIOpenPosePose(
    var keypoints: List<AIOpenPosePoint>,
    var rotation: Float = 0f
) : Parcelable {

    // Bounding box of all keypoints, recomputed on every access
    val frame: RectF
        get() = RectF(
            keypoints.minByOrNull { it.x }?.x ?: 0f,
            keypoints.minByOrNull { it.y }?.y ?: 0f,
            keypoints.maxByOrNull { it.x }?.x ?: 0f,
            keypoints.maxByOrNull { it.y }?.y ?: 0f
        )

    /**
     * Unlike moving, this reassigns keypoints on this instance, so every holder of the object sees
     * the shift.
     */
    fun move(dx: Float, dy: Float) {
        keypoints = keypoints.map {
            it.offsetting(dx, dy)
        }
    }

    fun moving(x: Float, y: Float): AIOpenPosePose {
        return copy(
            keypoints = keypoints.map {
                it.offsetting(x, y)
            },
        )
    }

    fun rotating(degrees: Float, origin: PointF): AIOpenPosePose {
        return copy(
            keypoints = keypoints.map {
                it.rotatingByCenter(degrees, origin)
            }
        )
    }

    fun rotatingByCenter(degrees: Float): AIOpenPosePose {
        // The pivot is the centre of frame: keypoints spanning x 10..30 and y 20..60 give (20,
        // 40), and an empty pose gives (0, 0).
        val rect = frame
        return rotating(degrees, PointF(rect.centerX(), rect.centerY()))
    }

    fun scalingByCenter(scale: Float): AIOpenPosePose {
        val rect = frame
        // The pivot is taken once before mapping, so every point scales about the same centre.
        val pivot = PointF(rect.centerX(), rect.centerY())
        return copy(
            keypoints = keypoints.map {
                it.scalingByCenter(
                    scaleRatio = scale,
                    center = pivot
                )
            }
        )
    }

    fun updatingPoint(x: Float, y: Float, index: Int): AIOpenPosePose {
        // Any out-of-range index, including every index on an empty pose, yields an unchanged copy
        // instead of throwing.
        if (index !in 0 until keypoints.size) return copy()
        val mutableKeypoints = keypoints.toMutableList()
        mutableKeypoints[index] = AIOpenPosePoint(x, y)
        return copy(
            keypoints = mutableKeypoints,
        )
    }
}
