/*
 * Checks that UndoRedoStack with maxSize 3 keeps only the three newest of four pushes and hands
 * undone items to its listener newest first.
 */
package com.talribex.community.avatar

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class UndoRedoStackTest {
    @Test
    fun undoDropsOldestPastMaxSizeAndHandsItemsToListenerInReverse() {
        val undone = mutableListOf<String>()
        val stack = UndoRedoStack<String>().apply {
            maxSize = 3
            setListener(object : UndoRedoStack.UndoRedoListener<String> {
                override fun onUndo(item: String) { undone += item }
                override fun onRedo(item: String) {}
            })
        }
        listOf("a", "b", "c", "d").forEach(stack::push)
        // Four undos on three kept items: d, c and b come back, and the fourth undo adds nothing,
        // since a was dropped on the fourth push.
        repeat(4) { stack.undo() }
        assertEquals(listOf("d", "c", "b"), undone)
        assertFalse(stack.canUndo())
    }
}
