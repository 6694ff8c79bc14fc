/*
 * Receives clicks from the tag menu for adding, selecting all and deleting.
 */
package contenttag

interface TagMenuListener {
    fun onClickMenuAddButton()
    fun onClickMenuSelectAll()
    fun onClickMenuDeleteButton()
}
