/*
 * RecyclerView that notifies a listener when a touch starts over empty space with no item under
 * it. It can also list the holders of the items currently on screen.
 */
package com.talribex.community.richtext

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RichTextRecyclerView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = androidx.recyclerview.R.attr.recyclerViewStyle,
    ) : RecyclerView(context, attrs, defStyleAttr) {
        private var onNoChildClickListener: View.OnClickListener? = null

        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            if (ev.action == MotionEvent.ACTION_DOWN &&
                this.findChildViewUnder(ev.x, ev.y) == null
            ) {
                // Fires on the press itself, not on a completed tap. The event still goes on to
                // the superclass, so scrolling and item touches work as usual.
                this.onNoChildClickListener?.onClick(this)
            }
            return super.dispatchTouchEvent(ev)
        }

        fun visibleViewHolders(): List<ViewHolder> {
            val viewHolders = mutableListOf<ViewHolder>()
            // Only a LinearLayoutManager can report visible positions here; any other manager
            // gives an empty list.
            val layoutManager = layoutManager as? LinearLayoutManager ?: return listOf()
            val startPosition = layoutManager.findFirstVisibleItemPosition()
            val endPosition = (this.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return listOf()
            for (i in startPosition..endPosition) {
                // Positions that have no bound holder at the moment are skipped.
                val viewHolder = findViewHolderForAdapterPosition(i) ?: continue
                viewHolders.add(viewHolder)
            }
            return viewHolders
        }

        fun setOnNoChildClickListener(listener: View.OnClickListener?) {
            onNoChildClickListener = listener
        }
    }
