/*
 * An AppBarLayout that inflates a toolbar with a separate title TextView and can slide that title
 * out of view and back. hideTitle moves the title down by the bar's height and showTitle returns
 * it to 0, each either at once or over a 200ms animation. While an animation runs, isAnimating
 * makes further animated calls return early, so a second request is dropped rather than reversing
 * the first. XML text, background and text colour are read once in init.
 */
package com.talribex.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.material.appbar.AppBarLayout
import com.talribex.uikit.databinding.DimoNavigationBarBinding

import app.permission.dpToPx

class NavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppBarLayout(context, attrs, defStyleAttr){

    private val binding = DimoNavigationBarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set by the animation's start action and cleared by its end action; the non-animated paths
     * also clear it.
     */
    private var isAnimating = false

    init {
        // The visible title is the separate TextView, so the toolbar's own title stays empty.
        binding.toolbar.title = ""  // 将 Toolbar 默认的 title 去掉
        attrs?.let{
            val a = context.theme.obtainStyledAttributes(it, R.styleable.NavigationBar, 0, 0)
            if(a.hasValue(R.styleable.NavigationBar_android_text))
                setText(a.getString(R.styleable.NavigationBar_android_text))
            if(a.hasValue(R.styleable.NavigationBar_android_background))
                toolbar.background = a.getDrawable(R.styleable.NavigationBar_android_background)
            if(a.hasValue(R.styleable.NavigationBar_android_textColor))
                // Falls back to dimo_gunmetal when the colour attribute cannot be read.
                textView.setTextColor(a.getColor(R.styleable.NavigationBar_android_textColor, context.resources.getColor(R.color.dimo_gunmetal)))
        }
        elevation = 0f

    }

    fun showTitle(withAnim: Boolean){
        if(!withAnim){
            textView.clearAnimation()
            textView.translationY = 0f
            isAnimating = false
            return
        }
        if(isAnimating) return
        // Already in place, so no animation is started.
        if(textView.translationY == 0f)
            return
        textView.animate()
            .translationY(0f)
            .withStartAction { isAnimating = true; }
            .withEndAction { isAnimating = false; }
            .setDuration(if(withAnim) 200L else 0L)
            .start()
    }

    fun hideTitle(withAnim: Boolean){
        // Uses the bar's height, or the dpToPx(100) fallback before the first layout, when height
        // is still 0.
        val translationY = if(height != 0) height.toFloat() else dpToPx(100).toFloat()
        if(!withAnim){
            textView.clearAnimation()
            textView.translationY = translationY
            isAnimating = false
            return
        }
        if(isAnimating) return
        // Already hidden at this distance, so no animation is started.
        if(textView.translationY == translationY)
            return
        textView.animate()
            .translationY(translationY)
            .withStartAction { isAnimating = true; }
            .withEndAction { isAnimating = false; }
            .setDuration(if(withAnim) 200L else 0L)
            .start()
    }

    val text: String?
        get() {
            return textView.text.toString();
        }

    fun setToolBarColor(@ColorRes color: Int){
        toolbar.setBackgroundColor(ContextCompat.getColor(context, color))
    }

    fun refreshTheme(@ColorRes color: Int) {
        // Only the toolbar takes the given colour; the title text is always reset to
        // dimo_gunmetal.
        toolbar.setBackgroundColor(ContextCompat.getColor(context, color))
        textView.setTextColor(ContextCompat.getColor(context, R.color.dimo_gunmetal))
    }

    val toolbar: Toolbar
        get() = binding.toolbar

    val textView: TextView
        get() = binding.titleTextView

    fun setText(text: String?) {
        textView.text = text
    }
}
