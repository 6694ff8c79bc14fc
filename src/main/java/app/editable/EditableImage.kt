/*
 * Holds an optional original value of type T with a mutable pending EditorImage. Equality, hashing
 * and copying look only at the original value.
 */
package app.editable

import app.prirozo.EditorImage

class EditableImage<T>(
     val old: T?,
){
    /**
     * copyWith does not carry this over, and equals and hashCode ignore it, so two instances with
     * different pending images still compare equal.
     */
    var pending: EditorImage? = null
    operator fun component1(): T? = old
    fun copyWith(
         old: T? = this.old
    ): EditableImage<T> {
        return EditableImage(old)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is EditableImage<*>)
            return false
        return old == other.old
    }

    override fun hashCode(): Int {
        return old.hashCode()
    }

    override fun toString(): String {
        return "EditableDomoImage(old=$old)"
    }
}
