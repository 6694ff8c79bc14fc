package com.talribex.community.notification

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talribex.community.R
import com.talribex.community.databinding.DomoNotificationCollectionItemViewBinding

/** An entry of the notification tab's header (comments, votes) with its unread count. */
class NotificationCollectionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        DomoNotificationCollectionItemViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The title and icon come from android:text and android:icon in the layout that places the entry.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.NotificationCollectionItemView, defStyleAttr, 0)
        binding.titleTextView.text = ta.getString(R.styleable.NotificationCollectionItemView_android_text)
        binding.iconImageView.setImageDrawable(ta.getDrawable(R.styleable.NotificationCollectionItemView_android_icon))
        ta.recycle()
    }

    /** The red dot shows the count; none or 0 hides it. */
    fun setUnreadCount(count: Int?) {
        if (count == null || count <= 0) {
            binding.redDotView.visibility = View.GONE
        } else {
            binding.redDotView.visibility = View.VISIBLE
            binding.redDotView.text = if (count > 99) "99+" else count.toString()
        }
    }

    fun setSubtitle(subtitle: CharSequence?) {
        binding.subtitleTextView.text = subtitle
        binding.subtitleTextView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setSeparatorHidden(hidden: Boolean) {
        binding.separatorView.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    }
}
