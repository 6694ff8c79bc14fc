/*
 * A ConstraintLayout that lists avatar mall components, each drawn on a default avatar, lets the
 * user toggle which ones to buy, and shows the selected count, the DOMO coin total and whether the
 * current user's balance covers it. setData fills the list and pre-selects every component. Row
 * taps go through addSelectedItem or removeSelectedItem, which refresh the footer via updateView
 * and redraw only the tapped row. updateInsufficientBalanceView checks the total against
 * UserCenter's current user on each selection change and whenever a local profile-change broadcast
 * arrives. The purchase button hands the selection, priced in DOMO coins, to the listener.
 */
package com.talribex.community.avatar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.talribex.community.R
import com.talribex.community.databinding.AvatarCoinComponentsViewBinding
import com.talribex.community.databinding.AvatarCoinComponentsViewHolderBinding
import com.talribex.community.service.model.AvatarCategory
import com.talribex.community.service.model.CurrencyType
import com.talribex.community.service.model.MallAvatarComponentOut
import com.talribex.community.service.model.PurchaseComponent
import com.talribex.community.usercenter.UserCenter

import cool.domo.avatar.DomoAvatar
import cool.domo.avatar.model.Avatar

import rx.setOnSingleClickListener
import app.ui.effects.clipToOutline

class AvatarCoinComponentsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, ): ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Matched against component ids in DomoAvatar's default set; the holder's bind removes it
         * for categories that do not show the lower body.
         */
        private const val DEFAULT_BOTTOM_BODY_BOTTOMS_ID = "default_bottom_body_bottoms"
    }

    /**
     * Callbacks out of the view. onClickBuyButton receives the selection already mapped to
     * PurchaseComponent entries, plus the balance flag as it stands at click time.
     */
    interface ComponentsListener {
        fun onClickBuyButton(
            components: List<PurchaseComponent>,
            isInsufficientBalance: Boolean,
            isShareImage: Boolean = false
        )

        fun onClickCoinComponentsItemView(component: MallAvatarComponentOut)
    }

    private val binding = AvatarCoinComponentsViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = Adapter()

    private var components = emptyList<MallAvatarComponentOut>()
    private var colorStyles = emptyMap<String, String>()
    private var listener: ComponentsListener? = null
    /**
     * Written only by updateInsufficientBalanceView, so it stays false until setData or a profile
     * broadcast runs that method.
     */
    private var isInsufficientBalance = false
    private var isShareImage = false

    /**
     * Recomputes the balance state on the profile-change action, so the coin label and the warning
     * follow balance changes made elsewhere in the app.
     */
    private var receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cool.domo.user.center.user.profile.did.change" -> {
                    updateInsufficientBalanceView()
                }
            }
        }
    }

    init {
        binding.avatarComponentsRecyclerView.adapter = adapter
        binding.purchaseButton.clipToOutline()
        binding.purchaseButtonCoinImageView.setColorFilter(ContextCompat.getColor(context, android.R.color.white))
        // Shows the separator only once the list is scrolled away from the top;
        // canScrollVertically(-1) is true while content lies above the viewport.
        binding.avatarComponentsRecyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (binding.avatarComponentsRecyclerView.canScrollVertically(-1)) {
                    binding.bottomSeparatorView.visibility = View.VISIBLE
                } else {
                    binding.bottomSeparatorView.visibility = View.INVISIBLE
                }
            }
        })
        // The listener is called even when the balance is short, with the flag set so it can
        // react. The completion callback runs only when the balance sufficed.
        binding.purchaseButton.setOnSingleClickListener {
            listener?.onClickBuyButton(
                selectedComponents.map {
                    PurchaseComponent(
                        it.id,
                        CurrencyType.DOMO_COINS
                    )
                },
                isInsufficientBalance,
                isShareImage
            )
            if (!isInsufficientBalance) {
                onClickCompleteEvent()
            }
        }
        // Registered once per view instance; finalize is the only place it is unregistered.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter("cool.domo.user.center.user.profile.did.change"))
    }

    /**
     * Holds the same instances as components, so contains, add and remove rely on
     * MallAvatarComponentOut equality to match rows.
     */
    var selectedComponents = mutableListOf<MallAvatarComponentOut>()

    /**
     * No-op until setData supplies the real callback.
     */
    private var onClickCompleteEvent: () -> Unit = {}

    fun setData(
        components: List<MallAvatarComponentOut>,
        colorStyles: Map<String, String>,
        isShareImage: Boolean = false,
        listener: ComponentsListener?,
        onClickCompleteEvent: () -> Unit
    ) {
        this.components = components
        this.colorStyles = colorStyles
        this.isShareImage = isShareImage
        this.listener = listener
        this.onClickCompleteEvent = onClickCompleteEvent
        // Every component starts selected, so the footer first shows the full count and total.
        selectedComponents.addAll(components)
        updateView()
    }

    private fun addSelectedItem(componen: MallAvatarComponentOut) {
        selectedComponents.add(componen)
        updateView()
        // Rebinds just the tapped row; the non-null Unit payload marks it as a partial change
        // rather than a full rebind.
        adapter.notifyItemChanged(components.indexOf(componen), Unit)
    }

    private fun removeSelectedItem(componen: MallAvatarComponentOut) {
        selectedComponents.remove(componen)
        updateView()
        adapter.notifyItemChanged(components.indexOf(componen), Unit)
    }

    private fun updateInsufficientBalanceView() {
        // The button label shows the user's current coin balance, refreshed together with the
        // total.
        binding.purchaseButtonCoinCountTextView.text = UserCenter.getInstance().currentUser?.domoCoins.toString()
        var totalAmount = 0
        for (component in selectedComponents) {
            // Only DOMO coin prices count, and a component without one adds nothing. For example,
            // two selected items priced 30 and 45 against a balance of 60 give a total of 75 > 60,
            // so the warning shows and isInsufficientBalance becomes true.
            val amount = component.prices.find { it.type == CurrencyType.DOMO_COINS }?.amount
            if (amount != null) {
                totalAmount += amount
            }
        }
        // With no current user the balance counts as 0, so any positive total is insufficient. A
        // total of 0 is never insufficient.
        if (totalAmount > (UserCenter.getInstance().currentUser?.domoCoins ?: 0)) {
            binding.insufficientBalanceTextView.visibility = View.VISIBLE
            isInsufficientBalance = true
        } else {
            binding.insufficientBalanceTextView.visibility = View.GONE
            isInsufficientBalance = false
        }
        binding.mallTotalAmountTextView.text = totalAmount.toString()
    }

    private fun updateView() {
        // An empty selection greys out and disables the button, so the buy callback cannot fire
        // with an empty list.
        if (selectedComponents.isEmpty()) {
            binding.purchaseButton.setBackgroundColor(ContextCompat.getColor(context,
                R.color.separator_view_color
            ))
            binding.purchaseButton.isEnabled = false
        } else {
            binding.purchaseButton.setBackgroundColor(ContextCompat.getColor(context,
                R.color.domo_static_green
            ))
            binding.purchaseButton.isEnabled = true
        }
        binding.mallComponentCountTextView.text = context.getString(R.string.components_mall_count, selectedComponents.size)
        // Runs on every selection change, keeping the total and the flag in step with
        // selectedComponents.
        updateInsufficientBalanceView()
    }

    inner class Adapter: RecyclerView.Adapter<AvatarCoinComponentsViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarCoinComponentsViewHolder {
            val binding = AvatarCoinComponentsViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AvatarCoinComponentsViewHolder(binding)
        }

        override fun getItemCount() = components.size

        override fun onBindViewHolder(holder: AvatarCoinComponentsViewHolder, position: Int) {
            // getOrNull skips binding for a position outside the current list.
            val component = components.getOrNull(position)?: return
            holder.bind(component, selectedComponents.contains(component))
        }
    }

    inner class AvatarCoinComponentsViewHolder(val binding: AvatarCoinComponentsViewHolderBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(component: MallAvatarComponentOut, isSelected: Boolean) {
            // Each preview starts from a fresh copy of the default components, adds this one on
            // top, and is coloured with the shared colorStyles.
            val components = DomoAvatar.defaultComponents(itemView.context).toMutableList()
            // Drop the default bottoms unless the component's category shows the lower body
            if (component.categoryId !in AvatarCategory.showBottomBodyComponents()) {
                components.removeAll { it.id == DEFAULT_BOTTOM_BODY_BOTTOMS_ID }
            }
            components.add(component.toAvatarComponent())
            val avatar = Avatar(
                components,
                colorStyles
            )
            binding.avatarView.setAvatar(avatar)
            binding.selectView.setImageDrawable(ContextCompat.getDrawable(context, if (isSelected) {
                R.drawable.coin_mall_component_select
            } else {
                R.drawable.coin_mall_component_unselect
            }))
            // Reassigned on every bind so the handler captures the component now in this row. The
            // toggle checks selectedComponents at tap time instead of the isSelected value from
            // binding.
            itemView.setOnClickListener {
                if (selectedComponents.contains(component)) {
                    removeSelectedItem(component)
                } else {
                    addSelectedItem(component)
                }
                listener?.onClickCoinComponentsItemView(component)
            }
            // Only a DOMO coin price updates the count text.
            component.prices.find {
                it.type == CurrencyType.DOMO_COINS
            }?.let {
                binding.coinCountTextView.text = it.amount.toString()
            }
            // Shows the component's category name, localized with the item's context.
            binding.mallComponentNameTextView.text =
                component.categoryId?.localizedName(itemView.context)
        }
    }

    /**
     * Detaches the profile receiver added in init; until this runs, LocalBroadcastManager keeps a
     * reference to the receiver and, through it, to this view.
     */
    @Suppress("DEPRECATION")
    fun finalize() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }
}
