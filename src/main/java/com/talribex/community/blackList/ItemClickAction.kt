/*
 * Turns a row tap into a call to the listener's onClickBlackListItem, passing the item captured at
 * construction, by implementing (View) -> Unit.
 */
package com.talribex.community.blackList

import android.view.View
import com.talribex.community.service.model.BlackListItem

class ItemClickAction(
    private val listener: DomoBlackListAdapter.ItemActionListener,
    private val blackListItem: BlackListItem
) : ((View) -> Unit) {

    override fun invoke(view: View) {
        listener.onClickBlackListItem(blackListItem)
    }

}
