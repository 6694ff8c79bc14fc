/*
 * Marks an item whose selected state can be read and changed.
 */
package app.permission

interface Selectable {
    var isSelected: Boolean
}
