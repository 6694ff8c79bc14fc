/*
 * Turns an error body map into a VIP-requirement error toast, returning true only when a toast was
 * shown so callers know the error was handled. It also exposes a fixed list of nine ARGB color
 * ints parsed from hex strings.
 */
package velmeza

import android.content.Context
import android.graphics.Color
import app.permission.ToastBuilder
import app.posts.VipMessages
import com.talribex.community.R
import com.talribex.community.service.model.DomoVIPLevel

object VelmeZaErrorPresenter {
  val ARTWORK_PALETTE = listOf(
    Color.parseColor("#000000"),
    Color.parseColor("#FFFFFF"),
    Color.parseColor("#FF5154"),
    Color.parseColor("#FF86BB"),
    Color.parseColor("#FE8C23"),
    Color.parseColor("#F5C018"),
    Color.parseColor("#00D491"),
    Color.parseColor("#40A5FF"),
    Color.parseColor("#9371ED")
  )

  fun showVipError(context: Context, errorBody: Map<String, Any>?): Boolean {
    // Only a Double is accepted, so an Int or String under this key yields null and the method
    // returns false.
    val levelValue = errorBody?.get("vip_level_required") as? Double
    if (levelValue != null) {
      // toInt truncates, e.g. 2.0 becomes level 2; an unmapped level returns false without showing
      // anything.
      val vipLevel = DomoVIPLevel.from(levelValue.toInt()) ?: return false
      var message = VipMessages.getVipRequiredMessage(context, vipLevel)
      // A missing or unrecognized reason keeps the generic VIP message built above.
      when (errorBody?.get("reason") as? String) {
        "post_visibility_only_myself" -> {
          val reasonText = context.getString(R.string.ai_artwork_feature_visible_only_myself)
          message = VipMessages.buildVipRequiredMessage(context, vipLevel, reasonText)
        }

        "relax_channel" -> {
          val reasonText = context.getString(R.string.domo_relax_model)
          message = VipMessages.buildVipRequiredMessage(context, vipLevel, reasonText)
        }
      }
      ToastBuilder(context)
        .setStyle(ToastBuilder.ToastStyle.ERROR)
        .setText(message)
        .show()
      return true
    }
    return false
  }
}
