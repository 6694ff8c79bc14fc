/*
 * Represents a 2D pose point and produces transformed copies: rotation and scaling about a given
 * center, plus a plain offset, each returning a new point instead of changing this one. The two
 * floats are parceled x first, then y.
 */
package com.talribex.community.service.model

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

data class AIOpenPosePoint(
    @SerializedName("x")
    var x: Float,
    @SerializedName("y")
    var y: Float
) : Parcelable {

    fun rotatingByCenter(degree: Float, center: PointF): AIOpenPosePoint {
        val dx = x - center.x
        val dy = y - center.y

        val radius = hypot(dx.toDouble(), dy.toDouble()).toFloat()

        // atan2 yields the angle in radians from the positive x axis, and the degree argument is
        // converted to radians before it is added. Example: point (2,1), center (1,1), degree 90
        // gives radius 1 and angle 0, so the result is about (1,2).
        val degreeToNorth = atan2(dy.toDouble(), dx.toDouble()).toFloat()

        val rotateDegree = degreeToNorth + Math.toRadians(degree.toDouble())

        val rotateX = (center.x + radius * cos(rotateDegree)).toFloat()
        val rotateY = (center.y + radius * sin(rotateDegree)).toFloat()

        return AIOpenPosePoint(rotateX, rotateY)
    }

    /**
     * Moves the point along its line from the center by the ratio: point (3,5), center (1,1),
     * ratio 2 gives (5,9).
     */
    fun scalingByCenter(scaleRatio: Float, center: PointF): AIOpenPosePoint {
        return AIOpenPosePoint(
            x = center.x + (x - center.x) * scaleRatio,
            y = center.y + (y - center.y) * scaleRatio
        )
    }

    fun offsetting(deltaX: Float, deltaY: Float): AIOpenPosePoint {
        return AIOpenPosePoint(x + deltaX, y + deltaY)
    }

    fun toPointF(): PointF {
        return PointF(x, y)
    }

    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat()
    )

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeFloat(x)
        out.writeFloat(y)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AIOpenPosePoint> {
        override fun createFromParcel(parcel: Parcel): AIOpenPosePoint {
            return AIOpenPosePoint(parcel)
        }

        override fun newArray(size: Int): Array<AIOpenPosePoint?> {
            return arrayOfNulls(size)
        }
    }
}
