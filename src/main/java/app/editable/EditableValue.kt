/*
 * Tracks an original value and an optional draft edit. getCurrent returns the draft when one is
 * set and otherwise the original, while equality and hashing use only the original.
 */
package app.editable

class EditableValue<T>(
     val old: T?,
){

    fun getCurrent():T?{
        return draft ?: old
    }
    var draft :T? = null

    operator fun component1(): T? = old
    fun copyWith(
         old: T? = this.old
    ): EditableValue<T> {
        return EditableValue(old)
    }
    fun updateDraft(value:T?){
        // Keeps draft null when nothing really changed. For example, with old 5, updating to 7
        // sets draft to 7, and updating back to 5 clears it, so getCurrent returns 5.
        draft =  if(value != old) value else null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is EditableValue<*>)
            return false
        return old == other.old
    }

    override fun hashCode(): Int {
        return old.hashCode()
    }

    override fun toString(): String {
        return "EditableValue(old=$old)"
    }
}
