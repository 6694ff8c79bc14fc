/*
 * Backs a RecyclerView of contact users held in users, which setData replaces, appendData extends
 * and removeUser shrinks, each followed by the matching RecyclerView notification.
 * onBindViewHolder passes the user, the add-friend flag and the listener to
 * ContactsUserViewHolder, then attaches a long-press context menu. setListener stores values that
 * each later bind reads, so it should run before rows are bound; rows already on screen keep the
 * old values until they are rebound.
 */
package com.talribex.community.contacts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.permission.DialogFactory
import app.posts.showUnfollowDialog
import com.talribex.community.databinding.ContactsUserViewHolderBinding
import com.talribex.community.service.model.UserOutBase
import social.RelationAction

class ContactsUserListAdapter :
    RecyclerView.Adapter<ContactsUserViewHolder>() {


    /**
     * Each change assigns a new list rather than editing this one, so a list passed to setData is
     * never modified by the adapter.
     */
    var users: List<UserOutBase> = emptyList()

    fun appendData(users: List<UserOutBase>) {
        val newList = this.users.toMutableList()
        newList.addAll(users)
        // lastPos is read before the swap, so it is the old size. With 10 rows and 5 appended,
        // positions 10 to 14 are reported as inserted, and an empty batch reports a zero-length
        // range.
        val lastPos = this.users.size
        this.users = newList
        // Here users is the parameter, not the field, so the count is the size of the batch.
        notifyItemRangeInserted(lastPos, users.size)
    }

    fun removeUser(uid: Int) {
        // Only the first row with this uid is removed, and an unknown uid leaves both the list and
        // the view unchanged.
        val idx = users.indexOfFirst { it.uid == uid }
        if (idx < 0) {
            return
        }
        users = users.toMutableList().apply { removeAt(idx) }
        notifyItemRemoved(idx)
    }

    fun setData(dataList: List<UserOutBase>) {
        users = dataList
        notifyDataSetChanged()
    }

    interface UserActionListener {
        fun onRemoveFriend(uid: Int)
        fun onRemoveFollower(uid: Int)
        fun onFollowUser(uid: Int, follow: Boolean)
    }

    private var listener: UserActionListener? = null
    private var isShowAddFriendButton: Boolean = false
    private var contactsLongClickMenuTypes: List<RelationAction> = emptyList()

    fun setListener(
        listener: UserActionListener,
        isShowAddFriendButton: Boolean,
        contactsLongClickMenuTypes: List<RelationAction>,
    ) {
        this.listener = listener
        this.isShowAddFriendButton = isShowAddFriendButton
        this.contactsLongClickMenuTypes = contactsLongClickMenuTypes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactsUserViewHolder {
        val binding = ContactsUserViewHolderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ContactsUserViewHolder(binding = binding)
    }

    override fun getItemCount(): Int {
        return users.size
    }


    override fun onBindViewHolder(holder: ContactsUserViewHolder, position: Int) {
        // A position past the end of the list returns without binding the row.
        val user = users.getOrNull(position) ?: return
        val context = holder.itemView.context
        holder.bind(user = user, showAddFriendButton = isShowAddFriendButton, listener = listener)

        // The menu is built again on every long-press from this row's user. An item is added only
        // for actions in contactsLongClickMenuTypes, so an empty list adds none.
        holder.itemView.setOnCreateContextMenuListener { menu, _, _ ->
            if (RelationAction.DELETE_FRIEND in contactsLongClickMenuTypes) {
                menu.add(RelationAction.DELETE_FRIEND.label(context)).apply {
                    setOnMenuItemClickListener {
                        listener?.onRemoveFriend(user.uid)
                        true
                    }
                }
            }
            if (RelationAction.UNFOLLOW in contactsLongClickMenuTypes) {
                menu.add(RelationAction.UNFOLLOW.label(context)).apply {
                    setOnMenuItemClickListener {
                        // Unfollow calls the listener only from the dialog's confirm callback,
                        // while delete-friend calls it at once; returning true marks the menu
                        // click as handled.
                        DialogFactory.showUnfollowDialog(context) {
                            listener?.onFollowUser(user.uid, false)
                        }
                        true
                    }
                }
            }
        }

    }
}
