/*
 * Lists the user's followers through FollowersFetcher in the shared contacts list, with row
 * buttons on and no long-press actions, and lays its own empty-state view over the list.
 */
package com.talribex.community.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.talribex.community.R
import com.talribex.community.databinding.DomoCommonEmptyViewBinding
import social.FollowersFetcher
import social.RelationAction

class FollowersContactsFragment : BaseContactsListFragment<FollowersFetcher>() {

    override val presenter = FollowersFetcher()

    /**
     * With true, every row shows remove-follower, but add-friend appears only for followers who
     * are not followed back.
     */
    override val isShowAddFriendButton: Boolean
        get() = true

    override val contactsLongClickMenuTypes: List<RelationAction>
        get() = emptyList()

    override lateinit var emptyView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // super.onCreateView runs first, and rootView is used only after it.
        val v = super.onCreateView(inflater, container, savedInstanceState)

        // The view is inflated without attaching, so addView below can give it full-size layout
        // params.
        val binding = DomoCommonEmptyViewBinding.inflate(inflater, rootView, false)
        emptyView = binding.root
        // With no context attached, the image and title keep the layout's defaults.
        context?.let { ctx ->
            binding.imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.empty_followers_contacts
                )
            )
            binding.titleTextView.text = ctx.getString(R.string.empty_followers_contacts)
        }
        // Added last, the empty view draws above earlier children.
        rootView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return v
    }


}
