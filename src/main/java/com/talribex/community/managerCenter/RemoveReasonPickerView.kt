/*
 * Shows a rounded list of remove reasons with confirm and cancel buttons, and hands the chosen
 * reason back to the caller. setData builds dataList from a NONE row, the section's rules and the
 * built-in display types, and the inner Adapter then binds each row through
 * RemoveReasonItemViewHolder. Tapping a row stores it in selectedItemData, whose setter recolors
 * the confirm button, and rebinds the list to move the checkmark. Confirm reports the stored
 * selection, an OTHER row reports at once, and cancel calls onDismiss.
 */
package com.talribex.community.managerCenter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.effects.clipToOutline
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.databinding.RemoveReasonItemViewHolderBinding
import com.talribex.community.databinding.RemoveReasonPickerViewBinding
import com.talribex.community.service.model.ModRemoveReasonType
import com.talribex.community.service.model.TorratixRuleOut
import domo.manager.RemoveReasonPickerItemData

/**
 * 移除原因选择视图。
 *
 * ## 数据来源
 * - 内置选项（通过 [ModRemoveReasonType.removeReasonDisplayTypes]）
 * - 版块自定义规则（通过 [TorratixRuleOut.toRemoveReasonPickerItemData] 转换）
 * - 以上各类型的 RecyclerView 列表
 *
 * ## 用法
 * 1. 调用 [setData] 传入版块规则、选择监听器和关闭回调
 * 2. 用户选择后触发 [OnConfirmRemoveReasonListener.onClickConfirmRemoveReason]
 *
 * ## 状态机
 * - 初始无选中
 * - 点击列表项选中，若非 OTHER 类型显示确认按钮为绿色
 * - 点击确认按钮回调 [OnConfirmRemoveReasonListener]
 * - 点击取消按钮调用 onDismiss 关闭
 */
@StabilityInferred(parameters = 0)
class RemoveReasonPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** 确认移除原因的回调接口。 */
    interface OnConfirmRemoveReasonListener {
        fun onClickConfirmRemoveReason(itemData: RemoveReasonPickerItemData)
    }

    private val binding: RemoveReasonPickerViewBinding =
        RemoveReasonPickerViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = Adapter()

    /**
     * No-op until setData supplies a callback, so cancel does nothing before then.
     */
    private var onDismiss: () -> Unit = {}

    /**
     * Setting this recolors the confirm button: green only for a non-null selection other than
     * OTHER, and the separator color otherwise; for example, picking a rule turns it green, and
     * then picking OTHER turns it back.
     */
    private var selectedItemData: RemoveReasonPickerItemData? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value

            val color = if (field != null && field?.removeReasonType != ModRemoveReasonType.OTHER) {
                ContextCompat.getColor(context, R.color.domo_static_green)
            } else {
                ContextCompat.getColor(context, R.color.separator_view_color)
            }
            binding.confirmButton.setBackgroundColor(color)
        }

    private var dataList: List<RemoveReasonPickerItemData> = listOf()
    private var listener: OnConfirmRemoveReasonListener? = null

    init {
        binding.recyclerView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.confirmButton.clipToOutline()

        binding.recyclerView.adapter = adapter

        // With nothing selected the tap is ignored; otherwise the stored item is passed on
        // unchanged.
        binding.confirmButton.setOnClickListener { view: View? ->
            selectedItemData?.let {
                listener?.onClickConfirmRemoveReason(it)
            }
        }

        binding.cancelButton.setOnClickListener {
            onDismiss()
        }
    }

    /**
     * 设置视图数据。
     *
     * @param torratixRules 版块自定义的移除规则列表
     * @param listener 确认选择回调
     * @param onDismiss 取消回调
     */
    fun setData(
        torratixRules: List<TorratixRuleOut>,
        listener: OnConfirmRemoveReasonListener,
        onDismiss: () -> Unit,
    ) {
        this.listener = listener
        this.onDismiss = onDismiss

        // Rows go NONE first, then the rules in their given order, then the built-in types; with 2
        // rules and 3 display types that makes 6 rows, with the rules at positions 1 and 2.
        val dataList = mutableListOf<RemoveReasonPickerItemData>()
        dataList.add(
            RemoveReasonPickerItemData(
                removeReasonType = ModRemoveReasonType.NONE, reasonText = null, reasonId = null
            )
        )
        dataList.addAll(torratixRules.map { it.toRemoveReasonPickerItemData() })
        dataList.addAll(ModRemoveReasonType.removeReasonDisplayTypes().map {
            RemoveReasonPickerItemData(it, null, null)
        })

        this.dataList = dataList

        adapter.notifyDataSetChanged()
    }

    /** RecyclerView 适配器。管理移除原因列表的创建和绑定。 */
    inner class Adapter : RecyclerView.Adapter<RemoveReasonItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemoveReasonItemViewHolder {
            val binding = RemoveReasonItemViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RemoveReasonItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RemoveReasonItemViewHolder, position: Int) {
            // If position no longer fits dataList, the holder is left untouched.
            val itemData = dataList.getOrNull(position) ?: return
            // Only the last row hides its separator: with 6 rows, positions 0 to 4 show it.
            val showSeparator = position < dataList.size - 1
            // An OTHER row never shows the checkmark, even when selected; it shows the arrow
            // instead.
            val isSelected = (selectedItemData == itemData) && (itemData.removeReasonType != ModRemoveReasonType.OTHER)
            holder.bind(
                itemData = itemData,
                showSeparator = showSeparator,
                showArrow = itemData.removeReasonType == ModRemoveReasonType.OTHER,
                isSelected = isSelected
            )
            // The click listener is replaced on every bind, so it captures this row's current
            // itemData.
            holder.itemView.setOnClickListener {
                selectedItemData = itemData
                // A full rebind clears the old row's checkmark and draws the new one.
                notifyDataSetChanged()

                // OTHER skips confirmation: the listener is called at once with a fresh OTHER item
                // whose reasonText and reasonId are null, not with the row's own data.
                if (itemData.removeReasonType == ModRemoveReasonType.OTHER) {
                    listener?.onClickConfirmRemoveReason(
                        RemoveReasonPickerItemData(
                            removeReasonType = ModRemoveReasonType.OTHER,
                            reasonText = null,
                            reasonId = null
                        )
                    )
                }
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }
    }
}
