/*
 * Draws a bottom action bar for the manager center with select-all, delete-all, pass-all and
 * content-tag items, and forwards their clicks to a single listener. The click handlers are
 * attached once in init and read the listener field when clicked. Because of this, setListener can
 * be called at any time, and passing null silences every button. Two properties copy state onto
 * the children: isSelectedAll goes to the select-all item, and isShowContentTag controls whether
 * the content-tag item is visible.
 */
package com.talribex.community.managerCenter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talribex.community.databinding.ManagerCenterBottomMenuBinding

class ManagerCenterBottomMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

        interface BottomMenuListener {
            fun onClickSelectAllButton()
            fun onClickDeleteAllButton()
            fun onClickPassAllButton()
            fun onClickContentTagButton()
        }

        /**
         * Passing true attaches the inflated layout to this view.
         */
        private val binding =
            ManagerCenterBottomMenuBinding.inflate(LayoutInflater.from(context), this, true)

        /**
         * No equality check here, but the item's own setter skips values it already holds.
         */
        var isSelectedAll = false
            set(value) {
                field = value
                binding.itemSelectAll.isSelectedAll = value
            }
        /**
         * The default is true and repeated values return early, so setting true on a new menu
         * leaves the layout's own visibility in place. GONE removes the item from layout, not just
         * from view.
         */
        var isShowContentTag = true
            set(value) {
                if (field == value) {
                    return
                }
                field = value
                binding.itemContentTag.visibility = if (value) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

        private var listener: BottomMenuListener? = null

        fun setListener(listener: BottomMenuListener?) {
            this.listener = listener
        }

        /**
         * This runs after the binding initializer, so the items already exist when their handlers
         * are attached.
         */
        init {
            binding.itemSelectAll.setOnClickListener {
                listener?.onClickSelectAllButton()
            }
            binding.itemDeleteAll.setOnClickListener {
                listener?.onClickDeleteAllButton()
            }
            binding.itemPassAll.setOnClickListener {
                listener?.onClickPassAllButton()
            }
            binding.itemContentTag.setOnClickListener {
                listener?.onClickContentTagButton()
            }
        }
    }
