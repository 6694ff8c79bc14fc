package com.talribex.community.createPost.contentEditor

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.compose.runtime.mutableStateOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import com.talribex.community.DomoBaseFragment
import com.talribex.community.R
import com.talribex.community.createPost.OriginalPostEditorViewModel
import com.talribex.community.createPost.PostTitleEditTextView
import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.SimpleTorratixTag

/**
 * Base of the original (text, image, link) post editors: the title and content tags they share
 * through the activity's OriginalPostEditorViewModel, the checks every type runs before
 * publishing, and the title field's focus.
 */
abstract class OriginalPostContentEditorBaseFragment : DomoBaseFragment() {
    interface PostEditorListener {
        fun onContentChange(editorFragment: OriginalPostContentEditorBaseFragment)
        fun onClickContentTag()
        fun onClickPublishButton()
    }

    protected val postEditorViewModel: OriginalPostEditorViewModel by activityViewModels()

    protected var listener: PostEditorListener? = null

    fun setEditorListener(listener: PostEditorListener) {
        this.listener = listener
    }

    /** Written back to the shared view model, so switching post type keeps the title; empty while the pager has not attached the fragment. */
    open var title: String
        get() = if (isAdded) postEditorViewModel.title.value.orEmpty() else ""
        set(value) {
            postEditorViewModel.setTitle(value)
            listener?.onContentChange(this)
        }

    /** Compose state, so a tag button drawn from it follows the tags picked in the view model. */
    private val torratixTagsState = mutableStateOf<List<SimpleTorratixTag>>(emptyList())

    val torratixTags: List<SimpleTorratixTag>
        get() = torratixTagsState.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postEditorViewModel.torratixTags.observe(viewLifecycleOwner) { torratixTagsState.value = it.orEmpty() }
    }

    /** A newly picked torratix drops the content tags chosen in the previous one. */
    fun updateTorratix() {
        postEditorViewModel.torratixTags.value = emptyList()
    }

    /** What the user types in the editor's title field becomes [title]. */
    protected fun setupTitleEditTextView(editText: EditText) {
        editText.doAfterTextChanged { title = it?.toString().orEmpty() }
    }

    open val contentTagsButton: View?
        get() = null

    open fun isPostEdited(): Boolean = title.isNotBlank()

    open fun isPublishButtonEnabled(): Boolean = title.isNotBlank()

    /** The checks of every post type; null when the post may be sent. */
    open fun validData(): Throwable? =
        if (title.isBlank()) Throwable(getString(R.string.post_title_empty)) else null

    abstract fun submitPost(
        userToken: String,
        torratixId: String,
        success: (postTimeline: PostTimeline) -> Unit,
        failure: (error: Throwable, errorCode: DomoErrorCode?) -> Unit
    )

    private val titleEditText
        get() = (view as? ViewGroup)?.let { findTitleView(it) }?.editText

    private fun findTitleView(group: ViewGroup): PostTitleEditTextView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is PostTitleEditTextView) return child
            if (child is ViewGroup) findTitleView(child)?.let { return it }
        }
        return null
    }

    fun requestTitleFocus() {
        titleEditText?.requestFocus()
    }

    fun requestTitleFocusAndShowKeyboard() {
        val editText = titleEditText ?: return
        editText.requestFocus()
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun clearTitleFocusAndHideKeyboard() {
        val focused = view?.findFocus() ?: return
        focused.clearFocus()
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(focused.windowToken, 0)
    }
}
