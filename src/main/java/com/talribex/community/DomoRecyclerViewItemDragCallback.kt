/*
 * Drives long-press drag reordering for a RecyclerView and turns off swiping. On each move, the
 * listener is asked whether both the source and the target position may move, and the pair then
 * goes to itemMove so the adapter can reorder its data. While a drag is active the held item is
 * drawn slightly enlarged. When the gesture ends, clearView restores its size and resets the
 * recorded positions.
 */
package com.talribex.community

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class DomoRecyclerViewItemDragCallback(private val listener: ItemDragListener) : ItemTouchHelper.Callback(){

    interface ItemDragListener {
        fun itemMove(fromPosition: Int, toPosition: Int)
        fun isItemViewTypeCanMove(position: Int): Boolean
    }

    /**
     * dragFrom keeps the first source position of the current gesture and dragTo the latest
     * target, and -1 means no drag is in progress.
     */
    private var dragFrom: Int = -1
    private var dragTo: Int = -1

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        viewHolder.itemView.scaleX = 1f
        viewHolder.itemView.scaleY = 1f

        dragFrom = -1
        dragTo = -1
    }
    //通过这个方法判断拖动方向（向左滑向右滑，有向上，有向下）
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val position = viewHolder.layoutPosition
        // Zero flags mean the row can be neither dragged nor swiped.
        if (!listener.isItemViewTypeCanMove(position)) {
            return 0
        }
        //上下左右都可以拖动
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        //不允许侧滑
        val swipeFlags = 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = viewHolder.absoluteAdapterPosition
        // Refusing a target that cannot move stops a movable row from trading places with a fixed
        // one.
        if (!listener.isItemViewTypeCanMove(fromPosition) ||
            !listener.isItemViewTypeCanMove(target.absoluteAdapterPosition)) {
            return false
        }

        val toPosition = target.absoluteAdapterPosition
        if (dragFrom == -1) {
            dragFrom = fromPosition
        }
        dragTo = toPosition

        // Returning true tells ItemTouchHelper the move took place, so the next onMove starts from
        // the row's new position.
        listener.itemMove(fromPosition, toPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
        // Once the finger lifts, the item settles back without being rescaled here, and clearView
        // then resets its scale to 1.
        if (!isCurrentlyActive) {
            return
        }
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_IDLE -> {
                //操作的view大小恢复原来的大小.
                viewHolder.itemView.scaleX = 1f
                viewHolder.itemView.scaleY = 1f
            }
            ItemTouchHelper.ACTION_STATE_DRAG -> {
                //我们要操作的其实是这个 itemview
                viewHolder.itemView.scaleX = 1.05f
                viewHolder.itemView.scaleY = 1.05f
            }
        }
    }
}
