/*
 * Declares the tag-tap, sort-tag and tags-button callbacks on top of ManagerActionListener.
 */
package app.cydetro

import com.talribex.community.managerCenter.TimelineBottomManagerMenu.ManagerActionListener

interface TagsMenuListener : ManagerActionListener {
    fun onClickTagItem(tagId:String,tagName:String)
    fun onClickSortTagItem(sortTagName:String?)
    fun onClickTagsMenuButton()
}
