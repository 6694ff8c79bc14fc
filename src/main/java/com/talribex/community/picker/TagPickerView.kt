/*
 * Shows the tags supplied by a subclass as clickable TagItemView chips in a flow layout and keeps
 * a selection list that maxSelectedCount can cap. A click toggles a tag. Every assignment to
 * selectedTags, whether it comes from a click, the cap or outside code, re-marks each chip and
 * then calls the registered callback.
 */
package com.talribex.community.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.talribex.community.databinding.TopicPickerViewBinding

abstract class TagPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = TopicPickerViewBinding.inflate(LayoutInflater.from(context), this)
    private var tagItems = listOf<TagItemView>()
    /**
     * Lowering the cap trims the selection to its first newValue entries and fires the callback
     * even when nothing was removed, while null only lifts the cap.
     */
    var maxSelectedCount: Int? = null
        set(newValue) {
            field = newValue
            if (newValue != null) {
                selectedTags = selectedTags.take(newValue)
            }
        }

    init {
        // getTags is called here, during base-class construction, and the chips are built this one
        // time only.
        tagItems = getTags().map { tag ->
            TagItemView(context).also {
                it.tag = tag
                it.setOnClickListener {
                    onClickTag(tag)
                }
                binding.flowLayoutView.addView(
                    it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    private var onSelectedItemChange: (() -> Unit)? = null
    var selectedTags: List<Tag> = listOf()
        set(value) {
            field = value
            for (item in tagItems) {
                // Chips are matched by id, so a selected id that has no chip stays in the list but
                // checks nothing.
                item.isChecked = value.any { it.id == item.tag?.id }
            }
            onSelectedItemChange?.invoke()
        }

    fun setOnSelectedItemChange(onSelectedItemChange: () -> Unit) {
        this.onSelectedItemChange = onSelectedItemChange
    }

    abstract fun getTags(): List<Tag>

    // Toggles the tag: drops it when already selected, otherwise appends it.
    private fun onClickTag(value: Tag) {
        val sTags = selectedTags.toMutableList()
        if (!sTags.removeAll { it.id == value.id }) sTags.add(value)
        // A click past the cap is undone by take: with a cap of 2 and [A, B] selected, clicking C
        // gives [A, B, C], which is trimmed back to [A, B].
        maxSelectedCount
            ?.let {
                selectedTags = sTags.take(it)
            } ?: run {
            selectedTags = sTags
        }
    }

    data class Tag(
        val id: Int,
        val emoji: String,
        val text: String,
    )
}
