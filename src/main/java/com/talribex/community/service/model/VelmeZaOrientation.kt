/*
 * Maps each image orientation to the strings, drawables and sizes the UI shows for it. Gson reads
 * each constant from its matching uppercase name. Every property picks its value with an
 * exhaustive when, so adding a constant forces each mapping to be extended. icon and name turn
 * resource ids into objects through a Context.
 */
package com.talribex.community.service.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.talribex.community.R

enum class VelmeZaOrientation(val raw: String) {
    /**
     * The serialized name, raw and constant name are the same text for each entry, so keep all
     * three aligned when renaming.
     */
    @SerializedName("PORTRAIT")
    PORTRAIT("PORTRAIT"),
    @SerializedName("LANDSCAPE")
    LANDSCAPE("LANDSCAPE"),
    @SerializedName("SQUARE")
    SQUARE("SQUARE")
    ;

    @get:StringRes
    val stringResId: Int
        get() {
            return when (this) {
                PORTRAIT -> R.string.domo_portrait
                LANDSCAPE -> R.string.domo_landscape
                SQUARE -> R.string.domo_square
            }
        }

    @get:StringRes
    val abbreviationStringResId: Int
        get() {
            // SQUARE has no separate abbreviation and reuses its full label.
            return when(this) {
                PORTRAIT -> R.string.domo_abbreviation_portrait
                LANDSCAPE -> R.string.domo_abbreviation_landscape
                SQUARE -> R.string.domo_square
            }
        }

    /**
     * Loads the drawable for iconResId; the result is nullable because ContextCompat.getDrawable
     * declares it so.
     */
    fun icon(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, iconResId)
    }

    @get:DrawableRes
    val iconResId: Int
        get() = when (this) {
            PORTRAIT -> R.drawable.ai_image_size_vertical
            LANDSCAPE -> R.drawable.ai_image_size_horizontal
            SQUARE -> R.drawable.ai_image_size_square
        }

    val imageLayoutParams: Pair<Int, Int>
        get() {
            // The second value is 148 for every orientation, so only the first changes: 90 for
            // portrait, 240 for landscape and 148 for square.
            return when (this) {
                PORTRAIT -> 90 to 148
                LANDSCAPE -> 240 to 148
                SQUARE -> 148 to 148
            }
        }

    @get:DrawableRes
    val pickerIconResId: Int
        get() = when (this) {
            PORTRAIT -> R.drawable.ai_image_size_portrait_picker_icon
            LANDSCAPE -> R.drawable.ai_image_size_landscape_picker_icon
            SQUARE -> R.drawable.ai_image_size_square_picker_icon
        }

    @get:DrawableRes
    val cropPickerIconResId: Int
        get() = when (this) {
            PORTRAIT -> R.drawable.ai_image_size_portrait_corp_picker_icon
            LANDSCAPE -> R.drawable.ai_image_size_landscape_corp_picker_icon
            SQUARE -> R.drawable.ai_image_size_square_corp_picker_icon
        }

    @get:DrawableRes
    val cropPickerSelectedIconResId: Int
        get() = when (this) {
            PORTRAIT -> R.drawable.ai_image_size_portrait_corp_picker_icon_selected
            LANDSCAPE -> R.drawable.ai_image_size_landscape_corp_picker_icon_selected
            SQUARE -> R.drawable.ai_image_size_square_corp_picker_icon_selected
        }

    /**
     * Resolves stringResId through the given context, so the text follows that context's
     * configuration.
     */
    fun name(context: Context): String {
        return context.getString(stringResId)
    }
}
