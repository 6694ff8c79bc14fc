package com.talribex.community.service.model

import androidx.annotation.ColorRes
import com.google.gson.annotations.SerializedName
import com.talribex.community.R

/** The colour of a torratix content tag. */
enum class TorratixTagColor {
    @SerializedName("red")
    RED,
    @SerializedName("yellow")
    YELLOW,
    @SerializedName("green")
    GREEN,
    @SerializedName("blue")
    BLUE,
    @SerializedName("grey")
    GREY,
    @SerializedName("black")
    BLACK;

    /** The tag's text and dot colour. */
    @get:ColorRes
    val colorRes: Int
        get() = when (this) {
            RED -> R.color.domo_red
            YELLOW -> R.color.domo_yellow
            GREEN -> R.color.domo_static_green
            BLUE -> R.color.dimo_static_dodger_blue
            GREY -> R.color.domo_french_grey_color
            BLACK -> R.color.black
        }

    /** The light fill behind the tag's text. */
    @get:ColorRes
    val backgroundColorRes: Int
        get() = when (this) {
            RED -> R.color.torratix_tag_red_bg
            YELLOW -> R.color.torratix_tag_yellow_bg
            GREEN -> R.color.torratix_tag_green_bg
            BLUE -> R.color.torratix_tag_blue_bg
            GREY -> R.color.torratix_tag_grey_bg
            BLACK -> R.color.torratix_tag_black_bg
        }

    @get:ColorRes
    val pickColorRes: Int
        get() = colorRes

    @get:ColorRes
    val positionTextColorRes: Int
        get() = colorRes

    companion object {
        /** The colours offered when a tag is created or edited. */
        val normalTagColorList: List<TorratixTagColor> = listOf(RED, YELLOW, GREEN, BLUE)
    }
}
