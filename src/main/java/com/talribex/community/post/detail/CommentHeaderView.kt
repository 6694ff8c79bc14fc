/*
 * Shows the header of a comment: avatar, username, relative date, VIP and sticky badges, and a
 * more button. One setData overload takes a comment. It stores the comment and the listener, sets
 * the more button, then passes the comment's values to the raw-value overload, which does the
 * rendering. The avatar and name taps read the user id from the stored comment, so if only the
 * raw-value overload is called those taps do nothing.
 */
package com.talribex.community.post.detail

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.posts.addUserPrefix
import com.bumptech.glide.Glide
import com.talribex.community.DomoNavigator
import com.talribex.community.TimeFormatter
import com.talribex.community.databinding.CommentHeaderViewBinding
import com.talribex.community.loadUserAvatar
import com.talribex.community.service.model.CommentCollection
import rx.setOnSingleClickListener
import java.util.Date

class CommentHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CommentHeaderViewBinding
        .inflate(LayoutInflater.from(context), this)

    private var comment: CommentCollection? = null
    private var listener: CommentHeaderListener? = null

    init {
        // Both the avatar and the username open the same user summary, and do nothing when the
        // user or uid is null.
        binding.avatarImageView.setOnSingleClickListener { view ->
            comment?.user?.uid?.let { uid ->
                DomoNavigator.showUserSummaryFromView(view, uid)
            }
        }
        // The more button itself is passed to the listener, for example to anchor a popup.
        binding.moreButton.setOnSingleClickListener {
            comment?.id?.let { id ->
                listener?.onClickChildrenCommentMoreButton(binding.moreButton, id)
            }
        }
        binding.userNameTextView.setOnSingleClickListener { view ->
            comment?.user?.uid?.let { uid ->
                DomoNavigator.showUserSummaryFromView(view, uid)
            }
        }
    }

    fun setData(
        imageUri: Uri?,
        username: String?,
        date: Date?,
        isVIP: Boolean,
        isSticky: Boolean
    ) {
        Glide.with(context)
            .loadUserAvatar(imageUri)
            .into(binding.avatarImageView)
        // The separator shows only when there is both a non-empty name and a date. For example, a
        // name with no date hides both the separator and the date.
        binding.titleSeparatorTextView.visibility = if (username.isNullOrEmpty() || date == null) View.GONE else View.VISIBLE
        binding.userNameTextView
            .text = username?.addUserPrefix()
        binding.dateTextView
            .text = date?.let { TimeFormatter.formatRelativeDate(context, it) }
        binding.dateTextView.visibility = if (date == null) View.GONE else View.VISIBLE
        binding.vipIconImageView.visibility = if (isVIP) View.VISIBLE else View.GONE
        binding.stickyImageView.visibility = if (isSticky) View.VISIBLE else View.GONE
    }

    fun setData(
        item: CommentCollection?,
        listener: CommentHeaderListener?,
        isShowMoreButton: Boolean=false
    ) {
        this.listener = listener
        this.comment = item
        // Because this defaults to false, callers that leave it out get an invisible more button.
        this.isShowMoreButton = isShowMoreButton

        // A missing user gives a null avatar, a null name and no VIP badge. A null item also hides
        // the sticky badge.
        setData(
            item?.user?.avatarIcon,
            item?.user?.username,
            item?.createdAt,
            item?.user?.isVip ?: false,
            item?.isSticky ?: false
        )
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the header layout does not shift.
     */
    var isShowMoreButton: Boolean = false
        set(value) {
            field = value
            binding.moreButton.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    interface CommentHeaderListener {
        fun onClickChildrenCommentMoreButton(view: View, id: String)
    }
}
