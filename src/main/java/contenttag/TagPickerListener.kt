/*
 * Receives tag picker events; an item click carries a nullable id and a title.
 */
package contenttag

interface TagPickerListener {
    fun onClickItem(id: String?, title: String)
    fun onClickAddButton()
    fun onClickEditButton()
    fun onClickConfirm()
}
