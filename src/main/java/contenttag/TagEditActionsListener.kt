/*
 * Receives add and edit button clicks; TagItemListener extends these events.
 */
package contenttag

interface TagEditActionsListener {
    fun onClickAddButton()
    fun onClickEditButton()
}
