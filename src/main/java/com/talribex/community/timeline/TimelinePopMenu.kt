/*
 * Shows a popup of post actions anchored to a view and reports the chosen action, with the post it
 * was opened for, to a listener. showPopMenu rebuilds the items for the signed-in user, stores the
 * post in pendingPost, then shows the window; the click handler set up in init reads pendingPost,
 * maps the item's menuID to a MenuAction and dismisses.
 */
package com.talribex.community.timeline

import android.content.Context
import android.view.View
import app.menu.MoreMenuBuilder
import app.popmenu.MenuVerticalPosition
import app.popmenu.PopMenuWindow
import app.util2.ScreenUtils
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.usercenter.UserCenter
import java.lang.ref.WeakReference

class TimelinePopMenu(private val context: Context, delegate: Listener) {

    private val popupMenu = PopMenuWindow(context)
    /**
     * Held weakly, so once the listener is collected, clicks still dismiss the menu but notify no
     * one.
     */
    private val delegateRef = WeakReference(delegate)
    var pendingPost: PostTimelineBase? = null

    interface Listener {

        fun onClickTimelinePopMenuItem(action: MenuAction, post: PostTimelineBase)
    }

    enum class MenuAction {
        REPORT, DELETE, COPY
    }

    init {
        popupMenu.setOnItemClickListener {
            // With no stored post the click is ignored and the menu stays open.
            val post = pendingPost ?: return@setOnItemClickListener
            val delegate = delegateRef.get()
            // An unknown menuID sends no callback but still dismisses.
            when (it.menuID) {
                "menu_id_delete" -> {
                    delegate?.onClickTimelinePopMenuItem(MenuAction.DELETE, post)
                }
                "menu_id_report" -> {
                    delegate?.onClickTimelinePopMenuItem(MenuAction.REPORT, post)
                }
                "menu_id_copy" -> {
                    delegate?.onClickTimelinePopMenuItem(MenuAction.COPY, post)
                }
            }
            popupMenu.dismiss()
        }
    }

    fun showPopMenu(view: View, post: PostTimelineBase) {
        val userId = post.user.uid
        updateMenuItems(userId)
        // Acts as a toggle: a tap while open only dismisses and leaves pendingPost as it was.
        if (popupMenu.isShowing()) {
            popupMenu.dismiss()
        } else {
            pendingPost = post
            popupMenu.showAtGravity(
                view,
                ScreenUtils.dpToPx(0),
                MenuVerticalPosition.TOP
            )
        }
    }

    private fun updateMenuItems(userId: Int) {
        // With no signed-in user the previous menu data stays; otherwise the list holds POSTER for
        // the post's own author and OTHER for anyone else.
        val user = UserCenter.instance.currentUser ?: return
        val userTypes = mutableListOf<MoreMenuBuilder.UserType>()
        if (user.uid == userId) {
            userTypes.add(MoreMenuBuilder.UserType.POSTER)
        }
        if (userTypes.isEmpty()) {
            userTypes.add(MoreMenuBuilder.UserType.OTHER)
        }
        val menus = MoreMenuBuilder(context)
            .setUserTypes(userTypes)
            .setTarget(MoreMenuBuilder.MenuTarget.POST)
            .buildMenuGroups()
        popupMenu.setData(menus)
    }
}
