/*
 * A single tab item that shows an icon and a label, plus a counted dot badge and a separate weak
 * dot. The label and icon are read once from the TabBarItem styleable attributes. setChecked and
 * refreshTheme share one rule: the item is tinted when it is checked in day mode, or unchecked in
 * night mode.
 */
package com.talribex.community.tabBar

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.databinding.TabbarItemViewBinding

class TabBarItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: TabbarItemViewBinding

    private var checked: Boolean = false

    /**
     * Applied to both the icon tint and the label color whenever the item is tinted.
     */
    private var tintColor: Int = 0


    init {
        binding = TabbarItemViewBinding.inflate(LayoutInflater.from(context), this)

        tintColor = Color.parseColor("#3e4148")

        gravity = Gravity.CENTER

        // defStyleRes is 0, so only the XML attributes and the theme attribute given by
        // defStyleAttr supply values.
        val ta: TypedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.TabBarItem,
            defStyleAttr, 0
        )

        if (ta.hasValue(R.styleable.TabBarItem_android_text)) {
            binding.textView.text = ta.getString(R.styleable.TabBarItem_android_text)
        }

        if (ta.hasValue(R.styleable.TabBarItem_android_icon)) {
            binding.imageView.setImageDrawable(ta.getDrawable(R.styleable.TabBarItem_android_icon))
        }

        // The TypedArray must be recycled once both attributes have been read.
        ta.recycle()
    }

    fun refreshTheme(){

        var tinted = this.checked
        val context = this.context

        // Night mode inverts the rule. A checked item in night mode gets no icon tint and the
        // tab_text_tint_color label, while an unchecked one gets tintColor.
        if( ScreenUtils.isNightMode(context) ) tinted = ! tinted

        ImageViewCompat.setImageTintList(
            binding.imageView,
            if (tinted) ColorStateList.valueOf(tintColor) else null
        )

        binding.textView.setTextColor(if( tinted ) tintColor else ContextCompat.getColor( context, R.color.tab_text_tint_color ))
    }

    /**
     * Stores the flag first so that a later refreshTheme reproduces the same colors. It then
     * applies the same tint rule as refreshTheme.
     */
    fun setChecked(value: Boolean) {
        this.checked = value

        var tinted = this.checked
        val context = this.context

        if( ScreenUtils.isNightMode(context) ) tinted = ! tinted

        ImageViewCompat.setImageTintList(
            binding.imageView,
            if (tinted) ColorStateList.valueOf(tintColor) else null
        )

        binding.textView.setTextColor(if( tinted ) tintColor else ContextCompat.getColor( context, R.color.tab_text_tint_color ))
    }

    fun getDotCountText(): String {
        return binding.dotView.text.toString()
    }

    fun setDotCountText(value: String) {
        binding.dotView.text = if( value.isNotEmpty() ) value else ""
    }

    fun isChecked(): Boolean {
        return this.checked
    }

    fun isDotVisible(): Boolean {
        return binding.dotView.visibility == View.VISIBLE
    }

    /**
     * Reads the same dotView visibility as isDotVisible.
     */
    fun hasDot(): Boolean {
        return binding.dotView.visibility == View.VISIBLE
    }

    fun setShowDot(value: Boolean) {
        // GONE, unlike INVISIBLE, also removes the badge from layout.
        binding.dotView.visibility = if( value ) View.VISIBLE else View.GONE
    }

    fun setShowWeakDot(value: Boolean) {
        binding.weakDotView.visibility = if( value ) View.VISIBLE else View.GONE
    }
}
