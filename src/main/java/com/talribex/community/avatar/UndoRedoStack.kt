/*
 * Keeps two capped last-in-first-out lists. Undo and redo each pop the newest item from their own
 * list and pass it to the listener, and do nothing when that list is empty. Items never move
 * between the lists on their own, so callers push onto either side themselves.
 */
package com.talribex.community.avatar

class UndoRedoStack<T : Any> {
    private val undoStack: MutableList<T> = mutableListOf()
    private val redoStack: MutableList<T> = mutableListOf()

    private var listener: UndoRedoListener<T>? = null

    var maxSize = Int.MAX_VALUE

    fun redo() {
        val latestItem = redoStack.removeLastOrNull() ?: return
        listener?.onRedo(latestItem)
    }

    fun pushRedo(item: T) {
        // When the list is full, index 0 (the oldest entry) is dropped first: with maxSize 2
        // holding [a, b], pushing c leaves [b, c].
        if (redoStack.size >= maxSize) {
            redoStack.removeAt(0)
        }
        redoStack.add(item)
    }

    fun push(item: T) {
        if (undoStack.size >= maxSize) {
            undoStack.removeAt(0)
        }
        undoStack.add(item)
    }

    fun setListener(listener: UndoRedoListener<T>) {
        this.listener = listener
    }

    fun undo() {
        val latestItem = undoStack.removeLastOrNull() ?: return
        listener?.onUndo(latestItem)
    }

    fun clearRedo() {
        redoStack.clear()
    }

    fun canRedo(): Boolean {
        return redoStack.isNotEmpty()
    }

    fun canUndo(): Boolean {
        return undoStack.isNotEmpty()
    }

    fun getRedoCount() = redoStack.size
    fun getUndoCount() = undoStack.size
    interface UndoRedoListener<T> {
        fun onUndo(item: T)
        fun onRedo(item: T)
    }
}
