package com.talribex.community.service.model

import androidx.annotation.StringRes
import com.talribex.community.R

/** The filter of a user's posts list: every post, or AI creations only. */
enum class PostCategory(val raw: Int) {
    ALL(0),
    AI_CREATION(1);

    @get:StringRes
    val stringResId: Int
        get() = when (this) {
            ALL -> R.string.domo_common_all
            AI_CREATION -> R.string.post_category_ai_creation
        }
}
