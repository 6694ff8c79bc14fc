/*
 * Clickable text span that opens the community convention page in DomoWebActivity; the pressed
 * color is passed up to ColoredClickableSpan.
 */
package app.agreement

import android.content.Context
import android.view.View
import app.domo.usercenter.LinkUrls
import com.talribex.community.web.DomoWebActivity
import click.ColoredClickableSpan

class CommunityConventionLinkSpan(
    pressedColor: Int,
    private val hostContext: Context
) : ColoredClickableSpan(pressedColor) {

    /**
     * The intent is built from the widget's context but started from hostContext.
     */
    override fun onClick(widget: View) {
        hostContext.startActivity(
            DomoWebActivity.createIntent(
                widget.context,
                LinkUrls.COMMUNITY_CONVENTION_URI.toString()
            )
        )
    }
}
