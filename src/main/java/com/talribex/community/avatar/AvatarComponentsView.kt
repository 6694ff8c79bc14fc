/*
 * Shows a three-column grid of avatar components, each previewed on a default avatar with that
 * component added, plus an optional full-width color picker row at position 0 and a color swatch
 * button for the first selected component. Callers push state through setData,
 * selectedComponentIds and colorStyles. Each path recomputes listSelectedComponentIds, which keeps
 * only the selected ids present in the current components, then refreshes the swatch button and
 * notifies the adapter. Item taps, swatch taps and the new-item check go out through
 * ComponentsListener. When the picker row is shown, the adapter shifts every component index by
 * one.
 */
package com.talribex.community.avatar

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import avatar.AvatarCustomizable
import rx.setOnSingleClickListener
import com.talribex.community.R
import com.talribex.community.databinding.AvatarComponentsItemViewHolderBinding
import com.talribex.community.databinding.AvatarComponentsViewBinding
import com.talribex.community.service.model.AvatarCategory
import com.talribex.community.service.model.AvatarComponentPrice
import com.talribex.community.service.model.CurrencyType
import com.talribex.community.service.model.MallAvatarComponentOut
import cool.domo.avatar.DomoAvatar
import cool.domo.avatar.DomoAvatarView
import cool.domo.avatar.DomoColorUtils
import cool.domo.avatar.model.Avatar
import cool.domo.avatar.model.AvatarComponent
import app.ui.effects.clipToOutline
import kotlin.math.ceil
import kotlin.math.floor
import app.util2.ScreenUtils

class AvatarComponentsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = AvatarComponentsViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * When true, the adapter reports one extra item and makes position 0 the shared
     * colorPickerView, spanning all three columns.
     */
    private var isShowColorPickerView = false

    /**
     * Only gates the visibility of colorPickerContainerView; the swatch color is still updated
     * while the container is hidden.
     */
    private var isShowCustomColorPickerBottom = false

    /**
     * Read only by the item decoration, which drops one position from its row math; the adapter
     * itself never adds a header item.
     */
    var isHaveHeaderView = false

    /**
     * The equality guard skips the refresh for an equal list, which is why setData refreshes again
     * after assigning it.
     */
    private var components: List<MallAvatarComponentOut> = listOf()
        set(value) {
            if (value == field) return
            field = value
            this.updateListSelectedComponentIds()
            this.updateColorPickerButtonView()
            adapter.notifyDataSetChanged()
        }

    private val adapter = Adapter()

    private var listener: ComponentsListener? = null

    var colorStyles = mapOf<String, String>()
        set(value) {
            if (value == field) return
            field = value
            this.updateColorPickerButtonView()
            adapter.notifyDataSetChanged()
        }

    /**
     * Holds the ids of selectedComponentIds that exist in components, in their selection order; it
     * can only be set internally, from updateListSelectedComponentIds.
     */
    var listSelectedComponentIds = listOf<String>()
        private set(value) {
            if (value == field) return
            field = value
            this.updateColorPickerButtonView()
            adapter.notifyDataSetChanged()
        }

    /**
     * This setter has no equality guard, but the guard on listSelectedComponentIds prevents a
     * redraw when the filtered result is unchanged.
     */
    var selectedComponentIds = listOf<String>()
        set(value) {
            field = value
            this.updateListSelectedComponentIds()
        }

    private var avatarHeadMenuType: AvatarCustomizable? = null

    /**
     * Only the first id in listSelectedComponentIds is considered. The container is hidden and the
     * swatch cleared when that component is not found or has null customizableClasses. For
     * example, if the default classes contain A and the component lists [A, B], only B remains,
     * and the swatch shows colorStyles[B] or stays transparent.
     */
    private fun updateColorPickerButtonView() {
        val component = components.find { it.id == listSelectedComponentIds.firstOrNull() } ?: run {
            binding.colorPickerContainerView.visibility = View.GONE
            binding.colorContentView.setBackgroundColor(Color.TRANSPARENT)
            return
        }
        val customizableClasses = component.customizableClasses?.filter { !defaultCustomizableClass.contains(it) } ?: run {
            binding.colorPickerContainerView.visibility = View.GONE
            binding.colorContentView.setBackgroundColor(Color.TRANSPARENT)
            return
        }
        // The container stays hidden when every class of the component is a default class, even if
        // the flag is set.
        binding.colorPickerContainerView.visibility = if (isShowCustomColorPickerBottom && customizableClasses.isNotEmpty()) View.VISIBLE else View.GONE
        // Show the first color that is set for one of the customizable classes
        val desiredColor = customizableClasses.firstNotNullOfOrNull { colorStyles[it] }
        if (desiredColor != null) {
            binding.colorContentView.setBackgroundColor(DomoColorUtils.parseColor(desiredColor))
        } else {
            binding.colorContentView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * For example, selecting [a, b, c] while components holds only b and c yields [b, c].
     */
    private fun updateListSelectedComponentIds() {
        val newValue = selectedComponentIds.filter { id ->
            components.any { it.id == id }
        }
        listSelectedComponentIds = newValue
    }

    /**
     * components is assigned after the flags, and the button and list are refreshed even when an
     * equal components list is passed.
     */
    fun setData(components: List<MallAvatarComponentOut>, listener: ComponentsListener?, avatarHeadMenuType: AvatarCustomizable? = null, isShowColorPickerView: Boolean = false, isShowCustomColorPickerBottom: Boolean = false) {
        this.listener = listener
        this.avatarHeadMenuType = avatarHeadMenuType
        this.isShowColorPickerView = isShowColorPickerView
        this.isShowCustomColorPickerBottom = isShowCustomColorPickerBottom
        // The components setter calls updateColorPickerButtonView, which reads
        // isShowCustomColorPickerBottom, and the adapter count depends on isShowColorPickerView,
        // so both flags must already be set here.
        this.components = components
        this.updateColorPickerButtonView()
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns the GridLayoutManager installed in init.
     */
    val layoutManager: RecyclerView.LayoutManager?
        get() = binding.recyclerView.layoutManager

    /**
     * Filled in init with the raw names of DomoAvatarView.DefaultCustomizableClass; these classes
     * never reach the swatch button or its click callback.
     */
    private val defaultCustomizableClass: List<String>

    init {
        defaultCustomizableClass = DomoAvatarView.DefaultCustomizableClass.values().map { item -> item.raw }

        clipToOutline(binding.colorPickerContainerView)
        clipToOutline(binding.colorContentView)

        val layoutManager = GridLayoutManager(context, 3)
        val maxCol = layoutManager.spanCount
        // The picker row takes all three spans and every other item takes one; only position 0 can
        // be the picker type.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    ITEM_COLOR_PICKER_VIEW -> maxCol
                    else -> 1
                }
            }
        }

        // Adds a 60dp bottom inset to items in the last row. With no header and 7 items,
        // totalRowCount is ceil(7/3) = 3, so the item at position 6 falls in row floor(6/3) = 2
        // and gets the inset, while positions 0 to 5 do not.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val pos = parent.getChildAdapterPosition(view)

                val posIndex = pos - (if (isHaveHeaderView) 1 else 0)
                val listAdapter = parent.adapter ?: return

                val totalCount = listAdapter.itemCount - (if (isHaveHeaderView) 1 else 0)
                val rowIndex = floor(posIndex.toFloat() / maxCol).toInt()

                val totalRowCount = ceil(totalCount.toFloat() / maxCol).toInt()

                if (rowIndex == totalRowCount - 1) {
                    outRect.bottom = ScreenUtils.dpToPx(60)
                }
            }
        })

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // Re-derives the non-default classes of the first selected component and passes them to
        // the listener. Nothing is sent when no selection exists, the component is missing, or its
        // classes are null.
        binding.colorPickerContainerView.setOnSingleClickListener {
            val targetSelectedComponentId = listSelectedComponentIds.firstOrNull() ?: return@setOnSingleClickListener
            val component = components.find { it.id == targetSelectedComponentId } ?: return@setOnSingleClickListener
            val customizableClasses = component.customizableClasses?.filter { !defaultCustomizableClass.contains(it) } ?: return@setOnSingleClickListener
            this.listener?.onClickColorPickerButtonView(customizableClasses)
        }
    }

    /**
     * A single instance shared by the picker row's holder, so the same view is reused every time
     * that row is created.
     */
    var colorPickerView: AvatarColorPickerView = AvatarColorPickerView(context)

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            if (position == 0) {
                return if (!isShowColorPickerView) ITEM_COMPONENT_VIEW else ITEM_COLOR_PICKER_VIEW
            }
            return ITEM_COMPONENT_VIEW
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
           return  when (viewType) {
                ITEM_COLOR_PICKER_VIEW -> {
                    // Wraps the shared view in a holder that has no binding of its own.
                    object: RecyclerView.ViewHolder(colorPickerView) { }
                }
                else -> {
                    AvatarComponentsItemViewHolder(
                        AvatarComponentsItemViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    )
                }
            }
        }

        override fun getItemCount(): Int {
            // One extra item accounts for the picker row.
            return if (isShowColorPickerView) components.size + 1 else components.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // With the picker shown, position 1 maps to components[0]. Position 0 maps to -1,
            // getOrNull returns null, and the picker row is left unbound.
            val newPosition = if (isShowColorPickerView) position - 1 else position
            val component = components.getOrNull(newPosition) ?: return
            (holder as? AvatarComponentsItemViewHolder)?.let { h ->
                val isSelected = listSelectedComponentIds.contains(component.id)
                h.bind(colorStyles = colorStyles, isSelected, component, component.prices, listener)
            }
        }
    }

    inner class AvatarComponentsItemViewHolder(val binding: AvatarComponentsItemViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            clipToOutline(binding.newUnlockRedDotView)
        }

        /**
         * Builds the preview from the default components, removes the default bottoms piece unless
         * the category is in AvatarCategory.showBottomBodyComponents, and then appends this
         * component, so the preview is the defaults plus this one piece.
         */
        fun bind(colorStyles: Map<String, String>, isSelected: Boolean, componentOut: MallAvatarComponentOut, prices: List<AvatarComponentPrice>, listener: ComponentsListener?) {
            val components = DomoAvatar.defaultComponents(itemView.context).toMutableList()
            if (!AvatarCategory.showBottomBodyComponents().contains(componentOut.categoryId)) {
                components.removeAll { it.id == DEFAULT_BOTTOM_BODY_BOTTOMS_ID }
            }
            components.add(componentOut.toAvatarComponent())

            // The selected-card background is set or cleared on every bind because holders are
            // recycled between positions.
            if (isSelected) {
                binding.root.background = ContextCompat.getDrawable(itemView.context, R.drawable.avatar_components_item_unlock_card_bg)
            } else {
                binding.root.background = null
            }
            binding.avatarView.setAvatar(Avatar(components, colorStyles))

            // Price and status views are reset before the branches below, since a recycled holder
            // may still show a previous item's labels.
            binding.moAmountContainerView.visibility = View.GONE
            binding.coinsAmountContainerView.visibility = View.GONE
            binding.statusTextView.visibility = View.GONE
            binding.lockImageView.visibility = View.INVISIBLE

            // Sends a one-element list holding this component; the listener is the one captured at
            // bind time and may be null.
            itemView.setOnClickListener {
                listener?.onClickComponentsItem(listOf(componentOut.toAvatarComponent()))
            }

            // For unlocked items, the red dot follows listener.isNewItem, defaulting to false with
            // no listener, and the id is recorded in UnlockedAvatarStore on every bind.
            if (componentOut.unlock) {
                binding.lockImageView.visibility = View.INVISIBLE
                val isNewItem = listener?.isNewItem(componentOut) ?: false
                if (isNewItem) {
                    binding.newUnlockRedDotView.visibility = View.VISIBLE
                } else {
                    binding.newUnlockRedDotView.visibility = View.INVISIBLE
                }
                UnlockedAvatarStore.getInstance().unlock(componentOut.id)
            } else {
                binding.lockImageView.visibility = View.VISIBLE
                binding.newUnlockRedDotView.visibility = View.GONE
            }

            // Only one status is shown, in this order of priority: festival title, VIP-unlocked
            // text, purchased text, and otherwise the prices.
            if (!componentOut.festivalTitle.isNullOrEmpty()) {
                binding.statusTextView.text = componentOut.festivalTitle
                binding.statusTextView.visibility = View.VISIBLE
            } else if (componentOut.isVipUnlocked) {
                binding.statusTextView.text = this@AvatarComponentsView.context.getString(R.string.domo_avatar_component_vip_unlocked)
                binding.statusTextView.visibility = View.VISIBLE
            } else if (componentOut.purchased) {
                binding.statusTextView.text = this@AvatarComponentsView.context.getString(R.string.domo_purchased)
                binding.statusTextView.visibility = View.VISIBLE
            } else {
                // MO prices are always shown, coin prices only for locked items, and other
                // currencies are ignored. If several prices share a type, the last one's amount is
                // shown.
                prices.forEach { price ->
                    when (price.type) {
                        CurrencyType.MO -> {
                            binding.moAmountTextView.text = price.amount.toString()
                            binding.moAmountContainerView.visibility = View.VISIBLE
                        }
                        CurrencyType.DOMO_COINS -> if (!componentOut.unlock) {
                            binding.coinsAmountTextView.text = price.amount.toString()
                            binding.coinsAmountContainerView.visibility = View.VISIBLE
                        }
                        else -> {}
                    }
                }

                // The coins container gets a 4dp start margin only when both price containers are
                // visible, otherwise 0. It is rewritten on each bind so a recycled holder does not
                // keep an old margin.
                val minMargin = if (binding.moAmountContainerView.visibility == View.VISIBLE && binding.coinsAmountContainerView.visibility == View.VISIBLE) {
                    ScreenUtils.dpToPx(4)
                } else {
                    0
                }
                val params = (binding.coinsAmountContainerView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(minMargin, 0, 0, 0)
                }
                binding.coinsAmountContainerView.layoutParams = params
            }
        }
    }

    /**
     * Receives item taps, swatch taps with the non-default class names, and the per-item new-badge
     * decision.
     */
    interface ComponentsListener {
        fun onClickComponentsItem(components: List<AvatarComponent>)
        fun onClickColorPickerButtonView(componentIds: List<String>)
        fun isNewItem(componentOut: MallAvatarComponentOut): Boolean
    }

    companion object {
        /**
         * View type values used by getItemViewType and the span lookup.
         */
        private const val ITEM_COLOR_PICKER_VIEW = 0

        private const val ITEM_COMPONENT_VIEW = 1

        /**
         * Id of the default component removed from previews outside the bottom-body categories.
         */
        private const val DEFAULT_BOTTOM_BODY_BOTTOMS_ID = "default_bottom_body_bottoms"
    }
}
