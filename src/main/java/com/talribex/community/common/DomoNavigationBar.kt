package com.talribex.community.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import app.permission.dpToPx
import com.google.android.material.appbar.AppBarLayout
import com.talribex.community.databinding.DomoNavigationBarBinding

/**
 * The action bar of the detail pages: a toolbar whose title slides in from below once the page
 * has scrolled past its own title, and slides out again when it scrolls back.
 */
class DomoNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppBarLayout(context, attrs) {
    private val binding = DomoNavigationBarBinding.inflate(LayoutInflater.from(context), this)

    val toolbar: Toolbar get() = binding.toolbar
    val iconView: ImageView get() = binding.iconImageView

    /** The title shown once the page has scrolled past its own. */
    fun setText(text: CharSequence?) {
        binding.titleTextView.text = text
    }

    init {
        toolbar.title = ""
        elevation = 0f
    }

    fun showTitle(animated: Boolean) = moveTitle(0f, animated)

    /** Below the bar; before layout the bar has no height yet, so 100 dp. */
    fun hideTitle(animated: Boolean) = moveTitle(if (height != 0) height.toFloat() else dpToPx(100).toFloat(), animated)

    private fun moveTitle(translationY: Float, animated: Boolean) {
        val title = binding.titleTextView
        title.animate().cancel()
        if (animated) title.animate().translationY(translationY).setDuration(200L).start()
        else title.translationY = translationY
    }
}
