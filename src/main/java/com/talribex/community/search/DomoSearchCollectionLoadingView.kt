/*
 * Inflates the search loading layout and lays a default progress spinner over it, centered in the
 * frame.
 */
package com.talribex.community.search

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.view.LayoutInflater
import com.talribex.community.databinding.SearchCollectionLoadingViewBinding

/** Placeholder shown while the search results load. */
class DomoSearchCollectionLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with this frame as its parent.
     */
    private val binding = SearchCollectionLoadingViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The spinner is added after the inflated layout, so it draws above it, wrap-sized and
        // centered.
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
