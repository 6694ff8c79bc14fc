/*
 * Adds item clicks, identified by tag id, to the add and edit button events.
 */
package contenttag

interface TagItemListener: TagEditActionsListener {
    fun onClickItem(tagId: String)
}
