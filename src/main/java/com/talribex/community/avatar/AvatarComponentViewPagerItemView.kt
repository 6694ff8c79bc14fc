/*
 * Fills one pager page for an avatar customization menu. It looks up the menu's stored hex color
 * under its raw name and parses it. The result goes to the color picker, while the category's
 * components go to the components view. One listener object serves both the color clicks and the
 * component callbacks.
 */
package com.talribex.community.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import avatar.AvatarCustomizable
import com.talribex.community.databinding.AvatarComponentViewPagerItemViewBinding
import com.talribex.community.service.model.ComponentCategoryOut
import cool.domo.avatar.DomoColorUtils

class AvatarComponentViewPagerItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Combines both callback interfaces, so a single object can be handed to the color picker and
     * to the components view.
     */
    interface AvatarComponentListener: AvatarColorPickerView.OnColorClickListener, AvatarComponentsView.ComponentsListener

    private val binding: AvatarComponentViewPagerItemViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = AvatarComponentViewPagerItemViewBinding.inflate(inflater, this, true)
    }

    fun setData(colorStyles: Map<String, String>, selectedComponentIds: List<String>, category: ComponentCategoryOut?, listener: AvatarComponentListener, avatarHeadMenuType: AvatarCustomizable) {
        // colorStyles is keyed by the menu's raw name. That same name is passed on as the picker's
        // class name, so color clicks report the key they belong to.
        val hexString = colorStyles[avatarHeadMenuType.rawName()]

        val color = if (hexString != null) {
            DomoColorUtils.parseColor(hexString)
        } else {
            // With no stored color, the picker highlights its restore item.
            null
        }

        binding.avatarComponentsView.colorPickerView.setData(color, listener, avatarHeadMenuType.rawName())
        // A missing category shows an empty component list instead of failing.
        binding.avatarComponentsView.setData(category?.components ?: listOf(), listener, avatarHeadMenuType, true, true)
        binding.avatarComponentsView.isHaveHeaderView = true
        binding.avatarComponentsView.colorStyles = colorStyles
        binding.avatarComponentsView.selectedComponentIds = selectedComponentIds
    }

    /**
     * Returns the inner components view's layout manager, which may be null.
     */
    val layoutManager: RecyclerView.LayoutManager?
        get () {
            return binding.avatarComponentsView.layoutManager
        }
}
