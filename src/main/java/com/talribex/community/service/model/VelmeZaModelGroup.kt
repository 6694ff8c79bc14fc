/*
 * Describes a named group of models and its sub-models, parsed by Gson and carried as a
 * Parcelable. Only image_url and sub_models need explicit keys; the other fields match their
 * property names.
 */
package com.talribex.community.service.model

import android.net.Uri
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VelmeZaModelGroup(
    val id: Int,
    @SerializedName("image_url")
    val imageUrl: Uri?,
    val name: String,
    val description: String,
    val favorite: Boolean,
    @SerializedName("sub_models")
    val subModels: List<VelmeZaModelData>
) : Parcelable {

    companion object {
        /**
         * Preview sample with placeholder text and a single VelmeZaModelData.PREVIEW entry.
         */
        val PREVIEW: VelmeZaModelGroup = VelmeZaModelGroup(
            id = 0,
            imageUrl = null,
            name = "name",
            description = "description",
            favorite = false,
            subModels = listOf(VelmeZaModelData.PREVIEW)
        )
    }

    override fun describeContents(): Int {
        return 0
    }
}
