/*
 * Builds and shows Material bottom sheets for avatar components, topic and generic pickers, the
 * self menu, a torratix invite and a share panel. It also has two helpers that pass sharing to the
 * app's share provider while a loading dialog is up. Each sheet builder runs in the same order:
 * create a BottomSheetDialog, inflate or construct its content, and wire handlers that run the
 * caller's callback and close the sheet. It then calls setContentView, setRoundedTopOutline and
 * showSafely. Every dialog lives only in its own call, captured by its own click lambdas. The
 * share helpers check the platform first, then watch the activity lifecycle only from the moment
 * sharing starts.
 */
package com.talribex.community.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.common.compose.DomoPickerItem
import app.posts.setRoundedTopOutline
import app.share.DomoSharePlatform
import app.share.ShareImageEntry
import app.share.ShareOption
import app.share.ShareWebPageEntry
import app.ui.effects.clipToOutline
import app.ui.effects.clipToRoundedOutline
import rx.dismissSafely
import rx.setOnSingleClickListener
import rx.showSafely
import app.util2.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.avatar.AvatarCoinComponentsView
import com.talribex.community.avatar.AvatarComponentsLockStateView
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.AvatarCoinComponentsDialogBinding
import com.talribex.community.databinding.AvatarComponentsDetailDialogBinding
import com.talribex.community.databinding.DiscoverTopicPagePickerDialogBinding
import com.talribex.community.databinding.DomoPickerDialogContentViewBinding
import com.talribex.community.databinding.DomoSelfMenuDialogBinding
import com.talribex.community.picker.TagPickerView
import com.talribex.community.service.model.MallAvatarComponentOut
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.share.DomoShareDialogContentView
import com.talribex.community.usercenter.UserCenter

/**
 * Holds no fields, so calls made from different screens never share state.
 */
object DomoBottomSheetDialogUtils {

    /**
     * Both the arrow button and the view's complete event close the sheet. The selectable flag
     * reaches the view as isShareImage, so the caller decides whether components can be chosen.
     */
    fun showAvatarCoinComponentsDialog(
        context: Context,
        components: List<MallAvatarComponentOut>,
        colorStyles: Map<String, String>,
        selectable: Boolean,
        listener: AvatarCoinComponentsView.ComponentsListener,
    ) {
        val dialog = BottomSheetDialog(context)
        val binding = AvatarCoinComponentsDialogBinding.inflate(LayoutInflater.from(context))

        binding.collapsedArrowButton.setOnClickListener { dialog.dismissSafely() }
        binding.avatarCoinComponentsView.setData(
            components = components,
            colorStyles = colorStyles,
            isShareImage = selectable,
            listener = listener,
            onClickCompleteEvent = { dialog.dismissSafely() }
        )

        dialog.setContentView(binding.root)

        dialog.setRoundedTopOutline()

        dialog.showSafely()
    }

    fun showAvatarComponentsDetailDialog(
        context: Context,
        components: List<MallAvatarComponentOut>,
        colorStyles: Map<String, String>,
        lockState: AvatarComponentsLockStateView.LockStateListener?,
        onClickWhatIsMoText: () -> Unit = {},
        showLockState: Boolean = false,
        canNotUnlock: Boolean,
    ) {
        val dialog = BottomSheetDialog(context)
        val binding = AvatarComponentsDetailDialogBinding.inflate(LayoutInflater.from(context))

        // An empty list hides the title and subtitle here, and they stay hidden. The branch below
        // still sets the title text but never shows the views again. For example, an empty list
        // with canNotUnlock true leaves both views gone.
        if (components.isEmpty()) {
            binding.titleTextView.visibility = View.GONE
            binding.subtitleTextContainerView.visibility = View.GONE
        }

        // The subtitle ("what is Mo" link) can only stay visible in the canNotUnlock case. The
        // else branch hides it whatever the list holds.
        if (canNotUnlock) {
            binding.titleTextView.text = context.getString(R.string.current_mo_can_not_unlock_components)
        } else {
            binding.titleTextView.text = context.getString(R.string.current_avatar)
            binding.subtitleTextContainerView.visibility = View.GONE
        }

        // canNotUnlock doubles as isShareImage and showLockState becomes the next-button flag.
        // Saving from inside the view closes the sheet.
        binding.avatarComponentsLockStateView.setData(
            components = components,
            colorStyles = colorStyles,
            isShareImage = canNotUnlock,
            showNextButton = showLockState,
            listener = lockState,
            onClickDialogSaveEvent = { dialog.dismissSafely() }
        )

        binding.collapsedArrowButton.setOnClickListener { dialog.dismissSafely() }
        // The callback runs before the sheet closes, so the caller can open its own screen first.
        binding.subtitleTextContainerView.setOnClickListener {
            onClickWhatIsMoText()
            dialog.dismissSafely()
        }

        dialog.setContentView(binding.root)

        dialog.setRoundedTopOutline()

        dialog.showSafely()
    }

    /**
     * defaultSelectTagId is used as a position in getTags(), not compared with a tag's id.
     */
    fun showDiscoverTopicPagePickerDialog(
        context: Context,
        defaultSelectTagId: Int? = null,
        onClickTopicItem: (topic: TagPickerView.Tag) -> Unit,
    ) {
        val dialog = BottomSheetDialog(context)
        val binding = DiscoverTopicPagePickerDialogBinding.inflate(LayoutInflater.from(context))
        binding.collapsedArrowButton.setOnClickListener { dialog.dismissSafely() }

        binding.topicPickerView.apply {
            // With a limit of one, the first selected tag is the only one.
            maxSelectedCount = 1
            defaultSelectTagId?.let {
                selectedTags = listOf(getTags()[it])
            }
            // The sheet closes on every selection change. The callback fires only when some tag is
            // still selected, so clearing the selection just closes it.
            setOnSelectedItemChange {
                selectedTags.firstOrNull()?.let {
                    onClickTopicItem(it)
                }
                dialog.dismissSafely()
            }
        }

        dialog.setContentView(binding.root)
        dialog.setRoundedTopOutline()
        dialog.showSafely()
    }

    /**
     * Adds one DomoPickerItemView per item, in list order, to the container. Each row gets a
     * title, an optional icon, a selected mark and a click handler.
     */
    fun showPickerDialog(
        context: Context,
        selectItemId: String?,
        items: List<DomoPickerItem>,
        onClickItem: (item: DomoPickerItem) -> Unit,
    ) {
        val dialog = BottomSheetDialog(context)
        val binding = DomoPickerDialogContentViewBinding.inflate(LayoutInflater.from(context))
        // The container is clipped to a 16 dp radius, converted to pixels for the outline.
        binding.itemsContainerView.clipToRoundedOutline(radius = ScreenUtils.dpToPx(16))
        items.forEachIndexed { index, item ->
            val itemView = DomoPickerItemView(context)
            itemView.setTitle(context.getString(item.stringResId))

            item.iconResId?.let {
                itemView.setIcon(AppCompatResources.getDrawable(context, it))
            }

            // Only the last row hides its separator. With three items, index 2 equals size - 1.
            itemView.setHiddenSeparatorView(index == items.size - 1)

            // A null selectItemId marks no row, as long as item ids are not null.
            itemView.setItemSelected(item.id == selectItemId)

            itemView.setOnClickListener {
                // Tapping the row that is already selected closes the sheet without calling
                // onClickItem. Callers therefore only hear about real changes.
                if (selectItemId != item.id) {
                    onClickItem(item)
                }
                dialog.dismissSafely()
            }
            binding.itemsContainerView.addView(itemView)
        }
        binding.collapsedArrowButton.setOnClickListener { dialog.dismissSafely() }
        dialog.setContentView(binding.root)
        dialog.setRoundedTopOutline()
        dialog.showSafely()
    }

    /**
     * One callback per menu cell. Each is called before the sheet closes.
     */
    interface SelfMenuListener {
        fun onClickMenuQRCode()
        fun onClickMenuAccount()
        fun onClickDomoVip()
        fun onClickMenuSettings()
        fun onClickMenuHelpCenter()
    }

    fun showSelfMenuDialog(context: Context, listener: SelfMenuListener?) {
        val dialog = BottomSheetDialog(context)
        val binding = DomoSelfMenuDialogBinding.inflate(LayoutInflater.from(context))

        // The account and VIP cells appear only when this app's package name is in
        // allowedPackages. The balance shows 0 when there is no current user.
        if (DimoCommunity.allowedPackages.contains(context.packageName)) {
            binding.accountCell.visibility = View.VISIBLE
            binding.vipCell.visibility = View.VISIBLE
            binding.accountCell.setDetailText(
                context.getString(R.string.domo_coins_balance,
                    UserCenter.instance.currentUser?.domoCoins ?: 0))
        } else {
            binding.accountCell.visibility = View.GONE
            binding.vipCell.visibility = View.GONE
        }

        // In the test environment the help-center cell is hidden. Otherwise its visibility is left
        // as the layout sets it.
        if (DimoCommunity.isTestEnv()) {
            binding.helpCenterCell.visibility = View.GONE
        }

        // The same color resource is passed to all five cells.
        val color = R.color.domo_text_black_and_white

        binding.qrCodeCell.refreshTheme(color)
        binding.accountCell.refreshTheme(color)
        binding.settingsCell.refreshTheme(color)
        binding.helpCenterCell.refreshTheme(color)
        binding.vipCell.refreshTheme(color)

        binding.collapsedArrowButton.setOnClickListener {
            dialog.dismissSafely()
        }

        // The menu cells use the single-click listener while the arrow uses a plain one. With a
        // null listener, tapping a cell only closes the sheet.
        binding.qrCodeCell.setOnSingleClickListener {
            listener?.onClickMenuQRCode()
            dialog.dismissSafely()
        }

        binding.accountCell.setOnSingleClickListener {
            listener?.onClickMenuAccount()
            dialog.dismissSafely()
        }

        binding.vipCell.setOnSingleClickListener {
            listener?.onClickDomoVip()
            dialog.dismissSafely()
        }

        binding.settingsCell.setOnSingleClickListener {
            listener?.onClickMenuSettings()
            dialog.dismissSafely()
        }

        binding.helpCenterCell.setOnSingleClickListener {
            listener?.onClickMenuHelpCenter()
            dialog.dismissSafely()
        }

        dialog.setContentView(binding.root)
        dialog.setRoundedTopOutline()
        dialog.showSafely()
    }

    /**
     * Inflates the layout directly instead of through a binding. It looks views up by id: the
     * arrow and subtitle must exist, the invite button is optional.
     */
    fun showTorratixInviteDialog(
        context: Context,
        torratixName: String,
        onClickInvite: () -> Unit,
    ) {
        val dialog = BottomSheetDialog(context)
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.torratix_join_invite_dialog, null)
        dialogView.findViewById<View>(R.id.collapsed_arrow_button).setOnClickListener {
            dialog.dismissSafely()
        }
        // The torratix name fills the subtitle as plain text.
        dialogView.findViewById<TextView>(R.id.subtitle_text_view).text = torratixName
        dialogView.findViewById<View>(R.id.invite_button)?.let {
            it.clipToOutline()
            it.setOnSingleClickListener {
                // Unlike the other handlers, this one closes the sheet before running the
                // callback.
                dialog.dismissSafely()
                onClickInvite()
            }
        }
        dialog.setContentView(dialogView)
        dialog.setRoundedTopOutline()
        dialog.showSafely()
    }

    /**
     * Reuses showPickerDialog with one row per PostVisibility entry. The enum name serves as the
     * row id.
     */
    fun showVisibleRangePickerDialog(
        context: Context,
        visibility: PostVisibility?,
        onClickItem: (visibility: PostVisibility) -> Unit,
    ) {
        // A null visibility preselects nothing, so any tap is forwarded.
        showPickerDialog(
            context = context,
            selectItemId = visibility?.name,
            items = PostVisibility.entries.map {
                DomoPickerItem(it.name, it.stringResId, it.iconResId)
            },
            onClickItem = { item ->
                PostVisibility.entries.find { it.name == item.id }?.let {
                    onClickItem(it)
                }
            }
        )
    }

    /**
     * T ties the listener's type to the options list, so the selection callback receives the same
     * option type.
     */
    fun <T : ShareOption> showShareDialog(
        context: Context,
        listener: DomoShareDialogContentView.ShareSelectionListener<T>,
        isShowOtherOptions: List<T>,
    ) {
        val dialog = BottomSheetDialog(context)
        // The list passed as isShowOtherOptions becomes the options the view shows; the view
        // closes the dialog through onClose.
        val dialogView = DomoShareDialogContentView<T>(context)
        dialogView.setData(
            listener = listener,
            otherOptions = isShowOtherOptions,
            onClose = { dialog.dismissSafely() }
        )
        dialog.setContentView(dialogView)
        dialog.setRoundedTopOutline()
        dialog.showSafely()
    }

    /**
     * Shares an image to one platform, showing a loading dialog from the start of sharing until
     * the activity resumes or an error is reported.
     */
    fun shareToPlatform(
        fromActivity: AppCompatActivity,
        platform: DomoSharePlatform,
        entry: ShareImageEntry,
        onNotInstalled: () -> Unit = {},
    ) {
        // The early return happens only when a provider exists and reports the platform missing. A
        // null provider skips both this check and the share call.
        if (DimoCommunity.shareProvider?.isPlatformInstalled(fromActivity, platform) == false) {
            onNotInstalled()
            return
        }
        // Created up front but shown only from onStartSharing.
        val loadingDialog = DomoLoadingView.createDialog(fromActivity)

        // Hides the loading dialog once the activity is resumed after sharing.
        val lifecycleEventObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    loadingDialog.dismissSafely()
                    // Removes the observer only once the dialog is no longer showing. If it is
                    // still up, the observer stays and tries again on the next resume.
                    if (!loadingDialog.isShowing) {
                        fromActivity.lifecycle.removeObserver(this)
                    }
                }
            }
        }

        // The observer is added only inside onStartSharing, so resumes before sharing begins
        // cannot touch the dialog. onError removes the observer before hiding the dialog, so no
        // later resume reaches it.
        DimoCommunity.shareProvider?.shareImage(
            fromActivity = fromActivity,
            entry = entry,
            platform = platform,
            onStartSharing = {
                loadingDialog.showSafely()
                fromActivity.lifecycle.addObserver(lifecycleEventObserver)
            },
            onError = {
                fromActivity.lifecycle.removeObserver(lifecycleEventObserver)
                loadingDialog.dismissSafely()
            }
        )
    }

    /**
     * Same flow as shareToPlatform, but for a web-page entry through shareWebPage. It has the same
     * install check, a loading dialog shown on start and an observer registered until resume or
     * error.
     */
    fun shareToPlatformWithEntry(
        fromActivity: AppCompatActivity,
        platform: DomoSharePlatform,
        entry: ShareWebPageEntry,
        onNotInstalled: () -> Unit = {},
    ) {
        if (DimoCommunity.shareProvider?.isPlatformInstalled(fromActivity, platform) == false) {
            onNotInstalled()
            return
        }
        val loadingDialog = DomoLoadingView.createDialog(fromActivity)

        // Hides the loading dialog once the activity is resumed after sharing.
        val lifecycleEventObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    loadingDialog.dismissSafely()
                    // Same rule as the image path: the observer stays registered while the dialog
                    // is still showing.
                    if (!loadingDialog.isShowing) {
                        fromActivity.lifecycle.removeObserver(this)
                    }
                }
            }
        }

        // As with images, a null provider means nothing is shared and the loading dialog never
        // appears.
        DimoCommunity.shareProvider?.shareWebPage(
            fromActivity = fromActivity,
            entry = entry,
            platform = platform,
            onStartSharing = {
                loadingDialog.showSafely()
                fromActivity.lifecycle.addObserver(lifecycleEventObserver)
            },
            onError = {
                fromActivity.lifecycle.removeObserver(lifecycleEventObserver)
                loadingDialog.dismissSafely()
            }
        )
    }

}
