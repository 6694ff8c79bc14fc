/*
 * Backs a RecyclerView of user search results with an immutable list. The list is either replaced
 * outright or grown page by page. Each bound row passes follow actions to the supplied listener
 * through its holder. A tap on the row opens that user's summary.
 */
package com.talribex.community.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.DomoNavigator
import com.talribex.community.databinding.UserSearchViewHolderBinding
import com.talribex.community.service.model.SearchUserOut
import rx.setOnSingleClickListener

class DomoUserSearchAdapter(private val listener: OnFollowUserListener): RecyclerView.Adapter<UserSearchViewHolder>() {
    var users = listOf<SearchUserOut>()

    /**
     * Appends a page and notifies only the new range, which starts at the old size. With 20 rows
     * shown and 10 arriving, positions 20 to 29 are inserted.
     */
    fun appendData(users: List<SearchUserOut>) {
        val oldSize = this.users.size
        this.users = this.users + users
        notifyItemRangeInserted(oldSize, users.size)
    }

    /**
     * Replaces the whole list and redraws every row, because positions may change in any way.
     */
    fun setData(dataList: List<SearchUserOut>) {
        this.users = dataList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: UserSearchViewHolder, position: Int) {
        // getOrNull leaves the row unbound if the position is outside the list.
        val user = this.users.getOrNull(position)
        if (user != null) {
            holder.bind(user, listener)
            holder.itemView.setOnSingleClickListener {
                DomoNavigator.showUserSummaryFromView(it, user.uid)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserSearchViewHolder {
        return UserSearchViewHolder(UserSearchViewHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ))
    }

    override fun getItemCount(): Int {
        return users.size
    }

    /**
     * Handed to each holder so follow toggles report the user's uid and the requested follow
     * state.
     */
    interface OnFollowUserListener {
        fun onFollowUser(uid: Int, follow: Boolean)
    }
}
