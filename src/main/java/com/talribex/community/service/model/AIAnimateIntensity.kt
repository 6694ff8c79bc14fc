package com.talribex.community.service.model

import androidx.annotation.StringRes
import com.talribex.community.R

/** Animation strength of an AI animator post; the editor's slider position is the ordinal. */
enum class AIAnimateIntensity(@StringRes val stringRes: Int) {
    LOW(R.string.ai_animate_intensity_low),
    MEDIUM(R.string.ai_animate_intensity_medium),
    HIGH(R.string.ai_animate_intensity_high),
}
