package app.community.mod

import app.common.compose.TipsClickListener

interface SubModeratorActionListener : TipsClickListener {
    //添加版主
    fun onClickAddSubModerator()

    fun onClickModeratorItem(uid: Int)

    /**
     * Passes the chosen menu item together with the moderator's uid.
     */
    fun onClickMenuItem(uid: Int, item: SubModeratorMenuItem)
}
