package com.talribex.community.service.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talribex.community.R

/** Sort order of an AI model's post timeline; raw is the value sent to the server. */
enum class AIModelTimelineSorterType(
    val raw: String,
    @StringRes val stringRes: Int,
    @DrawableRes val menuIconRes: Int,
) {
    HOT("HOT", R.string.domo_popular, R.drawable.menu_sort_type_popular),
    NEWEST("NEWEST", R.string.domo_newest, R.drawable.menu_sort_type_newest),
}
