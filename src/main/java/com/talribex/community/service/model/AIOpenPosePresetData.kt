/*
 * Holds the poses of a preset along with its width and height. It moves or scales every pose
 * together, and both methods reassign poses in place.
 */
package com.talribex.community.service.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AIOpenPosePresetData(
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("poses")
    var poses: List<AIOpenPosePose>,
) : Parcelable {

    fun move(
        dx: Float,
        dy: Float
    ) {
        poses = poses.map {
            it.moving(dx, dy)
        }
    }

    fun scale(factor: Float) {
        // Each pose scales about its own frame centre, so the pose centres stay where they are
        // while the poses grow or shrink.
        poses = poses.map {
            it.scalingByCenter(factor)
        }
    }
}
