/*
 * Gender option of the AI generation params, each with its display string resource.
 */
package com.talribex.community.service.model

import androidx.annotation.StringRes
import com.talribex.community.R

enum class HairstylistGender(@StringRes val stringRes: Int) {
    MALE(R.string.male),
    FEMALE(R.string.female),
}
