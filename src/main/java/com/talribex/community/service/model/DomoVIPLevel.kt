/*
 * Defines three membership tiers keyed by the integer codes 10, 20 and 30, which Gson maps through
 * the serialized names and from() looks up. Each tier gets its own text, color, icons, banner and
 * count range, chosen per constant by when expressions.
 */
package com.talribex.community.service.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.talribex.community.InputLimits
import com.talribex.community.R

import com.google.gson.annotations.SerializedName


enum class DomoVIPLevel(val raw: Int) {

    /**
     * Gson writes and reads BASIC as the string "10" instead of its constant name, so raw must
     * match this value for from() and JSON to agree.
     */
    @SerializedName("10")
    BASIC(10),

    @SerializedName("20")
    STANDARD(20),

    @SerializedName("30")
    PRO(30);

    @get:StringRes
    val stringRes: Int
        get() {
            // This when has no else branch, so adding a constant fails compilation until every
            // getter here gives it a value.
            return when (this) {
                BASIC -> R.string.domo_vip_level_basic
                STANDARD -> R.string.domo_vip_level_standard
                PRO -> R.string.domo_vip_level_pro
            }
        }

    @get:ColorRes
    val colorRes: Int
        get() {
            return when (this) {
                BASIC -> R.color.domo_vip_level_basic
                STANDARD -> R.color.domo_vip_level_standard
                PRO -> R.color.domo_vip_level_pro
            }
        }

    @get:DrawableRes
    val iconRes: Int
        get() {
            return when (this) {
                BASIC -> R.drawable.domo_basic_vip_icon
                STANDARD -> R.drawable.domo_standard_vip_icon
                PRO -> R.drawable.domo_pro_vip_icon
            }
        }

    @get:DrawableRes
    val selectedIconRes: Int
        get() {
            return when (this) {
                BASIC -> R.drawable.domo_basic_vip_selected_icon
                STANDARD -> R.drawable.domo_standard_vip_selected_icon
                PRO -> R.drawable.domo_pro_vip_selected_icon
            }
        }

    @get:DrawableRes
    val featureUnlockIconRes: Int
        get() {
            return when (this) {
                BASIC -> R.drawable.domo_basic_vip_feature_unlock
                STANDARD -> R.drawable.domo_standard_vip_feature_unlock
                PRO -> R.drawable.domo_pro_vip_feature_unlock
            }
        }

    @get:DrawableRes
    val bannerRes: Int
        get() {
            return when (this) {
                BASIC -> R.drawable.domo_basic_vip_banner
                STANDARD -> R.drawable.domo_standard_vip_banner
                PRO -> R.drawable.domo_pro_vip_banner
            }
        }

    /**
     * Each tier takes its bounds from shared InputLimits ranges, so changing those constants
     * changes the allowed count for the tier.
     */
    val batchCountRange: ClosedRange<Int>
        get() {
            return when (this) {
                BASIC -> InputLimits.PAGE_COUNT_RANGE
                STANDARD -> InputLimits.GRID_SIZE_RANGE
                PRO -> InputLimits.TAG_COUNT_RANGE
            }
        }

    companion object {
        /**
         * Scans the constants in order: from(20) gives STANDARD, while null or an unknown code
         * such as 15 gives null instead of throwing.
         */
        fun from(raw: Int?): DomoVIPLevel? = values().firstOrNull { it.raw == raw }
    }
}
