/*
 * Describes a pose preset as a Gson-mapped id, image URL and pose data, which can be passed
 * between Android components as a Parcelable.
 */
package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AIOpenPosePreset(
    @SerializedName("id")
    val id: Int,
    @SerializedName("image_url")
    val imageUrl: Uri,
    @SerializedName("data")
    val data: AIOpenPosePresetData,
) : Parcelable {
    companion object {
        /**
         * PREVIEW is a fixed preset with id 0, a 512 by 512 canvas and no poses.
         */
        val PREVIEW = AIOpenPosePreset(
            id = 0,
            imageUrl = Uri.parse("https://cdn.example/official/poses/pose-0.png"),
            data = AIOpenPosePresetData(512, 512, listOf())
        )
    }
}
