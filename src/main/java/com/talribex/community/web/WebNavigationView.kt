/*
 * A navigation bar for web content with back, forward and feedback buttons. Back and forward taps
 * go to the NavigationDelegate passed to setDelegate, and taps before that call are ignored
 * because delegate is still null. The feedback button is handled inside the view and calls onReset
 * on the DimoCommunity singleton's navigator. canBack and canForward keep no field of their own;
 * they read and write the buttons' enabled flags.
 */
package com.talribex.community.web

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import rx.setOnSingleClickListener
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.databinding.WebNavigationViewBinding
import app.ui.effects.clipToOutline

class WebNavigationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface NavigationDelegate {
        fun onBackClick()

        fun onForwardClick()
    }

    /**
     * Inflating with this as the parent puts the buttons inside this view.
     */
    private val binding = WebNavigationViewBinding.inflate(LayoutInflater.from(context), this)

    var isShowFeedbackButton = false
        set(value) {
            field = value
            // INVISIBLE keeps the button's layout space, so showing or hiding it does not shift
            // the other buttons.
            binding.feedbackButton.setVisibility(if (value) VISIBLE else INVISIBLE)
        }

    var canBack: Boolean
        get() = binding.backButton.isEnabled
        set(value) {
            binding.backButton.isEnabled = value
            // The icon changes along with the enabled flag, so the button's look matches whether
            // it accepts taps.
            if (value) {
                binding.backButton.setImageResource(R.drawable.web_navigation_back_activated)
            } else {
                binding.backButton.setImageResource(R.drawable.web_navigation_back)
            }
        }

    var canForward: Boolean
        get() = binding.forwardButton.isEnabled
        set(value) {
            binding.forwardButton.isEnabled = value
            if (value) {
                binding.forwardButton.setImageResource(R.drawable.web_navigation_back_activated)
            } else {
                binding.forwardButton.setImageResource(R.drawable.web_navigation_back)
            }
        }

    private var delegate: NavigationDelegate? = null

    init {
        binding.root.background = ContextCompat.getDrawable(context, R.color.domo_background)

        binding.forwardButton.setOnSingleClickListener {
            delegate?.onForwardClick()
        }

        binding.backButton.setOnSingleClickListener {
            delegate?.onBackClick()
        }

        binding.feedbackButton.clipToOutline()
        binding.feedbackButton.setOnSingleClickListener {
            // When navigator is null the tap does nothing.
            DimoCommunity.getInstance().navigator?.onReset()
        }
    }

    fun setDelegate(delegate: NavigationDelegate) {
        this.delegate = delegate
    }
}
