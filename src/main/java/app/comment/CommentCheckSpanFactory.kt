/*
 * Builds a tappable string that shows an inline icon followed by a localized hint. A tap on either
 * part calls the caller's callback.
 */
package app.comment

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.annotation.ColorInt
import app.agreement.CenteredImageSpan
import click.ColoredClickableSpan
import com.talribex.community.R

object CommentCheckSpanFactory {
    /**
     * 构造查看图片的点击链接
     *
     * @param color ColorInt, 链接颜色
     * @param onClick 点击事件
     */
    fun buildCheckImageSpan(context: Context, @ColorInt color: Int, onClick: ()->Unit): SpannableString {
        val hint = context.getString(R.string.comment_check_image)
        // Characters 1 to 4 hold the ICON placeholder that the image span covers. The outer spaces
        // pad the link.
        val span = SpannableString(" ICON $hint ")
        span.setSpan(CenteredImageSpan(context, R.drawable.comment_check_image_icon), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val linkSpan = object : ColoredClickableSpan(color) {
            override fun onClick(widget: View) {
                onClick()
            }
        }
        // For the hint "View" the text has length 11, so the link covers indices 1 to 10 and
        // leaves out both padding spaces.
        span.setSpan(linkSpan, 1, span.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
