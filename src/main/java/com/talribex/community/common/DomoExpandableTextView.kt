/*
 * A text block that folds and unfolds when tapped: it inflates a layout holding one TextView and
 * takes its initial line limit and text from the XML attributes. Each tap switches between a
 * three-line limit and an unlimited one. The height change is animated by tweening the TextView's
 * maxHeight, and the line limit is applied again when the tween ends. The expanded flag is the
 * only toggle state and flips after each animation starts.
 */
package com.talribex.community.common

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.talribex.community.R
import com.talribex.community.databinding.DomoExpandableTextViewBinding

class DomoExpandableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Attaches the inflated layout directly to this FrameLayout, so the TextView is the only
     * visible child.
     */
    private val binding = DomoExpandableTextViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private var text: String = ""

    /**
     * Starts false, so the first tap expands. It stays correct only because onExpandClick is the
     * only writer.
     */
    private var expanded = false

    init {
        // The attribute set reads android:maxLines and android:text. Both are optional, and
        // anything absent keeps the layout's own value.
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.DomoExpandableTextView, 0, 0
        )

        try {
            // The default COLLAPSED_MAX_LINES is only a fallback for getInteger, because hasValue
            // has already confirmed the attribute exists.
            if (a.hasValue(R.styleable.DomoExpandableTextView_android_maxLines)) {
                binding.expandableTextView.maxLines = a.getInteger(
                    R.styleable.DomoExpandableTextView_android_maxLines, COLLAPSED_MAX_LINES
                )
            }

            if (a.hasValue(R.styleable.DomoExpandableTextView_android_text)) {
                binding.expandableTextView.text = a.getString(R.styleable.DomoExpandableTextView_android_text)
            }
        } finally {
            a.recycle()
        }

        // Only taps on the inner TextView toggle the state, not taps on the padding of this
        // FrameLayout.
        binding.expandableTextView.setOnClickListener {
            onExpandClick(it)
        }
    }

    /**
     * The flag is read before it is flipped. A collapsed view (false) animates to unlimited lines,
     * and an expanded one (true) animates back to 3.
     */
    private fun onExpandClick(view: View) {
        if (expanded) {
            binding.expandableTextView.animateMaxLines(COLLAPSED_MAX_LINES)
        } else {
            binding.expandableTextView.animateMaxLines(maxLines = null)
        }

        view.requestLayout()

        expanded = !expanded
    }

    /**
     * A null maxLines means "no limit" and maps to Int.MAX_VALUE. The animation lasts 300 ms
     * unless a duration is given.
     */
    private fun TextView.animateMaxLines(maxLines: Int?, duration: Int = 300) {
        // The height before the change is captured first, because the measure call below
        // overwrites measuredHeight.
        val startHeight = measuredHeight

        if (maxLines != null) {
            setMaxLines(maxLines)
        } else {
            setMaxLines(Int.MAX_VALUE)
        }

        // Measure the height the text needs with the new line limit, then animate towards it
        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )

        // Tweens the TextView's maxHeight between the two heights. For example, if 3 lines measure
        // 180 px and the full text measures 420 px, expanding runs maxHeight from 180 to 420.
        val animation = ObjectAnimator.ofInt(
            this, "maxHeight", startHeight, measuredHeight
        ).setDuration(duration.toLong())

        animation.start()
        animation.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                // Applies the line limit again at the end, using the same null-to-Int.MAX_VALUE
                // mapping as before the measure.
                override fun onAnimationEnd(animator: Animator) {
                    if (maxLines != null) {
                        setMaxLines(maxLines)
                    } else {
                        setMaxLines(Int.MAX_VALUE)
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            },
        )
    }

    /**
     * Writes the value to the TextView, which is what getText reads back.
     */
    fun setText(value: String) {
        this.text = value
        binding.expandableTextView.text = value
    }

    fun getText(): String {
        return binding.expandableTextView.text.toString()
    }

    companion object {
        private const val COLLAPSED_MAX_LINES = 3
    }
}
