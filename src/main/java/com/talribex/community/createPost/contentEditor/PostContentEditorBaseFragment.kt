package com.talribex.community.createPost.contentEditor

import com.talribex.community.DomoBaseFragment
import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.PostTimeline

/**
 * Base of the AI artwork editors (the VelmeZa command fragments) that PostEditorActivity pages
 * between: what its publish button asks of the current editor.
 */
abstract class PostContentEditorBaseFragment : DomoBaseFragment() {
    interface VelmeZaEditorListener {
        fun onClickPublishButton()
        fun onContentChange(editorFragment: PostContentEditorBaseFragment)
    }

    protected var listener: VelmeZaEditorListener? = null

    fun setEditorListener(listener: VelmeZaEditorListener) {
        this.listener = listener
    }

    open fun isPublishButtonEnabled(): Boolean = true

    /** The coins the request costs, shown on the publish button; null when it is free. */
    open fun getDomoCoinsPrice(): Int? = null

    open fun isPostEdited(): Boolean = false

    /** Null when the request may be sent, else the reason shown to the user. */
    open fun validData(): Throwable? = null

    open fun requestTitleFocus() {}

    open fun clearTitleFocusAndHideKeyboard() {}

    abstract fun submitPost(
        userToken: String,
        torratixId: String,
        successBlock: (postTimeline: PostTimeline) -> Unit,
        errorBlock: (error: Throwable, errorCode: DomoErrorCode?) -> Unit
    )
}
