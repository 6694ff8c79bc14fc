/*
 * Builds the localized error text naming the VIP level a feature needs, using one format string
 * per level with the feature text filled in.
 */
package app.posts

import android.content.Context
import com.talribex.community.R
import com.talribex.community.service.model.DomoVIPLevel

object VipMessages {
    fun getVipRequiredMessage(
        context: Context,
        vipLevel: DomoVIPLevel
    ): String {
        // The generic "this feature" string serves as the feature name here.
        val featureText = context.getString(R.string.ai_common_this_feature)
        return buildVipRequiredMessage(context, vipLevel, featureText)
    }

    fun buildVipRequiredMessage(
        context: Context,
        vipLevel: DomoVIPLevel,
        featureText: String
    ): String {
        // This when has no else branch, so a new DomoVIPLevel constant needs its own branch here
        // before this compiles.
        return when (vipLevel) {
            DomoVIPLevel.BASIC -> context.getString(R.string.post_vip_basic_required_error_format, featureText)
            DomoVIPLevel.STANDARD -> context.getString(R.string.post_vip_standard_required_error_format, featureText)
            DomoVIPLevel.PRO -> context.getString(R.string.post_vip_pro_required_error_format, featureText)
        }
    }
}
