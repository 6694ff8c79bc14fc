/*
 * Toolbar with an add-image button and a switch-post-type button, each forwarding single clicks to
 * the ToolBarListener passed to setListener. Clicks made before setListener is called do nothing.
 */
package com.talribex.community.createPost

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talribex.community.databinding.TextPostEditorToolBarBinding
import rx.setOnSingleClickListener

class TextPostEditorToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private var listener: ToolBarListener? = null

    private val binding = TextPostEditorToolBarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The setter runs only on assignment, so the initial true leaves the inflated layout's
     * visibility unchanged. false uses GONE, which removes the button from the layout.
     */
    var isShowAddImageButton: Boolean = true
        set(value) {
            field = value
            binding.addImageButton.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        binding.addImageButton.setOnSingleClickListener {
            listener?.onClickAddImage()
        }
        binding.switchPostTypeButton.setOnSingleClickListener {
            listener?.onClickSwitchPostType()
        }
    }

    fun setListener(value: ToolBarListener) {
        listener = value
    }

    interface ToolBarListener {
        fun onClickAddImage()
        fun onClickSwitchPostType()
    }
}
