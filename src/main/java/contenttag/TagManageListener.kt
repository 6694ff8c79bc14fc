/*
 * Combines menu and list events with the close and complete button clicks.
 */
package contenttag

interface TagManageListener: TagMenuListener, TagListListener {
    fun onClickCloseButton()
    fun onClickCompleteButton()
}
