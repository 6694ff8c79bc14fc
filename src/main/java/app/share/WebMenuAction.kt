/*
 * The web screen's extra menu entries, each with an icon and a localized label read from resources
 * for the given context.
 */
package app.share

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.talribex.community.R

/** The web screen's own menu actions, shown under its share platforms. */
enum class WebMenuAction : ShareOption {
    EXPLORER,
    REFRESH,
    COPY_LINK;

    /**
     * This is a when over every constant, so a new constant needs a branch here and in getLabel.
     */
    override fun loadIcon(context: Context): Drawable? = when (this) {
        EXPLORER -> ContextCompat.getDrawable(context, R.drawable.domo_share_other_icon)
        REFRESH -> ContextCompat.getDrawable(context, R.drawable.domo_web_refresh_icon)
        COPY_LINK -> ContextCompat.getDrawable(context, R.drawable.domo_share_copy_link_icon)
    }

    override fun getLabel(context: Context): String = when (this) {
        EXPLORER -> context.getString(R.string.domo_web_open_in_browser)
        REFRESH -> context.getString(R.string.domo_web_refresh)
        COPY_LINK -> context.getString(R.string.domo_copy_link)
    }

    companion object {
        /**
         * Lists every action in declaration order: open in browser, refresh, copy link.
         */
        fun allValues(): List<WebMenuAction> = values().toList()
    }
}
