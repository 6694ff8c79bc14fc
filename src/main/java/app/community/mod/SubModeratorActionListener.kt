package app.community.mod

import app.common.compose.TipsClickListener

interface SubModeratorActionListener : TipsClickListener {
    //添加版主
    fun onClickAddSubModerator()

    fun onClickModeratorItem(position: Int)

    /**
     * Passes the chosen menu item together with its position.
     */
    fun onClickMenuItem(position: Int, item: SubModeratorMenuItem)
}
