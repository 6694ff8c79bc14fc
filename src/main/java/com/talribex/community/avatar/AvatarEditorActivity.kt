/*
 * Runs the avatar editor: it loads the avatar mall, lets the user put on or take off parts, change
 * colours, pick random parts, reset, undo and redo, then saves the result, buying any locked parts
 * first. The edited avatar lives in viewModel.avatar; every edit goes through the header's
 * avatarView and is copied back there, and the observer set in onCreate redraws the header and
 * refreshes the save button. Each decision about unsaved changes (Back, Share, Save) compares that
 * value with the current user's stored avatar. fetchAvatarMall drives the page state controller
 * between loading, error and normal views. onCreate must inflate the binding and load
 * unlockAvatarHistoryIds before initView, because initView starts the fetch whose callback reads
 * that set.
 */
package com.talribex.community.avatar

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.net.Uri
import androidx.activity.viewModels
import androidx.navigation.findNavController
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import avatar.AvatarMallController
import avatar.AvatarEditStep
import avatar.toComponentOut
import com.talribex.community.DomoBaseActivity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.common.DomoBottomSheetDialogUtils
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.DimoCommunity
import com.talribex.community.databinding.AvatarEditorActivityBinding
import com.talribex.community.service.model.CurrencyType
import com.talribex.community.service.model.DomoAvatarIn
import com.talribex.community.service.model.DomoAvatarOut
import com.talribex.community.service.model.MallAvatarComponentOut
import com.talribex.community.service.model.PurchaseComponent
import com.talribex.community.service.model.SaveAvatarIn
import com.talribex.community.service.model.UserProfileAvatar
import com.talribex.community.share.DomoShareImageActivity
import com.talribex.community.usercenter.UserCenter
import cool.domo.avatar.DomoAvatar
import cool.domo.avatar.DomoColorUtils
import cool.domo.avatar.model.Avatar
import cool.domo.avatar.model.AvatarComponent
import app.network.AvatarService
import app.share.ShareTargetKind
import app.util2.ScreenUtils
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import app.permission.DialogFactory
import app.permission.ToastBuilder
import rx.DialogUtils
import rx.setOnSingleClickListener

/**
 * Acts as the listener for the header, component pages, lock-state list, coin dialog and closet;
 * their callbacks all end in onClickComponentsItem, setColor or saveNewAvatar.
 */
class AvatarEditorActivity : DomoBaseActivity(),
    AvatarComponentViewPagerItemView.AvatarComponentListener,
    AvatarEditorHeaderView.HeaderListener,
    PageStateController.PageStateDataSource,
    AvatarComponentsLockStateView.LockStateListener,
    AvatarCoinComponentsView.ComponentsListener,
    AvatarClosetFragment.AvatarClosetListener {

    companion object {
        private const val EXTRA_PATH_TAB = "extra_path_tab"
        private const val EXTRA_PATH_POSITION = "extra_path_position"
        private const val toastYOffset: Int = 30
        /**
         * Both extras may be null; initView then skips them, because getStringExtra returns null
         * for them.
         */
        fun createIntent(context: Context, pathTab: String?, pathPosition: String?): Intent {
            val intent = Intent(context, AvatarEditorActivity::class.java)
            intent.putExtra(EXTRA_PATH_TAB, pathTab)
            intent.putExtra(EXTRA_PATH_POSITION, pathPosition)
            return intent
        }
    }

    private lateinit var binding: AvatarEditorActivityBinding
    private lateinit var networkErrorView: View

    private var toast: Toast? = null

    /**
     * Ids of parts already known as unlocked, loaded from UnlockedAvatarStore in onCreate;
     * isNewItem marks a part as new only when its id is missing here.
     */
    private lateinit var unlockAvatarHistoryIds: Set<String>

    private val presenter = AvatarMallController()
    private val pageStateMachine = PageStateController()
    /**
     * The factory runs on first access and seeds the view model with the user's saved avatar, or
     * with the default components and no colour styles when there is no user or no readable
     * avatar.
     */
    private val viewModel: AvatarViewModel by viewModels {
        // 获取当前用户头像
        val currentUser = UserCenter.getInstance().currentUser
        val inAvatar = currentUser?.avatar?.raw?.toAvatar()
        if (inAvatar == null)
            AvatarViewModelFactory(Avatar(
                components = DomoAvatar.defaultComponents(applicationContext),
                colorStyles = emptyMap()
            ))
        else AvatarViewModelFactory(inAvatar)
    }

    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy; a profile
     * change refreshes the MO, coin and VIP display.
     */
    private val userCenterBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cool.domo.user.center.user.profile.did.change" -> {
                    updateUserAccount()
                }
            }
        }
    }


    /**
     * Builds the same baseline as the view model factory (saved avatar or defaults), so an
     * untouched editor compares equal and closes at once; otherwise the dialog's positive button
     * keeps editing and its negative button discards the edits and finishes.
     */
    private fun backButtonEvent() {
        val currentUser = UserCenter.getInstance().currentUser
        val inAvatar = currentUser?.avatar?.raw?.toAvatar() ?: Avatar(
            components = DomoAvatar.defaultComponents(this),
            colorStyles = emptyMap()
        )
        val current = viewModel.avatar.value
        if (current == inAvatar) { // 如果没有更改，就退出该页面
            finish()
        } else {
            val dialog = DialogFactory
                .createDialogBuilder(this)
                .setTitle(R.string.domo_alert_tips_avatar_exit_title)
                .setMessage(R.string.domo_alert_tips_avatar_exit_message)
                .setPositiveButton(R.string.constantly_edit) { _, _ ->
                    // do nothing
                }
                .setNegativeButton(R.string.domo_alert_tips_avatar_exit_cancel) { _, _ ->
                    finish()
                }
                .create()
            // An AlertDialog's buttons exist only once it is shown, so their colours are set in
            // the show listener, with safe calls in case a button is absent.
            dialog.setOnShowListener { dialogInterface: DialogInterface ->
                val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                positiveButton?.setTextColor(ContextCompat.getColor(this, R.color.domo_static_green))
                val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                negativeButton?.setTextColor(ContextCompat.getColor(this, R.color.domo_primary_text_color))
            }
            DialogUtils.show(dialog)
        }
    }

    /**
     * Sets LOADING, then on success switches to NORMAL and publishes the mall; on failure it shows
     * a toast and switches to ERROR, whose view offers a retry that calls this method again.
     */
    private fun fetchAvatarMall() {
        pageStateMachine.setPageState(PageState.LOADING)
        presenter.fetchMall({ mall ->
            pageStateMachine.setPageState(PageState.NORMAL)
            viewModel.avatarMall.value = mall

            // Happens only when the store held no ids. The ids from filterLockedComponents become
            // the history and are stored, so isNewItem returns false for all of them from then on.
            if (unlockAvatarHistoryIds.isEmpty()) {
                unlockAvatarHistoryIds =
                    mall.filterLockedComponents().toSet()
                val store = UnlockedAvatarStore.getInstance()
                store.unlockAll(unlockAvatarHistoryIds)
            }
        }, {
            showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
            pageStateMachine.setPageState(PageState.ERROR)
        })
    }

    /**
     * The error view fills errorViewContainerView. Its empty click listener makes the view
     * clickable, so taps on it are consumed instead of reaching the views underneath.
     */
    private fun initPageStateMachineView() {
        networkErrorView = layoutInflater.inflate(R.layout.network_error_view, binding.errorViewContainerView, false)
        networkErrorView.findViewById<View>(R.id.empty_signal_anomaly_button).setOnSingleClickListener {
            fetchAvatarMall()
        }
        networkErrorView.findViewById<View>(R.id.travel_to_help).setOnSingleClickListener {
            DimoCommunity.getEventTracker()?.let {
                it.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)
            }

            startActivity(Intent(this@AvatarEditorActivity, NetworkErrorHelpActivity::class.java))
        }
        networkErrorView.setOnClickListener {
            // do nothing
        }
        binding.errorViewContainerView.addView(networkErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * The fetch starts before the path extras are copied into the view model, so the mall request
     * is already running while the tab and position are set.
     */
    private fun initView() {
        fetchAvatarMall()

        intent?.getStringExtra(EXTRA_PATH_TAB)?.let {
            viewModel.pathTab.value = it
        }

        intent?.getStringExtra(EXTRA_PATH_POSITION)?.let {
            viewModel.pathPosition.value = it
        }

        // Converts a 60 dp loading indicator to pixels for the current screen density.
        binding.loadingView.loadingViewSize = ScreenUtils.dpToPx(60f)
        binding.loadingContainerView.setOnClickListener {
            // Intercept the click event and do not pass it down
        }

        updateUserAccount()
        binding.saveAlphaButton.setOnSingleClickListener {
            saveNewAvatar()
        }
        binding.backButton.setOnClickListener {
            backButtonEvent()
        }

        binding.moAmountTextView.setOnSingleClickListener {
            presenter.openHelp(this)
        }
        binding.moAmountImageView.setOnSingleClickListener {
            presenter.openHelp(this)
        }
        binding.coinsAmountTextView.setOnSingleClickListener {
            openDomoAccount()
        }
        binding.coinsAmountImageView.setOnSingleClickListener {
            openDomoAccount()
        }
        binding.vipIconImageView.setOnSingleClickListener {
            DimoCommunity.openVipPage(this)
        }
    }

    /**
     * Dims the save button to 0.4 when the edit equals the saved avatar, which is the same case in
     * which saveNewAvatar returns early. When the user has no readable avatar, the comparison is
     * against null, so the button stays at 1.0. Called from the avatar observer after every
     * change.
     */
    fun refreshSaveButton() {
        binding.saveAlphaButton.globalAlpha =
            if (UserCenter.getInstance().currentUser?.avatar?.raw?.toAvatar()?.equals(viewModel.avatar.value) == true) 0.4f else 1.0f
        UserCenter.getInstance().currentUser?.domoCoins?.let {
            binding.coinsAmountTextView.text = it.toString()
        } ?: run {
            binding.coinsAmountTextView.text = "0"
        }
    }

    /**
     * Builds the request from the edited avatar's colour styles and component ids. It then checks
     * the worn parts that are still locked. If the caller's purchase list does not match them, it
     * opens a purchase dialog instead of saving; that dialog calls back onClickBuyButton or
     * onClickDialogSaveButton, which come back here with the chosen purchases. Only when nothing
     * is left to decide does it post the save.
     */
    private fun saveNewAvatar(closePage: Boolean = false, selectAvatarComponents: List<PurchaseComponent> = emptyList()) {

        // access loading view
        val loadingView: Dialog = DomoLoadingView.createDialog(this)

        val inAvatar = viewModel.avatar.value
        val colorStyles = inAvatar?.colorStyles ?: emptyMap()
        val componentsId = inAvatar?.components?.map { it.id } ?: emptyList()
        val avatarIn = DomoAvatarIn(
            colorStyles,
            componentsId
        )
        val saveAvatarIn = SaveAvatarIn(avatarIn, selectAvatarComponents)

        // 保存前判断下金额是否足够
        val localComponentsId = viewModel.avatar.value?.components?.map { it.id } ?: emptyList()
        // Null when the mall has not loaded yet; in that case the purchase check below is skipped
        // and the save is posted directly.
        val components = viewModel.avatarMall.value?.searchComponents(localComponentsId)?.filterNot { it.unlock }
        val sourceAvatar = viewModel.avatar.value
        val userAvatar = UserCenter.getInstance().currentUser?.avatar?.raw?.toAvatar()

        // An unchanged avatar is still saved when closePage is true, as when Share asks to save
        // and close.
        if (sourceAvatar == userAvatar && !closePage){
            return
        }

        components?.let {
            if (components.isNotEmpty()){
                val allComponentsId: List<String> = it.map { it.id }
                val needBuyComponentsId: List<String> = selectAvatarComponents.map { it.componentId }
                // The lists are compared element by element. For example, with hat and scarf worn
                // and locked, and purchases naming only hat, the lists differ and a purchase
                // dialog opens again instead of the save.
                if (allComponentsId != needBuyComponentsId){
                    // 是否存在只能用 MO 购买的配饰
                    val hasMoOnlyComponent = it.any { item ->
                        item.prices.any { price -> price.type == CurrencyType.MO } &&
                            !item.prices.any { price -> price.type == CurrencyType.DOMO_COINS }
                    }
                    // A part priced [MO] counts as MO-only; a part priced [MO, DOMO_COINS] does
                    // not, because it can be paid for with coins.
                    if (hasMoOnlyComponent){
                        // The help callback opens the same help page as tapping the MO amount.
                        DomoBottomSheetDialogUtils.showAvatarComponentsDetailDialog(this, it, viewModel.avatar.value?.colorStyles ?: emptyMap(), this, {
                            presenter.openHelp(this)
                        },closePage,true)
                        return
                    }else{
                        DomoBottomSheetDialogUtils.showAvatarCoinComponentsDialog(this, it, viewModel.avatar.value?.colorStyles ?: emptyMap(), closePage, this)
                        return
                    }
                }
            }
        }

        DialogUtils.show(loadingView)
        AvatarService.saveAvatar(saveAvatarIn, { mall ->
            loadingView.dismiss()
            // The mall answered holds the parts just bought as unlocked.
            viewModel.avatarMall.value = mall
            // The saved avatar becomes the user's, so Back compares against it. Its new picture and the coins
            // left come with the profile, which reaches the pages that show them; the avatar stays as edited here.
            val saved = DomoAvatarOut(colorStyles, inAvatar?.components.orEmpty().map { c -> c.toComponentOut() })
            // Until the profile arrives, the old image URL is kept (Uri.EMPTY if there was none).
            // The fetch failure callback is empty, so on failure this locally built avatar stays
            // in place.
            UserCenter.getInstance().currentUser?.let { it.avatar = UserProfileAvatar(saved, it.avatar?.imageURL ?: Uri.EMPTY) }
            UserCenter.getInstance().currentUser?.token?.let { token ->
                UserCenter.getInstance().fetchProfile(token, { profile ->
                    UserCenter.getInstance().currentUser?.let { it.avatar = UserProfileAvatar(saved, profile.avatar?.imageURL ?: Uri.EMPTY) }
                }, {})
            }
            // The page closes only after the server confirms the save; on failure it stays open
            // with the error toast and the edits intact.
            if (closePage) {
                finish()
            }
        }, { _, _ ->
            loadingView.dismiss()
            showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
        })
    }

    /**
     * Opens the share page for the user's image with a fade transition; the transition call is
     * deprecated, hence the suppression.
     */
    fun shareAvatar() {
        val intent = DomoShareImageActivity.createIntent(this, ShareTargetKind.USER)
        startActivity(intent)
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.domo_fade_in, R.anim.domo_fade_out)
    }

    /**
     * Cancels the previous toast first, so a new message replaces the one on screen instead of
     * waiting behind it.
     */
    fun showToast(message: String, style: ToastBuilder.ToastStyle) {
        toast?.cancel()
        toast = ToastBuilder(this)
            .setStyle(style)
            .setText(message)
            .setYOffset(toastYOffset)
            .build()
        toast?.show()
    }

    /**
     * When signed out, it shows zero MO and coins and the disabled VIP icon.
     */
    private fun updateUserAccount() {
        val currentUser = UserCenter.getInstance().currentUser
        if (currentUser != null) {
            binding.moAmountTextView.text = currentUser.mo.toString()
            binding.coinsAmountTextView.text = currentUser.domoCoins.toString()
            if (currentUser.isVip){
                binding.vipIconImageView.setImageResource(R.drawable.domo_vip_icon)
            }else{
                binding.vipIconImageView.setImageResource(R.drawable.domo_vip_icon_disabled)
            }
        } else {
            binding.moAmountTextView.text = "0"
            binding.coinsAmountTextView.text = "0"
            binding.vipIconImageView.setImageResource(R.drawable.domo_vip_icon_disabled)
        }
    }

    /**
     * For example, a part that is unlocked, not purchased and whose id is not in the history
     * counts as new; the same part once purchased does not.
     */
    override fun isNewItem(componentOut: MallAvatarComponentOut): Boolean {
        return componentOut.id !in unlockAvatarHistoryIds && componentOut.unlock && !componentOut.purchased
    }

    /**
     * Opens the detail dialog for the tapped ids as found in the mall; before the mall loads, the
     * list is empty.
     */
    override fun onClickAvatarView(componentsId: List<String>) {
        DomoBottomSheetDialogUtils.showAvatarComponentsDetailDialog(
            this,
            viewModel.avatarMall.value?.searchComponents(componentsId) ?: emptyList(),
            viewModel.avatar.value?.colorStyles ?: emptyMap(),
            this,
            canNotUnlock = false
        )
    }
    /**
     * A recharge tap opens the coin account page; any other tap retries the save with the chosen
     * purchases, which runs the purchase check again.
     */
    override fun onClickBuyButton(purchaseComponents: List<PurchaseComponent>, isRecharge: Boolean, closePage: Boolean) {
        if (isRecharge) {
            openDomoAccount()
        } else {
            saveNewAvatar(closePage, purchaseComponents)
        }
    }

    override fun onClickCoinComponentsItemView(component: MallAvatarComponentOut) {
        onClickComponentsItem(listOf(component.toAvatarComponent()))
    }

    /**
     * With the picker, the class's current colour is parsed from colorStyles and passed on as hex
     * without alpha, or as null when the class has no colour yet; a plain swatch is applied as an
     * undoable edit.
     */
    override fun onClickColorItem(colorValue: Int?, customizableClassName: String?, isPickerColor: Boolean) {
        if (isPickerColor) {
            val currentColor = viewModel.avatar.value?.colorStyles?.get(customizableClassName)?.let {
                DomoColorUtils.parseColor(it)
            }
            AvatarCustomColorPickerBottomFragment
                .newInstance(currentColor?.let { DomoColorUtils.colorToHexStringWithoutAlpha(it) }, customizableClassName)
                .show(supportFragmentManager, "")
        } else {
            setColor(colorValue, customizableClassName, false)
        }
    }

    /** The worn part's colour button opens the custom colour page of its classes. */
    override fun onClickColorPickerButtonView(customizableClass: List<String>) {
        findNavController(R.id.avatar_mall_host_fragment)
            .navigate(AvatarFragmentDirections.toAvatarCustomPickerFragment(customizableClass.joinToString(",")))
    }

    /**
     * Navigation happens inside the avatar_mall_host_fragment host.
     */
    override fun onClickHistoryOutfitsItem(position: Int) {
        findNavController(R.id.avatar_mall_host_fragment).navigate(AvatarFragmentDirections.toAvatarHistoryComponentsFragment(position))
    }

    /**
     * Works as a toggle. If any tapped part is already worn, the avatar view receives the defaults
     * followed by the worn parts, minus every tapped id. Otherwise the tapped parts are added.
     * Either way the result is copied into viewModel.avatar inside undoableWrapper. For example,
     * random parts [hat1, shirt2] with hat1 worn take the removal branch, so hat1 is dropped and
     * shirt2 is not added.
     */
    override fun onClickComponentsItem(components: List<AvatarComponent>) {
        val addedComponents: MutableList<AvatarComponent> = ArrayList()
        for (component in components) {
            viewModel.avatar.value?.components?.filter { it.id == component.id }?.let {
                addedComponents.addAll(it)
            } ?: addedComponents.addAll(emptyList())
        }

        if (addedComponents.isNotEmpty()) { // 点击的配饰已经被穿戴，要将该配饰卸下
            binding.avatarEditorHeaderView.undoableWrapper {
                val defaultComponents = DomoAvatar.defaultComponents(this).toMutableList()
                defaultComponents.addAll(viewModel.avatar.value?.components ?: emptyList())
                // 筛选卸下的配饰要与默认组件中一致
                if (defaultComponents.removeAll { item -> components.any { it.id == item.id } }) {
                    binding.avatarEditorHeaderView.avatarView.setComponents(defaultComponents)
                    viewModel.avatar.value = binding.avatarEditorHeaderView.avatarView.avatar
                }
            }
        } else {
            binding.avatarEditorHeaderView.undoableWrapper {
                binding.avatarEditorHeaderView.avatarView.addComponents(components)
                viewModel.avatar.value = binding.avatarEditorHeaderView.avatarView.avatar
            }
        }
    }

    /**
     * SAVE saves directly. NEXT_STEP opens the coin dialog with the worn locked parts that have a
     * coin price, which leaves out parts that can only be bought with MO; before the mall loads,
     * that list is empty.
     */
    override fun onClickDialogSaveButton(
        closePage: Boolean,
        buttonViewType: AvatarEditStep
    ) {
        when(buttonViewType){
            AvatarEditStep.SAVE -> {
                saveNewAvatar(closePage)
            }
            AvatarEditStep.NEXT_STEP -> {
                val localComponentsId = viewModel.avatar.value?.components?.map { it.id } ?: emptyList()
                val localWithoutPurchased = viewModel.avatarMall.value?.searchComponents(localComponentsId)?.filter {
                    !it.unlock && it.prices.any { price -> price.type == CurrencyType.DOMO_COINS }
                }?.toMutableList()
                DomoBottomSheetDialogUtils.showAvatarCoinComponentsDialog(this, localWithoutPurchased ?: emptyList(), viewModel.avatar.value?.colorStyles ?: emptyMap(), closePage, this)
            }
            else -> {
                // do nothing
            }
        }

    }

    override fun onClickLockStateComponentsItem(component: MallAvatarComponentOut) {
        onClickComponentsItem(listOf(component.toAvatarComponent()))
    }

    /**
     * Picks one random part from each category and skips empty categories; the picks then go
     * through the same toggle as a tap.
     */
    override fun onClickRandom() {
        viewModel.avatarMall.value?.categories?.mapNotNull { it.components.randomOrNull() }
            ?.map { it.toAvatarComponent() }?.let {
                onClickComponentsItem(it)
            }
    }

    /**
     * After confirmation, the edit becomes the default parts with no colour styles, as an undoable
     * step; the button colours are the reverse of those in the exit dialog.
     */
    override fun onClickResetButton() {
        DialogFactory
            .createDialogBuilder(this)
            .setTitle(R.string.domo_alert_reset_avatar_title)
            .setMessage(R.string.domo_alert_reset_avatar_message)
            .setPositiveButton(R.string.domo_dialog_confirm_text) { _, _ ->
                binding.avatarEditorHeaderView.undoableWrapper {
                    viewModel.avatar.value = Avatar(
                        components = DomoAvatar.defaultComponents(this),
                        colorStyles = emptyMap()
                    )
                }
            }
            .setNegativeButton(R.string.domo_cancel) { _, _ ->
                // do nothing
            }
            .create()
            .apply {
                setOnShowListener {
                    val positiveButton = getButton(DialogInterface.BUTTON_POSITIVE)
                    positiveButton?.setTextColor(ContextCompat.getColor(this@AvatarEditorActivity, R.color.domo_primary_text_color))
                    val negativeButton = getButton(DialogInterface.BUTTON_NEGATIVE)
                    negativeButton?.setTextColor(ContextCompat.getColor(this@AvatarEditorActivity, R.color.domo_static_green))
                }
            }
            .let {
                DialogUtils.show(it)
            }
    }

    /**
     * An unchanged avatar is shared at once. Otherwise confirming calls saveNewAvatar(true), which
     * finishes the page after a successful save.
     */
    override fun onClickShare() {

        var inAvatar = UserCenter.getInstance().currentUser?.avatar?.raw?.toAvatar()

        if (inAvatar == null) {
            inAvatar = Avatar(
                components = DomoAvatar.defaultComponents(this),
                colorStyles = emptyMap()
            )
        }

        val current = viewModel.avatar.value
        if (current == inAvatar) {
            shareAvatar()
        } else {
            val dialog = DialogFactory
                .createDialogBuilder(this)
                .setTitle(R.string.domo_alert_tips_avatar_save_title)
                .setMessage(R.string.domo_alert_tips_avatar_save_message)
                .setPositiveButton(R.string.domo_alert_tips_avatar_save_confirm_text) { _, _ ->
                    saveNewAvatar(true)
                }
                .setNegativeButton(R.string.domo_cancel) { _, _ ->
                    // do nothing
                }
                .create()

            dialog.setOnShowListener { dialogInterface ->
                val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                positiveButton?.setTextColor(ContextCompat.getColor(this, R.color.domo_static_green))
            }
            DialogUtils.show(dialog)
        }
    }

    /**
     * fetchAvatarMall sets LOADING inside initView, before the data source is attached;
     * updatePageStateViews is then called explicitly once the error view and the data source are
     * in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AvatarEditorActivityBinding.inflate(layoutInflater)
        ScreenUtils.setStatusBarColor(this, R.color.avatar_editor_background)
        setContentView(binding.root)

        val store = UnlockedAvatarStore.getInstance()
        unlockAvatarHistoryIds = store.unlockedIds.toSet()

        initView()

        initPageStateMachineView()
        pageStateMachine.setDataSource(this)
        pageStateMachine.updatePageStateViews()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                userCenterBroadcastReceiver,
                IntentFilter("cool.domo.user.center.user.profile.did.change"))
        binding.avatarEditorHeaderView.setListener(this)
        // Also receives the value from the factory, so the header first shows the saved avatar and
        // the save button starts in its dimmed state.
        viewModel.avatar.observe(this) { inAvatar ->
            binding.avatarEditorHeaderView.avatarView.avatar = inAvatar
            refreshSaveButton()
        }

    }

    /**
     * The unlock history is saved before the receiver is unregistered and the activity is torn
     * down.
     */
    override fun onDestroy() {
        UnlockedAvatarStore.getInstance().save(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(userCenterBroadcastReceiver)
        super.onDestroy()
    }

    /**
     * Hides the account amounts and the save button only on ERROR and shows them on NORMAL;
     * LOADING and EMPTY leave them as they were.
     */
    override fun pageStateDidChange(old: PageState, new: PageState) {
        when (new) {
            PageState.NORMAL -> {
                binding.domoAccountAmountContainerView.visibility = View.VISIBLE
                binding.saveAlphaButton.visibility = View.VISIBLE
            }
            PageState.ERROR -> {
                binding.domoAccountAmountContainerView.visibility = View.GONE
                binding.saveAlphaButton.visibility = View.GONE
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * NORMAL and EMPTY have no overlay; the when covers all four states, so adding a state
     * requires a branch here.
     */
    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL -> null
            PageState.EMPTY -> null
            PageState.ERROR -> networkErrorView
            PageState.LOADING -> binding.loadingContainerView
        }
    }

    /**
     * A null colour key changes nothing; with ignoreUndo the colour is applied without
     * undoableWrapper, so that step is not wrapped as an undoable edit.
     */
    fun setColor(color: Int?, colorKey: String?, ignoreUndo: Boolean = false) {
        if (colorKey != null) {
            if (ignoreUndo) {
                binding.avatarEditorHeaderView.avatarView.setColor(color, colorKey)
                viewModel.avatar.value = binding.avatarEditorHeaderView.avatarView.avatar
            } else {
                binding.avatarEditorHeaderView.undoableWrapper {
                    binding.avatarEditorHeaderView.avatarView.setColor(color, colorKey)
                    viewModel.avatar.value = binding.avatarEditorHeaderView.avatarView.avatar
                }
            }
        }
    }

    /**
     * Forwards to the header view, so it may only be set after onCreate has inflated the binding.
     */
    var isShowDomoAvatar: Boolean = true
        set(value) {
            field = value
            binding.avatarEditorHeaderView.isShowDomoAvatar = value
        }

    /**
     * Applies a stored avatar inside undoableWrapper, while onUndo applies one inside
     * redoableWrapper, so each direction goes through the opposite wrapper.
     */
    override fun onRedo(item: Avatar) {
        binding.avatarEditorHeaderView.undoableWrapper {
            viewModel.avatar.value = item
        }
    }

    override fun onUndo(item: Avatar) {
        binding.avatarEditorHeaderView.redoableWrapper {
            viewModel.avatar.value = item
        }
    }
    private fun openDomoAccount() {
        DimoCommunity.openAccount(this)
    }

    /**
     * super is not called, so the system Back gesture always goes through the unsaved-changes
     * check instead of closing directly.
     */
    override fun onBackPressed() {
        backButtonEvent()
    }

}
