/*
 * Builds a vertical stack of banner cards, each with a close button that reports its banner id,
 * and keeps one timeout callback pending. setData rebuilds everything. It removes the old cards
 * and any pending timeout, then adds one 80 dp card per banner with 8 dp margins on the sides and
 * top. Finally it posts the timeout for the earliest expiry among the banners.
 */
package com.talribex.community.timeline

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.manager.DomoActivityManager
import com.talribex.community.service.model.AppEventBannerOut

/**
 * The event banners above the AI-artwork feed: one card each with a close button. The listener
 * hears a close tap, and the moment the first shown banner expires.
 */
class VelmeZaHeaderBannerView(context: Context) : LinearLayout(context) {
    interface BannerCloseListener {
        fun onClickBannerCloseButton(bannerId: String)
        fun onBannerTimeout()
    }

    private var listener: BannerCloseListener? = null
    private val timeout = Runnable { listener?.onBannerTimeout() }

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setListener(listener: BannerCloseListener) {
        this.listener = listener
    }

    fun setData(banners: List<AppEventBannerOut>) {
        removeAllViews()
        // Cancelling first keeps at most one timeout pending across repeated setData calls.
        removeCallbacks(timeout)
        val margin = ScreenUtils.dpToPx(8)
        banners.forEach { banner ->
            val card = FrameLayout(context).apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.domo_card_bg))
            }
            card.addView(ImageView(context).apply {
                setImageResource(R.drawable.domo_close)
                setOnClickListener { listener?.onClickBannerCloseButton(banner.id) }
            }, FrameLayout.LayoutParams(ScreenUtils.dpToPx(32), ScreenUtils.dpToPx(32), Gravity.END or Gravity.TOP))
            addView(card, LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(80)).apply {
                setMargins(margin, margin, margin, 0)
            })
        }
        // An empty list gives null and schedules nothing. Example: expiries 5 s and 20 s from now
        // post the timeout 5000 ms ahead. An expiry already past is clamped to 0.
        banners.minOfOrNull { DomoActivityManager.instance.computeExpiry(it).time }?.let {
            postDelayed(timeout, maxOf(0L, it - System.currentTimeMillis()))
        }
    }
}
