/*
 * Receives a dialog's outcome: a selected title, possibly null, or dismissal.
 */
package contenttag

interface TagDialogCallback {
    fun onSelect(title: String?)
    fun onDismiss()
}
