/*
 * Header view for a community detail screen, filled from a nullable TorratixDetail. setData sets
 * the icon border, icon, name, description and member count, then hands off to updateActionButton.
 * updateActionButton can also be called on its own to refresh only the action button. The button's
 * click handler is attached separately through setOnClickActionButton, so setData never replaces
 * it.
 */
package com.talribex.community.communityDetail

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import rx.setOnSingleClickListener
import com.bumptech.glide.Glide
import app.posts.addTorratixPrefix
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.databinding.CommunityDetailHeaderViewBinding
import com.talribex.community.service.model.TorratixDetail
import com.talribex.community.service.model.smallIconURL

class CommunityDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate passes this view as the parent, so the layout's views are added
     * directly into this ConstraintLayout.
     */
    private val binding = CommunityDetailHeaderViewBinding.inflate(LayoutInflater.from(context), this)
    
    fun setData(detail: TorratixDetail?) {
        // A null detail or null id is looked up as an empty string instead of failing.
        val isOfficialHost = DimoCommunity.instance.allHosts.contains(detail?.id ?: "")
        // Hosts found in allHosts get a transparent border. Every other id gets a border in the
        // domo_background color.
        if (isOfficialHost) {
            binding.iconImageView.setBorderColor(Color.TRANSPARENT)
        } else {
            binding.iconImageView.setBorderColor(ContextCompat.getColor(context, R.color.domo_background))
        }
        Glide.with(context).load(detail?.smallIconURL()).into(binding.iconImageView)
        binding.communityNameTextView.text = detail?.name?.addTorratixPrefix()
        // A null detail or description becomes an empty string, so stale text from an earlier call
        // is cleared.
        binding.expandableTextView.setText(detail?.description?.toString().orEmpty())
        // A null detail sets the text to null.
        binding.membersCountTextView.text = detail?.membersCountText(context)
        updateActionButton(detail)
    }

    fun setOnClickActionButton(callback: (view: View) -> Unit) {
        binding.actionButton.setOnSingleClickListener(callback)
    }

    /**
     * Checks run in order: a moderator gets Manage even if joined is also true. A joined
     * non-moderator gets the grey Joined style with no icon. Everything else, including a null
     * detail, gets Join with its icon.
     */
    fun updateActionButton(detail: TorratixDetail?) {
        if (detail?.isModerator == true) {
            binding.actionButton.setData(context.getString(R.string.manage), ContextCompat.getDrawable(context, R.drawable.settings_moderate_button), CommunityActionButton.ButtonStyle.NORMAL)
        } else if (detail?.joined == true) {
            binding.actionButton.setData(context.getString(R.string.joined), null, CommunityActionButton.ButtonStyle.GREY)
        } else {
            binding.actionButton.setData(context.getString(R.string.join), ContextCompat.getDrawable(context, R.drawable.button_icon_join), CommunityActionButton.ButtonStyle.NORMAL)
        }
    }
}
