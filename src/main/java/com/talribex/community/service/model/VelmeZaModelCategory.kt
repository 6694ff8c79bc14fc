package com.talribex.community.service.model

import androidx.annotation.StringRes
import com.talribex.community.R

/**
 * The built-in model picker tabs, shown before the torratix's own categories. [raw] is the
 * category id the model lists are keyed by.
 */
enum class VelmeZaModelCategory(val raw: String, @StringRes val stringId: Int) {
    FAVORITES("favorites", R.string.velmeza_model_category_favorites),
}
