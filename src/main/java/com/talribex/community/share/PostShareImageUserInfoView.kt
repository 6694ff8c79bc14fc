/*
 * Fills the author and creation-date line of a post share image: setData sets the user name with
 * the prefix added by addUserPrefix and formats createdAt into the share_image_post_create_time
 * string.
 */
package com.talribex.community.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.posts.addUserPrefix
import com.talribex.community.R
import com.talribex.community.databinding.PostShareImageUserInfoViewBinding
import com.talribex.community.service.model.PostShareImage
import java.text.SimpleDateFormat
import java.util.Locale

class PostShareImageUserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        PostShareImageUserInfoViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Date-only pattern in the device locale, giving a four-digit year, month and day joined by
     * hyphens. SimpleDateFormat is not thread-safe, so this per-view instance is meant for use on
     * the UI thread only.
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    fun setData(post: PostShareImage) {
        binding.userNameTextView.text = post.username.addUserPrefix()
        binding.createTimeTextView.text =
            context.getString(
                R.string.share_image_post_create_time,
                dateFormatter.format(post.createdAt)
            )
    }

}
