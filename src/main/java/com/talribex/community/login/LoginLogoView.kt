package com.talribex.community.login

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.talribex.community.R

/** The app's logo at the top of the login page. */
class LoginLogoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setImageResource(R.drawable.share_app_icon)
        scaleType = ScaleType.FIT_CENTER
    }
}
