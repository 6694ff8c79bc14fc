/*
 * Compound view with upvote and downvote buttons around a score text, inflated into itself through
 * VoteControlBinding. Callers pass the score and current direction to setData, and
 * updateVoteResult redraws the button states, text and text colour from them. A click does not
 * change that state. It reports the toggled direction to the VoteListener and sends an analytics
 * event, so the host must call setData again to show the new vote. XML attributes set text size,
 * minimum width, horizontal text margin and the post or comment icon set.
 */
package com.talribex.community.common

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.posts.ContentKind
import analytics3.AnalyticsEvent
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.databinding.VoteControlBinding
import com.talribex.community.service.model.VoteDirection

class VoteControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the requested direction: NONE when the already active button is tapped, otherwise
     * that button's direction.
     */
    interface VoteListener {

        fun onClickVote(direction: VoteDirection)

    }

    companion object {
        /**
         * Passed to setImageState to select the checked drawable state; an empty array selects the
         * unchecked one.
         */
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    /**
     * Property initializers run before init, so the binding's views exist when attributes are
     * applied.
     */
    private val binding = VoteControlBinding.inflate(LayoutInflater.from(context), this)

    private var voteListener: VoteListener? = null

    /**
     * Null means no score is known; updateVoteResult then shows 1, -1 or the placeholder text
     * depending on direction.
     */
    private var vote: Int? = null

    private var direction: VoteDirection = VoteDirection.NONE

    private var voteControlType: Int = ContentKind.POST.raw

    fun setVoteControlListener(listener: VoteListener) {
        voteListener = listener
    }

    /**
     * Nothing is shown until this is called; direction starts as NONE.
     */
    fun setData(vote: Int?, direction: VoteDirection) {
        this.direction = direction
        this.vote = vote
        updateVoteResult()
    }

    @ColorInt
    var textNormalColor = ContextCompat.getColor(context,
        R.color.domo_primary_text_color
    )
        set(value) {
            // Equal values return early. The new colour is applied at once only in NONE, because
            // the up and down directions use fixed colours.
            if (field == value) {
                return
            }
            field = value
            if (direction == VoteDirection.NONE) {
                binding.voteTextView.setTextColor(value)
            }
        }

    /**
     * Null means inactive buttons get no tint at all.
     */
    @ColorInt
    var buttonNormalColor: Int? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // Only the inactive buttons are re-tinted; an active button keeps its cleared tint.
            when (direction) {
                VoteDirection.UPVOTE -> {
                    setDownvoteActivated(false)
                }
                VoteDirection.DOWNVOTE -> {
                    setUpvoteActivated(false)
                }
                VoteDirection.NONE -> {
                    setUpvoteActivated(false)
                    setDownvoteActivated(false)
                }
            }
        }

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.VoteControl,
            0,
            0
        ).apply {
            try {
                if (hasValue(R.styleable.VoteControl_android_textSize)) {
                    binding.voteTextView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        getDimensionPixelSize(
                            R.styleable.VoteControl_android_textSize,
                            0
                        ).toFloat()
                    )
                }
                if (hasValue(R.styleable.VoteControl_vote_control_textMinWidth)) {
                    val layoutParams = binding.voteTextView.layoutParams
                            as ConstraintLayout.LayoutParams
                    // This sets the minimum width of the whole control, not the text view.
                    this@VoteControl.minWidth = getDimensionPixelSize(
                        R.styleable.VoteControl_vote_control_textMinWidth,
                        0
                    )
                    binding.voteTextView.layoutParams = layoutParams
                }
                if (hasValue(R.styleable.VoteControl_vote_control_textMarginHorizontal)) {
                    val layoutParams = binding.voteTextView.layoutParams
                            as ConstraintLayout.LayoutParams
                    val margin = getDimensionPixelSize(
                        R.styleable.VoteControl_vote_control_textMarginHorizontal,
                        0
                    )
                    // The text view's vertical margins are copied from the control's own margins,
                    // or 0 when the control has no MarginLayoutParams.
                    val topMargin = (this@VoteControl.layoutParams as? ViewGroup.MarginLayoutParams)
                        ?.topMargin ?: 0
                    val bottomMargin = (this@VoteControl.layoutParams as? ViewGroup.MarginLayoutParams)
                        ?.bottomMargin ?: 0
                    layoutParams.setMargins(
                        margin,
                        topMargin,
                        margin,
                        bottomMargin
                    )
                    binding.voteTextView.layoutParams = layoutParams
                }
                // The int is compared with ContentKind raw values in setVoteControlType.
                if (hasValue(R.styleable.VoteControl_vote_type)) {
                    setVoteControlType(
                        this.getInt(R.styleable.VoteControl_vote_type, 0)
                    )
                }
            } finally {
                recycle()
            }
        }

        // A clickable root consumes taps that miss both buttons, so they do not reach the parent.
        binding.root.isClickable = true
        binding.upvoteButton.setOnClickListener {
            // The toggle reads the direction last given to setData; tapping the active button asks
            // for NONE.
            val direction = if (this@VoteControl.direction == VoteDirection.UPVOTE) {
                VoteDirection.NONE
            } else {
                VoteDirection.UPVOTE
            }
            voteListener?.onClickVote(direction)
            // The event is reported even when no listener is set, and it is skipped when the
            // provider is null.
            DimoCommunity.getAnalyticsProvider()?.reportEvent(
                AnalyticsEvent.CLICK_UPVOTE.eventName, null
            )
        }
        binding.downvoteButton.setOnClickListener {
            val direction = if (this@VoteControl.direction == VoteDirection.DOWNVOTE) {
                VoteDirection.NONE
            } else {
                VoteDirection.DOWNVOTE
            }
            voteListener?.onClickVote(direction)
            DimoCommunity.getAnalyticsProvider()?.reportEvent(
                AnalyticsEvent.CLICK_DOWNVOTE.eventName, null
            )
        }
    }

    private fun setDownvoteActivated(activated: Boolean) {
        // An empty state array clears the checked state.
        val stateSet = if (activated) CHECKED_STATE_SET else intArrayOf()
        binding.downvoteButton.setImageState(stateSet, false)
        // An active button drops its tint so the checked drawable shows its own colours. An
        // inactive one uses buttonNormalColor, or no tint when that is null.
        binding.downvoteButton.imageTintList = if (activated) {
                null
            } else buttonNormalColor?.let {
                ColorStateList.valueOf(it)
            }
    }

    /**
     * @param activated Whether the upvote button is shown as activated
     */
    private fun setUpvoteActivated(activated: Boolean) {
        binding.upvoteButton.setImageState(
            if (activated) CHECKED_STATE_SET else intArrayOf(),
            false
        )
        binding.upvoteButton.imageTintList = if (activated) {
            null
        } else buttonNormalColor?.let {
            ColorStateList.valueOf(it)
        }
    }

    /**
     * Post and unknown ids get the default icons; comment ids get the 24 variants.
     */
    private fun setVoteControlType(typeId: Int) {
        voteControlType = typeId
        if (typeId == ContentKind.POST.raw) {
            binding.downvoteButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.vote_control_downvote
                )
            )
            binding.upvoteButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.vote_control_upvote
                )
            )
        } else if (typeId == ContentKind.COMMENT.raw) {
            binding.downvoteButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.vote_control_downvote_24
                )
            )
            binding.upvoteButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.vote_control_upvote_24
                )
            )
        } else {
            // Default case
            binding.downvoteButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.vote_control_downvote
                )
            )
            binding.upvoteButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.vote_control_upvote
                )
            )
        }
    }

    /**
     * Update the vote results
     */
    private fun updateVoteResult() {

        // Every branch sets both buttons and the text, then yields the text colour that is applied
        // once below.
        val color = when (direction) {
            VoteDirection.UPVOTE -> {
                setUpvoteActivated(true)
                setDownvoteActivated(false)
                // For example, setData(null, UPVOTE) shows "1" in blue.
                val vote = this.vote ?: 1
                val color = ContextCompat.getColor(
                    context,
                    R.color.dimo_static_dodger_blue,
                )
                binding.voteTextView.text = vote.toString()
                color
            }
            VoteDirection.DOWNVOTE -> {
                setUpvoteActivated(false)
                setDownvoteActivated(true)
                // For example, setData(null, DOWNVOTE) shows "-1" in salmon.
                val vote = this.vote ?: -1
                binding.voteTextView.text = vote.toString()
                ContextCompat.getColor(
                    context,
                    R.color.dimo_static_salmon,
                )
            }
            VoteDirection.NONE -> {
                setUpvoteActivated(false)
                setDownvoteActivated(false)
                // Both 0 and null show the placeholder string. For example, setData(0, NONE) shows
                // the placeholder, while setData(5, NONE) shows "5".
                val text = if ((vote != null) && (vote != 0)) {
                    vote.toString()
                } else {
                    context.getString(R.string.upvote_or_downvote_text)
                }
                binding.voteTextView.text = text
                textNormalColor
            }
        }
        binding.voteTextView.setTextColor(color)
    }
}
