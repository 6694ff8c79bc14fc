/*
 * Holds an avatar's color styles and components as parsed from JSON, and builds the Avatar model
 * from them.
 */
package com.talribex.community.service.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import cool.domo.avatar.model.Avatar

import kotlinx.parcelize.Parcelize

@Parcelize
data class DomoAvatarOut(
    @SerializedName("color_styles")
    val colorStyles: Map<String, String>,
    val components: List<SimpleComponentOut>,
) : Parcelable {
    fun toAvatar() : Avatar {
        // Components keep their received order, and colorStyles is handed over without any
        // mapping.
        return Avatar(
            components.map { it.toAvatarComponent() },
            colorStyles
        )
    }
}
