/*
 * Draws an image span centred vertically on the middle of the surrounding text rather than resting
 * on the baseline. getSize sets the line's font metrics to the drawable's height around the text
 * centre, and draw moves the canvas so the drawable is centred at that same point.
 */
package app.agreement

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(context : Context, resource : Int) : ImageSpan(context, resource) {


    override fun draw(canvas : Canvas, text : CharSequence?, start : Int, end : Int, x : Float, top : Int, y : Int, bottom : Int, paint : Paint) {
        val drawable: Drawable = this.drawable
        canvas.save()
        val fm: Paint.FontMetricsInt = paint.fontMetricsInt
        // Baseline y, plus descent, minus half the text height gives the text's vertical centre;
        // then subtract half the drawable height. For example, with y=100, ascent=-20, descent=5
        // and a 40px drawable: 100+5-12=93 is the centre, so transY is 73 and the image spans 73
        // to 113.
        val transY: Int = y + fm.descent - (fm.descent - fm.ascent) / 2 - (drawable.bounds.bottom - drawable.bounds.top) / 2
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint : Paint, text : CharSequence?, start : Int, end : Int, fontMetricsInt : Paint.FontMetricsInt?): Int {
        val drawable: Drawable = this.drawable
        val rect: Rect = drawable.bounds
        if (fontMetricsInt != null) {
            val fmPaint : Paint.FontMetricsInt = paint.fontMetricsInt
            val fontHeight: Int = fmPaint.descent - fmPaint.ascent
            val drHeight: Int = rect.bottom - rect.top
            val centerY: Int = fmPaint.ascent + fontHeight / 2
            // Metrics are relative to the baseline. With ascent -20, descent 5 and a drawable 40
            // tall, centerY is -20+12=-8, giving ascent and top -28 and bottom and descent 12, a
            // line exactly the drawable's height.
            fontMetricsInt.ascent = centerY - drHeight / 2
            fontMetricsInt.top = fontMetricsInt.ascent
            fontMetricsInt.bottom = centerY + drHeight / 2
            fontMetricsInt.descent = fontMetricsInt.bottom
        }
        // The width returned is the right edge of the drawable's bounds.
        return rect.right
    }

}
