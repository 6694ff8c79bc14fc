package com.talribex.community

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

object DomoAssets {
    private val AVATAR_COLORS = listOf(
        Color.parseColor("#FFA0A0"),
        Color.parseColor("#FFC26B"),
        Color.parseColor("#5DF1C3"),
        Color.parseColor("#6DD3FF"),
        Color.parseColor("#A6A6FF"),
        Color.parseColor("#FF8EC8")
    )
    
    fun getAvatarDrawable(context: Context?, uid: Int?): Drawable? {
        // The uid picks a colour by remainder: uid 14 gives 14 % 6 = 2, which is "#5DF1C3". A null
        // uid uses the first colour.
        val idx = uid?.rem(AVATAR_COLORS.size) ?: 0
        val color = AVATAR_COLORS[idx]
        
        // A null context falls back to the application context.
        val drawable = ContextCompat.getDrawable(
            context ?: DimoCommunity.instance.context,
            R.drawable.default_user_icon_base
        )
        
        // DST_OVER draws the colour behind the icon's pixels, so it fills only the transparent
        // areas as a background.
        drawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            color,
            BlendModeCompat.DST_OVER
        )
        
        return drawable
    }
}
