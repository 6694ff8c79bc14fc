/*
 * A horizontal row built in code: an icon beside a vertical stack of title and subtitle. The owner
 * fills it through the setters. itemOrientation keeps whatever value setOrientation last received.
 * setItemSelected changes the view's selected flag and its background colour together.
 */
package com.talribex.community.createPost.velmeZa

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaOrientation

/**
 * One orientation (portrait or landscape) of a resolution in the resolution picker: icon, title
 * and an optional warning subtitle; the selected one is highlighted.
 */
class AdvancedCommandPickerItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView = ImageView(context)
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)

    /** The orientation this item stands for. */
    var itemOrientation: VelmeZaOrientation? = null
        private set

    init {
        // super makes plain that this is LinearLayout's Int layout direction, not this class's
        // setOrientation overload, which only stores a VelmeZaOrientation.
        super.setOrientation(HORIZONTAL)
        gravity = Gravity.CENTER_VERTICAL
        addView(iconView)
        val texts = LinearLayout(context).also { it.orientation = VERTICAL }
        texts.addView(titleView)
        texts.addView(subtitleView)
        addView(texts)
        // Hidden until setSubtitle gets non-empty text. Because it is GONE, a title-only row keeps
        // no blank line under the title.
        subtitleView.visibility = View.GONE
        // Every new item starts with the unselected background.
        setItemSelected(false)
    }

    fun setOrientation(value: VelmeZaOrientation) {
        itemOrientation = value
    }

    fun setIcon(icon: Drawable?) {
        iconView.setImageDrawable(icon)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setSubtitle(subtitle: CharSequence?) {
        subtitleView.text = subtitle
        // Null and empty text both hide the line again, so a subtitle can be cleared by passing
        // either.
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setItemSelected(selected: Boolean) {
        isSelected = selected
        setBackgroundResource(
            if (selected) R.color.ai_artwork_create_post_model_selector_selected_item_bg
            else R.color.ai_artwork_create_post_model_selector_bg
        )
    }
}
