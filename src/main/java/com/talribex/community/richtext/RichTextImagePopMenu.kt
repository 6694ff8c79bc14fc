/*
 * Shows a popup holding a RichTextImagePopMenuContentView for one image paragraph. Taps in that
 * view go to the registered MenuActionListener together with itemIndex, and then the popup closes.
 * Closing it for any reason reports onDismissed. Callers set itemIndex and the callback before
 * calling show(), because the content view's listener reads both when it fires.
 */
package com.talribex.community.richtext

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import list.ListAction

/**
 * Small popup for a rich-text image paragraph. It is measured on construction and whenever
 * showRefreshButton changes, and placed so
 * that its bottom centre sits on the point given to show().
 */
class RichTextImagePopMenu(context: Context) {

    interface MenuActionListener {
        /**
         * 选择到某个item的时候回调
         *
         * @param menuItemType action类型
         * @param itemIndex 所在段落的index
         */
        fun onItemSelected(menuItemType: ListAction, itemIndex: Int)

        /**
         * Called from the PopupWindow's dismiss listener with itemIndex as it is at that moment,
         * so it can be null if no index was set.
         */
        fun onDismissed(itemIndex: Int?)
    }

    private var listener: MenuActionListener? = null

    /** 所在段落index */
    var itemIndex: Int? = null

    /**
     * Toggling the refresh button changes the content size, so the stored width and height are
     * measured again and the next show() uses them.
     */
    var showRefreshButton: Boolean = false
        set(value) {
            field = value
            contentView.showRefreshButton = value
            measureContent()
        }

    private var contentView: RichTextImagePopMenuContentView =
        RichTextImagePopMenuContentView(context)

    private var contentWidth = 0
    private var contentHeight = 0

    private val popupWindow: PopupWindow

    init {
        measureContent()

        contentView.listener = object : RichTextImagePopMenuContentView.MenuActionListener {
            override fun onMenuAction(menuItemType: ListAction) {
                // When itemIndex is null, no selection is reported, but the popup is still
                // dismissed.
                itemIndex?.also { index ->
                    listener?.onItemSelected(menuItemType, index)
                }
                // Dismissing here also fires onDismissed, so a tap produces onItemSelected and
                // then onDismissed.
                dismiss()
            }
        }
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
            .apply {
                isFocusable = true
                setBackgroundDrawable(BitmapDrawable())
                setOnDismissListener {
                    listener?.onDismissed(itemIndex)
                }
            }
    }

    fun setCallback(listener: MenuActionListener?) {
        this.listener = listener
    }

    /**
     * x and y are window coordinates of the anchor point. For example, with content measuring
     * 200×80 and the point at (500, 900), the popup's top-left corner goes to (400, 820).
     */
    fun show(parent: View, x: Int, y: Int) {
        // 设置要显示的位置
        popupWindow.showAtLocation(
            parent,
            Gravity.NO_GRAVITY,
            x - contentWidth / 2,
            y - contentHeight,
        )
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    val isPopupShowing: Boolean get() = popupWindow.isShowing

    private fun measureContent() {
        // AT_MOST with a huge bound lets the content view take its own wrap-content size in both
        // directions.
        val spec = View.MeasureSpec.makeMeasureSpec((1 shl 29) - 1, View.MeasureSpec.AT_MOST)
        contentView.measure(spec, spec)
        contentWidth = contentView.measuredWidth
        contentHeight = contentView.measuredHeight
    }
}
