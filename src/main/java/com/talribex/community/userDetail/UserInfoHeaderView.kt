/*
 * Shows a compact user header with an avatar, prefixed name, relative creation time, and VIP and
 * sticky markers. setData stores the user id that the name and avatar click handlers read to open
 * the user summary, and it refreshes every field on each call.
 */
package com.talribex.community.userDetail

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.talribex.community.TimeFormatter
import com.talribex.community.DomoNavigator
import com.talribex.community.databinding.UserInfoHeaderViewBinding
import com.talribex.community.loadUserAvatar
import app.posts.addUserPrefix
import rx.setOnSingleClickListener
import java.util.Date
import kotlin.jvm.JvmOverloads

class UserInfoHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet ?= null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = UserInfoHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until setData supplies an id; while it is null, taps on the name and avatar do nothing.
     */
    private var userId: Int? = null

    init {
        binding.userNameTextView.setOnSingleClickListener {
            userId?.also { value -> DomoNavigator.showUserSummaryFromView(it, value) }
        }

        binding.userAvatarImageView.setOnSingleClickListener {
            userId?.also { value -> DomoNavigator.showUserSummaryFromView(it, value) }
        }
    }

    fun setData(userId: Int?, avatarIcon: Uri?, userName: String?, createdAt: Date?, isVip: Boolean, isSticky: Boolean) {
        this.userId = userId

        Glide.with(context).loadUserAvatar(avatarIcon).into(binding.userAvatarImageView)

        binding.userNameTextView.text = userName?.addUserPrefix()

        // The time text and its visibility both follow createdAt, so a null date hides the row
        // instead of leaving empty text.
        binding.createTimeTextView.text = createdAt?.let { TimeFormatter.formatRelativeDate(context, it) }

        binding.createTimeTextView.visibility = if (createdAt != null) VISIBLE else GONE

        binding.vipIconImageView.visibility = if (isVip) VISIBLE else GONE

        binding.stickyImageView.visibility = if (isSticky) VISIBLE else GONE
    }
}
