/*
 * Provides a header bar with a back button, a title, a selection checkbox and a complete button.
 * The layout is inflated into this ConstraintLayout and each button's clicks are forwarded to a
 * single ActionListener. The title and checked state are set through properties that update the
 * views only when the value actually changes.
 */
package com.talribex.photopicker.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talribex.photopicker.R
import com.talribex.photopicker.databinding.SelectPreviewProviderViewBinding

internal class SelectPreviewProviderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SelectPreviewProviderViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Stays null until setListener is called, and until then every button click is ignored.
     */
    private var listener: ActionListener? = null

    interface ActionListener {
        fun onClickBack()
        fun onCompleteClick()
        fun onCheckboxClick()
    }

    var titleText: String = ""
        set(value) {
            // Skipping equal values avoids redundant text updates on the view.
            if (field == value) return
            field = value
            binding.titleTextView.text = value
        }

    var checked: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            // Swaps between the selected and unselected icons. The initial false value never runs
            // this setter, so the icon shown at first comes from the layout.
            if (value) {
                binding.selectedView.setImageResource(R.drawable.dimo_photo_picker_bucket_selected)
            } else {
                binding.selectedView.setImageResource(R.drawable.dimo_photo_picker_item_check_box_normal)
            }
        }

    /**
     * Exposes the complete button's text view so callers can set its label or styling directly.
     */
    val completeButtonTextView: TextView
        get() = binding.completeButtonTextView

    init {
        // Each click handler reads listener when the click happens, so a listener set later still
        // receives clicks.
        binding.backButton.setOnClickListener {
            listener?.onClickBack()
        }

        binding.completeButton.setOnClickListener {
            listener?.onCompleteClick()
        }

        binding.checkbox.setOnClickListener {
            listener?.onCheckboxClick()
        }
    }

    fun setListener(listener: ActionListener) {
        this.listener = listener
    }
}
