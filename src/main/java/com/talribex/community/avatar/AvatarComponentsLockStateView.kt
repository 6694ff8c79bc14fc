/*
 * Shows a three-column grid of avatar components, each previewed on a default avatar, and a save
 * button whose state depends on which cards are selected. setData is the entry point: it filters
 * the list, resets the selection to every shown item, sizes the grid and picks the button label.
 * The inner Adapter and view holder then render from the shared components and selectedComponents
 * lists. Tapping a card toggles it in selectedComponents, restyles the button and rebinds that
 * card. Tapping the button reports isShareImage and buttonViewType to the listener and then runs
 * the extra save callback.
 */
package com.talribex.community.avatar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.effects.clipToOutline
import app.util2.ScreenUtils
import avatar.AvatarEditStep
import com.talribex.community.R
import com.talribex.community.databinding.AvatarComponentsItemViewHolderBinding
import com.talribex.community.databinding.AvatarComponentsLockStateViewBinding
import com.talribex.community.service.model.AvatarCategory
import com.talribex.community.service.model.CurrencyType
import com.talribex.community.service.model.MallAvatarComponentOut
import cool.domo.avatar.DomoAvatar
import cool.domo.avatar.model.Avatar
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Until setData runs, components is empty, so the grid shows nothing and button clicks reach no
 * listener.
 */
class AvatarComponentsLockStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Id of the default bottom-body piece that bind removes from the preview unless the
         * component's category is one that shows the bottom body.
         */
        private const val DEFAULT_BOTTOM_BODY_BOTTOMS_ID = "default_bottom_body_bottoms"
    }

    /**
     * Callbacks to the host: the save press with the current share flag and step, and every card
     * tap after its selection has already been toggled.
     */
    interface LockStateListener {
        fun onClickDialogSaveButton(isShareImage: Boolean, buttonViewType: AvatarEditStep)

        fun onClickLockStateComponentsItem(item: MallAvatarComponentOut)
    }

    private val binding = AvatarComponentsLockStateViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var isShareImage: Boolean = false
    private val adapter = Adapter()
    private var listener: LockStateListener? = null
    /**
     * Items currently selected, matched by equals. setData fills it with every shown item, and
     * taps add or remove single entries.
     */
    private val selectedComponents = mutableListOf<MallAvatarComponentOut>()
    /**
     * Shown items after filtering. Both the adapter's count and the positions passed to
     * notifyItemChanged come from this list.
     */
    private var components = listOf<MallAvatarComponentOut>()

    /**
     * Runs after the listener's save callback on each button press, and is replaced on every
     * setData call.
     */
    private var onClickDialogSaveEvent: () -> Unit = {}

    /**
     * Setting this also rewrites the button label, so the label follows the step chosen in
     * setData.
     */
    private var buttonViewType: AvatarEditStep = AvatarEditStep.SAVE
        set(value) {
            field = value
            binding.nextButton.text = when (value) {
                AvatarEditStep.SAVE -> context.getString(R.string.save)
                AvatarEditStep.NEXT_STEP -> context.getString(R.string.next_step)
            }
        }

    /**
     * Every bind uses this map as the preview's colour styles, and assigning an equal map keeps
     * the current one.
     */
    private var colorStyles: Map<String, String> = mapOf()
        set(value) {
            if (value == field) return
            field = value
        }

    init {
        val spanCount = 3
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapter
        binding.nextButton.clipToOutline()
        binding.nextButton.setOnClickListener {
            listener?.onClickDialogSaveButton(isShareImage, buttonViewType)
            onClickDialogSaveEvent()
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is true once the list has moved away from its top, so
                // both separators appear only then. INVISIBLE keeps their space in the layout.
                if (binding.recyclerView.canScrollVertically(-1)) {
                    binding.topSeparatorView.visibility = VISIBLE
                    binding.bottomSeparatorView.visibility = VISIBLE
                } else {
                    binding.topSeparatorView.visibility = INVISIBLE
                    binding.bottomSeparatorView.visibility = INVISIBLE
                }
            }
        })
        // Extra space below the last row of the grid
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Returns without an offset when the RecyclerView has no adapter. Example: 7 items
                // over 3 columns gives ceil(2.33) = 3 rows.
                val totalRows =
                    ceil(parent.adapter?.let { it.itemCount.toFloat() / spanCount } ?: return).toInt()

                // Zero-based row of this child. Position 6 gives floor(6 / 3) = 2, the last of the
                // three rows above, so it gets the 60dp bottom gap. Children in other rows get no
                // bottom offset from this decoration.
                val currentRow = floor(position.toFloat() / spanCount).toInt()

                if (currentRow == totalRows - 1) {
                    outRect.bottom = ScreenUtils.instance.dpToPx(60)
                }
            }
        })
    }

    /**
     * Called from a card tap. The Unit payload marks a partial change, but the adapter does not
     * override the payload overload, so the card is fully rebound with its new background.
     */
    private fun addSelectedItem(out: MallAvatarComponentOut) {
        selectedComponents.add(out)
        updateNextButton()
        adapter.notifyItemChanged(components.indexOf(out), Unit)
    }

    /**
     * Counterpart of addSelectedItem. remove drops only the first equal entry.
     */
    private fun removeSelectedItem(out: MallAvatarComponentOut) {
        selectedComponents.remove(out)
        updateNextButton()
        adapter.notifyItemChanged(components.indexOf(out), Unit)
    }

    /**
     * The button is enabled, green with white text, only when nothing is selected. Any selection
     * greys it out and disables it.
     */
    private fun updateNextButton() {
        if (selectedComponents.isEmpty()) {
            binding.nextButton.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.domo_static_green
                )
            )
            binding.nextButton.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            binding.nextButton.isEnabled = true
        } else {
            binding.nextButton.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.separator_view_color
                )
            )
            binding.nextButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.domo_avatar_dialog_save_button_text_color
                )
            )
            binding.nextButton.isEnabled = false
        }
    }

    /**
     * Each call replaces the list, listener and callbacks, and resets the selection, so earlier
     * taps are lost.
     */
    fun setData(
        components: List<MallAvatarComponentOut>,
        colorStyles: Map<String, String>,
        showNextButton: Boolean,
        isShareImage: Boolean,
        listener: LockStateListener?,
        onClickDialogSaveEvent: () -> Unit = {},
    ) {
        this.colorStyles = colorStyles
        this.listener = listener
        this.isShareImage = isShareImage
        this.onClickDialogSaveEvent = onClickDialogSaveEvent
        val allowedComponents = mutableListOf<MallAvatarComponentOut>()
        // With the button shown, the grid is 310dp tall with 16dp bottom padding. Without it, the
        // grid takes 401dp and the padding is removed.
        if (showNextButton) {
            binding.nextButton.visibility = VISIBLE
            binding.recyclerView.updateLayoutParams {
                height = ScreenUtils.instance.dpToPx(310)
            }
            binding.root.setPadding(0, 0, 0, ScreenUtils.instance.dpToPx(16))
            allowedComponents.addAll(components)
            // Components priced in coins are left out
            allowedComponents.removeAll(components.filter { it.prices.any { price -> price.type == CurrencyType.DOMO_COINS } })
        } else {
            binding.nextButton.visibility = GONE
            binding.recyclerView.updateLayoutParams {
                height = ScreenUtils.instance.dpToPx(401)
            }
            binding.root.setPadding(0, 0, 0, 0)
            allowedComponents.addAll(components)
        }
        // Every shown item starts selected, so updateNextButton leaves the button disabled unless
        // the filtered list is empty.
        this.components = allowedComponents
        this.selectedComponents.clear()
        this.selectedComponents.addAll(allowedComponents)
        updateNextButton()
        // SAVE only if the filter removed nothing. For example, 5 components of which 2 have a
        // coin price leave 3 shown, so the label becomes the next-step text. Without the button
        // nothing is removed, so this is always SAVE.
        buttonViewType =
            if (components.size == allowedComponents.size) AvatarEditStep.SAVE else AvatarEditStep.NEXT_STEP

        // Emptiness is checked on the unfiltered input, so the empty view appears only when no
        // components were passed at all.
        if (components.isEmpty()) {
            binding.emptyView.visibility = VISIBLE
            binding.nextButton.visibility = GONE
        } else {
            binding.emptyView.visibility = GONE
        }

        // Full refresh, because the list may have been replaced entirely.
        adapter.notifyDataSetChanged()
    }

    /**
     * Inner, so it reads the enclosing view's current components list on every count and bind.
     */
    inner class Adapter : RecyclerView.Adapter<AvatarComponentsLockStateViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AvatarComponentsLockStateViewHolder {
            val binding = AvatarComponentsItemViewHolderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return AvatarComponentsLockStateViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return components.size
        }

        override fun onBindViewHolder(
            holder: AvatarComponentsLockStateViewHolder,
            position: Int
        ) {
            holder.bind(components[position])
        }
    }

    inner class AvatarComponentsLockStateViewHolder(val binding: AvatarComponentsItemViewHolderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Renders one card from scratch each time, since holders are reused for different
         * components.
         */
        fun bind(component: MallAvatarComponentOut) {
            val components = DomoAvatar.defaultComponents(itemView.context).toMutableList()
            // The preview is the default avatar with this component appended. The default
            // bottom-body piece is dropped for categories outside showBottomBodyComponents.
            if (component.categoryId !in AvatarCategory.showBottomBodyComponents()) {
                components.removeAll { it.id == DEFAULT_BOTTOM_BODY_BOTTOMS_ID }
            }
            components.add(component.toAvatarComponent())
            binding.avatarView.setAvatar(
                Avatar(components = components, colorStyles = colorStyles)
            )
            // Clears the price, status and lock views first, so nothing left from a previously
            // bound component stays visible.
            binding.moAmountContainerView.visibility = GONE
            binding.coinsAmountContainerView.visibility = GONE
            binding.statusTextView.visibility = GONE

            binding.lockImageView.visibility = INVISIBLE
            // Selected cards get a card background, using the unlock variant when the component is
            // unlocked. Unselected cards have none.
            val selected = selectedComponents.contains(component)
            binding.root.background = if (selected) {
                ContextCompat.getDrawable(
                    itemView.context,
                    if (component.unlock) R.drawable.avatar_components_item_unlock_card_bg else R.drawable.avatar_components_item_card_bg
                )
            } else {
                null
            }
            // Reads selectedComponents at tap time rather than the selected value above, and
            // toggles before the listener is told.
            itemView.setOnClickListener {
                if (selectedComponents.contains(component)) {
                    removeSelectedItem(component)
                } else {
                    addSelectedItem(component)
                }
                listener?.onClickLockStateComponentsItem(component)
            }

            // Overrides the INVISIBLE set above: the lock shows for any component that is not
            // unlocked.
            binding.lockImageView.visibility = if (component.unlock) INVISIBLE else VISIBLE

            // Only one status applies, in this order: festival title, VIP unlock, purchased.
            // Prices show only when none of them does.
            if (component.festivalTitle.isNullOrEmpty().not()) {
                binding.statusTextView.text = component.festivalTitle
                binding.statusTextView.visibility = VISIBLE
            } else if (component.isVipUnlocked) {
                binding.statusTextView.text =
                    context.getString(R.string.domo_avatar_component_vip_unlocked)
                binding.statusTextView.visibility = VISIBLE
            } else if (component.purchased) {
                binding.statusTextView.text = context.getString(R.string.domo_purchased)
                binding.statusTextView.visibility = VISIBLE
            } else {
                // Only MO and DOMO_COINS prices are shown, and a coin price is hidden when the
                // component is already unlocked. A later price of the same type overwrites the
                // earlier text.
                component.prices.forEach {
                    when (it.type) {
                        CurrencyType.MO -> {
                            binding.moAmountTextView.text = it.amount.toString()
                            binding.moAmountContainerView.visibility = VISIBLE
                        }

                        CurrencyType.DOMO_COINS -> {
                            if (component.unlock.not()) {
                                binding.coinsAmountTextView.text = it.amount.toString()
                                binding.coinsAmountContainerView.visibility = VISIBLE
                            }
                        }

                        else -> {}
                    }
                }
                // A 4dp start margin separates the coin box from the MO box only when both are
                // visible. Otherwise it is reset to 0, because the holder may carry a margin from
                // an earlier bind.
                val start =
                    if (binding.moAmountContainerView.isVisible && binding.coinsAmountContainerView.isVisible) ScreenUtils.instance.dpToPx(
                        4
                    ) else 0
                binding.coinsAmountContainerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(
                        start,
                        0,
                        0,
                        0
                    )
                }
            }
        }
    }
}
