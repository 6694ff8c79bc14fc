/*
 * Fills a resolution picker with a tips text and a RecyclerView that has one row per
 * VelmeZaResolutionOut. setData builds the tips text from the current user's VIP status, then
 * stores the list, the selection, the free-use limits and the callbacks, and refreshes the rows.
 * Rows are bound only from that stored state, so the list stays empty until setData runs. Choosing
 * a row forwards the choice to the listener and then runs onDismiss. VIP links in the tips text
 * and in the rows both lead to onClickVipFeatures.
 */
package com.talribex.community.createPost.velmeZa

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.agreement.SpannableUtils
import app.domo.usercenter.LinkUrls

import com.talribex.community.R
import com.talribex.community.databinding.AdvancedCommandPickerContentViewBinding
import com.talribex.community.databinding.AdvancedCommandPickerViewHolderBinding
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaResolution
import com.talribex.community.service.model.VelmeZaResolutionOut
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.web.DomoWebActivity

import click.ColoredClickableSpan

class VelmeZaResolutionPickerContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onResolutionSelected(resolution: VelmeZaResolution, orientation: VelmeZaOrientation)
        fun onClickVipFeatures()
    }

    /**
     * Inflated and attached to this layout during construction, before the init block wires the
     * adapter and link handling to its views.
     */
    private val binding = AdvancedCommandPickerContentViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The adapter reads these fields when it binds rows, so changes only appear after
     * notifyDataSetChanged.
     */
    private var resolutions: List<VelmeZaResolutionOut> = emptyList()
    private var selectedResolution: VelmeZaResolution = VelmeZaResolution.NORMAL
    private var selectedOrientation: VelmeZaOrientation = VelmeZaOrientation.LANDSCAPE
    private var listener: Listener? = null
    private val adapter: Adapter = Adapter()
    /**
     * Runs after a row's selection has been passed to the listener.
     */
    private var onDismiss: () -> Unit = {}
    private var isText2Image: Boolean = true

    /**
     * The bold span covers both the bullet and its trailing space.
     */
    private fun dotSpannableString(): SpannableString {
        return SpannableString("• ").apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, "• ".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Appends the link after the text and passes the builder and the link string to
     * SpannableUtils.setClickableSpan, with a span whose click opens LinkUrls.imageHelpUri in
     * DomoWebActivity.
     */
    private fun ultrapixDescSpannableString(): SpannableStringBuilder {
        val text = context.getString(R.string.ai_artwork_resolution_picker_ultrapix_tips_text)
        val link = context.getString(R.string.ai_artwork_resolution_picker_ultrapix_tips_link)

        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(text)
        spannableStringBuilder.append(link)
        val coloredClickableSpan = object : ColoredClickableSpan(ContextCompat.getColor(context, R.color.domo_link_text_color), false) {
            override fun onClick(widget: View) {
                context.startActivity(DomoWebActivity.createIntent(context, LinkUrls.imageHelpUri.toString()))
            }
        }
        SpannableUtils.setClickableSpan(spannableStringBuilder, link, coloredClickableSpan)
        return spannableStringBuilder
    }

    /**
     * Defaults until setData runs; each row's bind receives these values unchanged.
     */
    private var remainingFreeTimes = 0
    private var freeTimesPerDayForVipUsers: Int? = null
    private var maxSupportedResolutionForFreeTimes: VelmeZaResolution = VelmeZaResolution.ULTRA_HD

    fun setData(
        resolutions: List<VelmeZaResolutionOut>,
        resolutionType: VelmeZaResolution,
        orientation: VelmeZaOrientation,
        remainingFreeTimes: Int,
        freeTimesPerDay: Int,
        freeTimesPerDayForVipUsers: Int,
        listener: Listener,
        onDismiss: () -> Unit,
        isText2Image: Boolean,
        maxSupportedResolutionForFreeTimes: VelmeZaResolution
    ) {
        // VIP users see only the ultrapix help text. Anyone else, including when no user is
        // present, sees the free-times line with a VIP benefits link, plus the ultrapix text as a
        // second bullet when isText2Image is true.
        if (UserCenter.currentUserProvider.currentUser?.isVip == true) {
            // VIP user
            val tipsText = ultrapixDescSpannableString()
            binding.tipsTextView.text = tipsText
        } else {
            val tipsText = SpannableStringBuilder()
            // Not logged in or non-VIP user
            val freeTimesPerDayText = context.getString(R.string.normal_command_picker_dialog_tips_header_text, freeTimesPerDay, freeTimesPerDayForVipUsers)
            val vipFeaturesText = context.getString(R.string.check_domo_vip_benefits)
            val spannableString = SpannableString(freeTimesPerDayText + vipFeaturesText)
            val clickableSpan = object : ColoredClickableSpan(ContextCompat.getColor(context, R.color.domo_link_text_color), false) {
                override fun onClick(widget: View) {
                    listener.onClickVipFeatures()
                }
            }
            // The click calls the listener argument of this setData call directly, not the stored
            // field.
            SpannableUtils.setClickableSpan(spannableString, vipFeaturesText, clickableSpan)

            tipsText.append(dotSpannableString())
            tipsText.append(spannableString)
            if (isText2Image) {
                tipsText.append("\n\n")
                tipsText.append(dotSpannableString())
                tipsText.append(ultrapixDescSpannableString())
            }
            binding.tipsTextView.text = tipsText
        }

        this.resolutions = resolutions
        this.selectedResolution = resolutionType
        this.selectedOrientation = orientation
        this.listener = listener
        this.onDismiss = onDismiss
        this.remainingFreeTimes = remainingFreeTimes
        this.freeTimesPerDayForVipUsers = freeTimesPerDayForVipUsers
        this.isText2Image = isText2Image
        this.maxSupportedResolutionForFreeTimes = maxSupportedResolutionForFreeTimes
        // Rebinds every row, because the selection and limits can change even when the list size
        // stays the same.
        adapter.notifyDataSetChanged()
    }

    init {
        binding.recyclerView.adapter = adapter

        // Without LinkMovementMethod, taps on the clickable spans in tipsTextView would do
        // nothing.
        binding.tipsTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    inner class Adapter : RecyclerView.Adapter<AdvancedCommandPickerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvancedCommandPickerViewHolder {
            val binding = AdvancedCommandPickerViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AdvancedCommandPickerViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return resolutions.size
        }

        override fun onBindViewHolder(holder: AdvancedCommandPickerViewHolder, position: Int) {
            // A position past the end of the list returns early instead of throwing.
            val resolution = resolutions.getOrNull(position) ?: return
            // A row is marked selected when its resolution equals selectedResolution. The lambda
            // parameters shadow the fields, so the listener receives the row's chosen values, and
            // the stored selection is not changed here.
            holder.bind(resolution, resolution.resolution == selectedResolution
                , selectedOrientation
                , { selectedResolution, selectedOrientation ->
                listener?.onResolutionSelected(selectedResolution, selectedOrientation)
                onDismiss()
            }, {
                listener?.onClickVipFeatures()
            }, remainingFreeTimes, freeTimesPerDayForVipUsers, isText2Image, maxSupportedResolutionForFreeTimes)
        }

    }
}
