/*
 * Lists the users being followed through FollowingFetcher, with row buttons hidden and unfollow as
 * the only long-press action. That action asks for confirmation before it calls the listener. The
 * fragment adds an empty-state view over the list once the base view exists.
 */
package com.talribex.community.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.talribex.community.R
import com.talribex.community.databinding.DomoCommonEmptyViewBinding
import social.FollowingFetcher
import social.RelationAction

class FollowingContactsListFragment : BaseContactsListFragment<FollowingFetcher>() {

    override val presenter = FollowingFetcher()

    override val isShowAddFriendButton: Boolean
        get() = false

    override val contactsLongClickMenuTypes: List<RelationAction>
        get() = listOf(RelationAction.UNFOLLOW)

    override lateinit var emptyView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // The view is inflated unattached so that the addView call sets its size.
        val binding = DomoCommonEmptyViewBinding.inflate(inflater, rootView, false)
        emptyView = binding.root
        // If there is no context, the empty view keeps its layout defaults.
        context?.let { ctx ->
            binding.imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.empty_following_contacts
                )
            )
            binding.titleTextView.text = getString(R.string.empty_following_contacts)
        }

        // Added last, the empty view draws above the list.
        rootView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return v
    }

}
