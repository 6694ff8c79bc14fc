/*
 * Lists friends through FriendsFetcher, with row buttons hidden and long-press actions to delete
 * the friend or unfollow, and adds an empty-state view over the list.
 */
package com.talribex.community.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.talribex.community.R
import com.talribex.community.databinding.DomoCommonEmptyViewBinding
import social.FriendsFetcher
import social.RelationAction

class FriendsContactsFragment : BaseContactsListFragment<FriendsFetcher>() {

    override val presenter = FriendsFetcher()

    override val isShowAddFriendButton: Boolean
        get() = false

    override val contactsLongClickMenuTypes: List<RelationAction>
        get() = listOf(RelationAction.DELETE_FRIEND, RelationAction.UNFOLLOW)

    override lateinit var emptyView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        // The view is inflated unattached so that addView can fill the root with it.
        val binding = DomoCommonEmptyViewBinding.inflate(inflater, rootView, false)
        emptyView = binding.root
        // Without a context, the image and title are left as the layout sets them.
        context?.let { ctx ->
            binding.imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.empty_friends_contacts
                )
            )
            binding.titleTextView.text = getString(R.string.empty_friends_contacts)
        }
        // Added last, the empty view draws above the list.
        rootView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return v
    }

}
