/*
 * Shows a user's profile summary in a fixed-height bottom sheet, either as a plain profile view or
 * as a candidate for taking over the master moderator role of a torratix. onCreateDialog inflates
 * the binding, sizes the sheet, reads the uid, flags, mode and optional transfer detail from the
 * arguments, and wires every click handler. It then either shows the passed transfer detail
 * through setData or loads the profile with fetchUserDetail. The loaded profile is kept in user
 * and gates the follow, message, share and black-out actions. Network callbacks may finish after
 * the view is gone, so view work goes through _binding or context checks, and onDestroyView clears
 * the binding.
 */
package com.talribex.community.userDetail

import android.content.DialogInterface
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.custom.OnlyTipsDialogContentView
import com.talribex.community.databinding.UserSummaryDialogViewBinding
import com.talribex.community.loadAvatar
import com.talribex.community.mod.TransferModeratorSearchFragment
import com.talribex.community.navigationStackActivity.DomoUserDetailActivity
import com.talribex.community.report.ReportPickerFragment
import com.talribex.community.service.model.BlackListIn
import com.talribex.community.service.model.BlackListUserTarget
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.SearchNewModeratorUserDetailOut
import com.talribex.community.service.model.TransferMasterModerator
import com.talribex.community.service.model.TransferMasterModeratorErrorCode
import com.talribex.community.service.model.UserDetail
import com.talribex.community.service.model.UserFollowIn
import com.talribex.community.service.model.UserProfileOut
import com.talribex.community.share.DomoShareImageActivity
import com.talribex.community.toUserDetail
import com.talribex.community.usercenter.UserCenter
import com.tencent.qcloud.tuicore.TUICore
import api.DomoServiceFactory
import app.block.BlockDialogHelper
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.popmenu.MenuData
import app.popmenu.MenuVerticalPosition
import app.popmenu.PopMenuWindow
import app.posts.addUserPrefix
import app.posts.copyToClipboard
import app.util2.ScreenUtils
import app.posts.findNavControllerOrNull
import app.posts.showUnfollowDialog
import app.share.ShareTargetKind
import app.ui.effects.clipToOutline
import rx.DialogUtils
import rx.setOnSingleClickListener
import rx.dismissSafely
import rx.showSafely
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import profile.edit.ModeratorTransferMode
import report.ReportTargetType
import java.text.SimpleDateFormat
import java.util.Locale
import android.content.Context
import androidx.navigation.NavController
import app.domo.usercenter.LinkUrls
import com.talribex.community.toUrl
import com.talribex.community.web.DomoWebActivity

/** The Mo figure leads to the page that explains Mo, as the Mo of the profile header does. */
private fun NavController.toUserMoList(user: UserProfileOut) = toUrl(LinkUrls.whatIsMoUri.toString())

/**
 * Fallback for the Mo item when no NavController can be found: it starts the web activity directly
 * with the same link that toUserMoList opens.
 */
private fun navigateToUserMoList(context: Context, user: UserProfileOut) =
    context.startActivity(DomoWebActivity.createIntent(context, LinkUrls.whatIsMoUri.toString()))

/** 用户信息概要弹框 */
class UserSummaryDialogFragment : BottomSheetDialogFragment() {

    // region Fields

    private val args: UserSummaryDialogFragmentArgs by navArgs()
    // Set in onCreateDialog and cleared in onDestroyView; late callbacks check this nullable form
    // rather than binding.
    internal var _binding: UserSummaryDialogViewBinding? = null
    // Throws if read before onCreateDialog inflates the view or after onDestroyView clears it.
    private val binding: UserSummaryDialogViewBinding
        get() = _binding!!
    // Filled only by a successful fetchUserDetail response. It stays null when a transfer detail
    // is shown instead, and send message, share, black out and follow all return early while it is
    // null.
    private var user: com.talribex.community.service.model.UserDetail? = null
    // Copied from the navigation args in onCreateDialog; a value of zero or less blocks profile
    // navigation, copying, reporting and fetching.
    private var userId = 0
    // Starts false, so setHiddenSendMessageButton(false) leaves the layout's own visibility as it
    // is.
    private var isHiddenSendMessageButton = false
    // Mirrors the follow button's current state and decides whether a tap asks to unfollow or
    // follows straight away.
    private var follow = false
    // Created in onCreateDialog before initPopMenu fills it, so it must not be touched earlier.
    private lateinit var popMenu: PopMenuWindow

    /** 权限转让操作类型 */
    private var actionType: ModeratorTransferMode = ModeratorTransferMode.NORMAL

    /** 权限转让目标用户信息 */
    private var userDetail: SearchNewModeratorUserDetailOut? = null

    /** 子版块ID */
    private var torratixId: String? = null

    /** Toast */
    private var toast: Toast? = null

    /** 拉黑助手 */
    private lateinit var domoBlackOutHelper: BlockDialogHelper

    // endregion

    // region Factory

    companion object {
        const val TAG = "UserSummary"
        /**
         * These first two keys equal the argument names that args reads, so fragments built by the
         * factories below and by navigation are read the same way.
         */
        private const val EXTRA_USER_ID = "uid"
        private const val EXTRA_IS_HIDDEN_SEND_MESSAGE_BUTTON = "isHiddenSendMessageButton"
        private const val EXTRA_ACTION_TYPE = "extra_action_type"
        private const val EXTRA_TRANSFER_USER_DETAIL = "extra_transfer_user_detail"
        private const val EXTRA_TORRATIX_ID = "extra_torratix_id"
        /**
         * Menu IDs are matched in initPopMenu's item click handler to pick the action.
         */
        private const val MENU_ID_SHARE = "menu_id_share"
        private const val MENU_ID_REPORT = "menu_id_report"
        private const val MENU_ID_BLACK_OUT = "menu_id_black_out"
        /**
         * Shared by every instance; the pattern gives a four-digit year with two-digit month and
         * day, used for the transfer expiry text.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        /**
         * 开关展示发送消息的按钮（默认展示）
         *
         * @param uid 用户 ID
         * @param isHiddenSendMessageButton 是否隐藏发送消息按钮
         */
        fun createForUser(uid: Int, isHiddenSendMessageButton: Boolean = false): UserSummaryDialogFragment {
            // Plain profile mode: no transfer detail is stored, so onCreateDialog falls through to
            // fetchUserDetail.
            return UserSummaryDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_USER_ID, uid)
                    putBoolean(EXTRA_IS_HIDDEN_SEND_MESSAGE_BUTTON, isHiddenSendMessageButton)
                    putSerializable(EXTRA_ACTION_TYPE, ModeratorTransferMode.NORMAL)
                }
            }
        }

        /**
         * 权限转让
         *
         * @param torratixId 子版块ID
         * @param detail 权限转让用户信息
         */
        fun createForTransfer(
            torratixId: String,
            detail: SearchNewModeratorUserDetailOut
        ): UserSummaryDialogFragment {
            // Transfer mode always hides the send message button. The uid comes from the detail,
            // and because the detail is stored, onCreateDialog shows it without a network fetch.
            return UserSummaryDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_USER_ID, detail.uid)
                    putBoolean(EXTRA_IS_HIDDEN_SEND_MESSAGE_BUTTON, true)
                    putSerializable(EXTRA_ACTION_TYPE, ModeratorTransferMode.TRANSFER_MASTER_MODERATOR)
                    putParcelable(EXTRA_TRANSFER_USER_DETAIL, detail)
                    putString(EXTRA_TORRATIX_ID, torratixId)
                }
            }
        }
    }

    // endregion

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the created dialog is not a BottomSheetDialog, the apply block is skipped and no view
        // or handler is set up.
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? BottomSheetDialog)?.apply {
            // Binding
            _binding = UserSummaryDialogViewBinding.inflate(LayoutInflater.from(requireContext()))
            // Created with the root's context here because the black-out menu action uses it
            // later.
            domoBlackOutHelper = BlockDialogHelper(binding.root.context)

            // 更新大小和边框
            binding.root.outlineProvider = OutlineProvider()
            // Clips the content to the shape given by the outline provider set just above.
            binding.root.clipToOutline = true

            setContentView(binding.root)

            // The Material bottom sheet container: its background is removed so the clipped root
            // shows, and both height and peek height use the same dimension so the sheet opens
            // fully at that fixed size.
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
                background = null
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.height = this@UserSummaryDialogFragment.resources.getDimensionPixelSize(R.dimen.user_summary_dialog_height)
                layoutParams = params
                behavior.peekHeight = this@UserSummaryDialogFragment.resources.getDimensionPixelSize(R.dimen.user_summary_dialog_height)
            }

            // 点击事件
            binding.closeButton.setOnSingleClickListener { this.dismiss() }  // 关闭按钮
            // Must be set before initPopMenu, which compares it with the logged-in uid to decide
            // whether to offer black out.
            userId = args.uid
            setHiddenSendMessageButton(args.isHiddenSendMessageButton)
            // From API 33 the typed getSerializable is used, otherwise an unchecked cast; a
            // missing or mismatched value falls back to NORMAL.
            actionType =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments?.getSerializable(
                        EXTRA_ACTION_TYPE,
                        ModeratorTransferMode::class.java
                    ) ?: ModeratorTransferMode.NORMAL
                } else {
                    (arguments?.getSerializable(EXTRA_ACTION_TYPE) as? ModeratorTransferMode)
                        ?: ModeratorTransferMode.NORMAL
                }
            // Present only for fragments made by createForTransfer; null otherwise, which later
            // triggers fetchUserDetail.
            userDetail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(
                    EXTRA_TRANSFER_USER_DETAIL,
                    SearchNewModeratorUserDetailOut::class.java
                )
            } else {
                arguments?.getParcelable<Parcelable>(EXTRA_TRANSFER_USER_DETAIL) as? SearchNewModeratorUserDetailOut
            }
            torratixId = arguments?.getString(EXTRA_TORRATIX_ID)
            // NORMAL shows the follow and message row; transfer mode swaps in the invite row. No
            // other mode changes these views.
            when (actionType) {
                // 普通模式
                ModeratorTransferMode.NORMAL -> {
                    binding.followAndSendMessageContainerView.visibility = View.VISIBLE
                    binding.inviteButtonContainerView.visibility = View.GONE
                }
                // 权限转让模式
                ModeratorTransferMode.TRANSFER_MASTER_MODERATOR -> {
                    binding.followAndSendMessageContainerView.visibility = View.GONE
                    binding.inviteButtonContainerView.visibility = View.VISIBLE
                    // A non-null expiry replaces the invite button with the invited tips and the
                    // formatted expiry date; a null one shows the invite button.
                    val statusExpireAt = userDetail?.statusExpireAt
                    if (statusExpireAt != null) {
                        binding.inviteButton.visibility = View.GONE
                        binding.tipsInvitedContainerView.visibility = View.VISIBLE
                        binding.statusExpireAtTextView.text = context.getString(
                            R.string.domo_expire_at,
                            dateFormat.format(statusExpireAt)
                        )
                    } else {
                        binding.inviteButton.visibility = View.VISIBLE
                        binding.tipsInvitedContainerView.visibility = View.GONE
                    }
                }

                else -> {}
            }

            // Opens the full profile: through the NavController when one is found, passing whether
            // the host is DomoUserDetailActivity, otherwise by starting that activity. The sheet
            // is dismissed either way.
            binding.usernameTextView.setOnSingleClickListener {
                if (userId <= 0) return@setOnSingleClickListener
                this@UserSummaryDialogFragment.findNavControllerOrNull()?.toUserDetail(userId, isActivityStack())
                    ?: context.startActivity(DomoUserDetailActivity.createIntent(context, userId))
                this@UserSummaryDialogFragment.dismiss()
            }

            // 关注按钮
            binding.followButton.apply {
                clipToOutline()
                setOnSingleClickListener {
                    // Already following asks for confirmation through UnfollowConfirmListener; not
                    // following calls followUser(true) at once.
                    if (follow)
                        DialogFactory.showUnfollowDialog(context, UnfollowConfirmListener(this@UserSummaryDialogFragment))
                    else followUser(true)
                }
            }

            // 会员图标
            binding.vipIconImageView.apply {
                setOnSingleClickListener {
                    // Ignored when the fragment has no activity.
                    val fragmentActivity = activity ?: return@setOnSingleClickListener
                    DimoCommunity.jumpToDomoVipActivity(fragmentActivity)
                }
            }

            // 简介
            binding.descriptionTextView.setOnSingleClickListener {
                // Same navigation as the username tap.
                if (userId <= 0) return@setOnSingleClickListener
                this@UserSummaryDialogFragment.findNavControllerOrNull()?.toUserDetail(userId, isActivityStack())
                    ?: context.startActivity(DomoUserDetailActivity.createIntent(context, userId))
                this@UserSummaryDialogFragment.dismiss()
            }

            // 用户 ID
            binding.userIdContainerView.setOnSingleClickListener {
                // Copies the numeric uid text, e.g. uid 42 copies "42".
                if (userId <= 0) return@setOnSingleClickListener
                val c = this@UserSummaryDialogFragment.context ?: return@setOnSingleClickListener
                ScreenUtils.copyToClipboard(c, userId.toString())
            }

            // 前往 MO 列表
            binding.moItemView.setOnSingleClickListener { _ ->
                val parentFragment = this@UserSummaryDialogFragment.parentFragment  // Dialog 是 BottomSheetDialogFragment
                // The parent's NavController is used when present; in transfer mode it first
                // navigates up to close the search screen. A null user returns from the whole
                // listener on either path, so the sheet is not dismissed then.
                val isTransferMasterModerator = parentFragment is TransferModeratorSearchFragment
                parentFragment?.findNavControllerOrNull()?.apply {
                    if (isTransferMasterModerator && user != null) this.navigateUp()  // 如果是权限转让界面直接关闭
                    toUserMoList(user ?: return@setOnSingleClickListener)
                } ?: navigateToUserMoList(context, user ?: return@setOnSingleClickListener)  // Activity stack 界面
                dismiss()
            }

            // 右上角按钮点击
            popMenu = PopMenuWindow(binding.root.context)
            initPopMenu(popMenu)
            // A menu that is already showing is dismissed and shown again anchored to the more
            // button.
            binding.moreButton.setOnSingleClickListener {
                if (popMenu.isShowing()) {
                    popMenu.dismiss()
                }
                popMenu.showAtGravity(binding.moreButton, Gravity.NO_GRAVITY, MenuVerticalPosition.TOP)
            }

            // 发送消息
            binding.sendMessageButton.setOnSingleClickListener {
                // Needs the loaded profile; the chat is opened through TUICore by activity name
                // with the uid and username in the bundle.
                val u = user ?: return@setOnSingleClickListener
                val bundle = Bundle().apply {
                    putInt("chatType", 1)
                    putString("chatId", u.uid.toString())
                    putString("chatName", u.username)
                }
                TUICore.startActivity("TUIC2CChatActivity", bundle)
                this@UserSummaryDialogFragment.dismiss()
            }

            // 转让权限
            binding.inviteButton.setOnSingleClickListener {
                val c = this@UserSummaryDialogFragment.context ?: return@setOnSingleClickListener
                // Asks for confirmation before transferMasterModerator runs; the negative button
                // only closes the dialog.
                DialogFactory.createDialogBuilder(c)
                    .setTitle(getString(R.string.domo_transfer_moderator))
                    .setMessage(getString(R.string.tips_transfer_moderator_dialog_message))
                    .setPositiveButton(getString(R.string.domo_transfer)) { _, _ -> transferMasterModerator() }
                    .setNegativeButton(R.string.domo_cancel) { _, _ -> }
                    .create().apply {
                        // Button colours are set on show because AlertDialog creates its buttons
                        // only when shown, so getButton returns null before that.
                        setOnShowListener { _ ->
                            getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(c, R.color.domo_red_dot))
                            getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(ContextCompat.getColor(c, R.color.domo_primary_text_color))
                        }
                    }.showSafely()
            }

            binding.inviteButtonContainerView.clipToOutline()
            binding.tipsInvitedContainerView.clipToOutline()
            // A transfer detail is shown as is; otherwise the profile is requested by userId.
            userDetail?.let { this@UserSummaryDialogFragment.setData(it) } ?: run { fetchUserDetail() }
        }
        // Returned even when it is not a BottomSheetDialog and nothing was set up.
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets pending callbacks see a null binding and skip view work instead of touching a
        // destroyed view.
        _binding = null
    }

    /** 关闭上层弹框 */
    private fun closeParentFragment() {
        (parentFragment as? TransferModeratorSearchFragment)?.let { parentFragment ->
            if (parentFragment.isDetached) return
            // Acts only when the parent is the transfer search fragment and is not detached;
            // navigating up closes that screen.
            parentFragment.findNavControllerOrNull()?.navigateUp()
        }
    }

    /** 请求用户详情 */
    private fun fetchUserDetail() {
        // Returns with no request when there is no context or userId is zero or less, so the
        // loading state is never shown then.
        val c = context ?: return
        if (userId <= 0) return
        setLoading(true)
        DomoServiceFactory.createDomoService(UserCenter.instance.getCurrentUser()?.token)
            .getUserDetail(userId)
            .enqueue(object : Callback<DomoResult<UserDetail>> {
                override fun onFailure(call: Call<DomoResult<UserDetail>>, t: Throwable) {
                    // On failure the shimmer stops and a network error toast uses the context
                    // captured before the request.
                    Log.e(TAG, "fetch user detail fail: $t")
                    setLoading(false)
                    ToastBuilder(c)
                        .setText(c.getString(R.string.common_error_network))
                        .setStyle(ToastBuilder.ToastStyle.ERROR)
                        .show()
                }

                override fun onResponse(call: Call<DomoResult<UserDetail>>, response: Response<DomoResult<UserDetail>>) {
                    // user is stored before the binding check, so it is kept even when the view is
                    // gone; a body or data of null only stops the loading state.
                    response.body()?.data?.also { data ->
                        user = data
                        // This return leaves onResponse, skipping setData and setLoading when the
                        // view has been destroyed.
                        _binding ?: return
                        setData(data)
                        setLoading(false)
                    } ?: setLoading(false)
                }
            })
    }

    /** 关注/取消关注 */
    internal fun followUser(isFollow: Boolean) {
        // Needs a logged-in token and a loaded profile; the local userId shadows the field and
        // comes from user.
        val token = UserCenter.instance.getCurrentUser()?.token ?: return
        val userId = user?.uid ?: return
        // The button switches before the request is sent; the result goes to
        // FollowResponseCallback with the requested state and this fragment.
        updateFollowButton(isFollow)

        DomoServiceFactory.createDomoService(token).followUser(UserFollowIn(isFollow, userId))
            .enqueue(FollowResponseCallback(isFollow, this@UserSummaryDialogFragment))
    }

    /** 配置弹出菜单 */
    private fun initPopMenu(menu: PopMenuWindow) {
        // Share and report are always listed; black out is added only when someone is logged in
        // and the shown uid is not their own.
        val c = context ?: return
        val menuData = listOf(
            MenuData(
                menuID = MENU_ID_SHARE,
                text = getString(R.string.domo_share),
                leftImage = ContextCompat.getDrawable(c, R.drawable.domo_pop_menu_share),
            ),
            MenuData(
                menuID = MENU_ID_REPORT,
                text = getString(R.string.report_text),
                leftImage = ContextCompat.getDrawable(c, R.drawable.report),
            )
        ).toMutableList()
        val loginUser = UserCenter.instance.getCurrentUser()
        if (loginUser != null && userId != loginUser.uid) {
            menuData.add(
                MenuData(
                    menuID = MENU_ID_BLACK_OUT,
                    text = c.getString(R.string.domo_black_out),
                    leftImage = ContextCompat.getDrawable(c, R.drawable.domo_black_out)
                )
            )
        }
        // Wrapped in a single outer list, so every entry sits in one group.
        menu.setData(listOf(menuData.toList()))
        menu.setOnItemClickListener { item ->
            when (item.menuID) {
                MENU_ID_SHARE -> {
                    // Sharing needs the loaded profile; it is passed as the share detail only when
                    // nobody is logged in or the profile is someone else's, and null for one's own
                    // profile.
                    val u = user ?: return@setOnItemClickListener
                    val currentUser = UserCenter.instance.getCurrentUser()
                    val intent = DomoShareImageActivity.createIntent(
                        c,
                        ShareTargetKind.USER,
                        userDetail = if (currentUser == null || userId != currentUser.uid) u else null
                    )
                    c.startActivity(intent)
                    activity?.overridePendingTransition(R.anim.domo_fade_in, R.anim.domo_fade_out)
                }

                MENU_ID_REPORT -> {
                    // 举报
                    if (userId <= 0) return@setOnItemClickListener
                    // Reporting needs a uid above zero; the picker is a child of this fragment, so
                    // it lives inside the sheet's fragment manager.
                    ReportPickerFragment.newInstance(ReportTargetType.USER, userId.toString(), null)
                        .show(childFragmentManager, null)
                }

                MENU_ID_BLACK_OUT -> {
                    // 拉黑
                    val user = user ?: return@setOnItemClickListener
                    // Black out sends a list holding just this user, with the username given the
                    // user prefix for the helper's messages.
                    val blackList = BlackListIn(
                        listOf(
                            BlackListUserTarget(
                                userId = user.uid
                            )
                        )
                    )
                    domoBlackOutHelper.submitBlackList(
                        blackList,
                        user.username.addUserPrefix(),
                        BlackOutSuccessCallback(c),
                        BlackOutFailureCallback(c)
                    )
                }
            }
            // Closes the menu after a handled item; the early returns above leave before this
            // line.
            menu.dismiss()
        }
    }

    /** 设置数据 */
    private fun setData(data: UserProfileOut?) {
        // Without a context nothing is rendered. The argument is null only in principle: the code
        // handles a null data by clearing every field.
        val c = context ?: return
        // Glide's `into` returns a target, so `bannerTarget` is null only when there is no banner URL; the
        // default background is shown then.
        val bannerTarget = data?.bannerImage?.url?.let {
            Glide.with(c).load(it).into(binding.bannerImageView)
        }
        if (bannerTarget == null) {
            binding.bannerImageView.setImageDrawable(
                ContextCompat.getDrawable(c, R.drawable.user_default_detail_background)
            )
        }
        // The avatar goes through the loadAvatar extension, which gets the URL even when it is
        // null.
        Glide.with(c).loadAvatar(data?.avatar?.imageURL).into(binding.avatarImageView)
        binding.usernameTextView.text = data?.username?.addUserPrefix()
        val desc: CharSequence? = data?.description
        // A null or empty description is replaced with the "no description" string.
        binding.descriptionTextView.text = if (desc == null || desc.isEmpty()) {
            c.getString(R.string.not_exit_user_description)
        } else {
            desc
        }
        // Joined date and Mo count are formatted by UserDetailHeaderView's helpers; with null data
        // both rows get a null value.
        binding.joinedDateItemView.setValue(data?.createdAt?.let { UserDetailHeaderView.formatJoinedDate(c, it) })
        binding.moItemView.setValue(data?.let { UserDetailHeaderView.formatMoCount(c, it.mo) })
        // Builds the label text followed by ": " and the uid, e.g. uid 42 ends with ": 42".
        binding.userIdTextView.text = data?.uid?.let { c.getString(R.string.setting_dimo_id_text) + ": $it" }
        // Hidden on one's own profile or when the flag asks for it; otherwise shown.
        binding.sendMessageButton.visibility =
            if (UserCenter.instance.getCurrentUser()?.uid == userId || isHiddenSendMessageButton) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // Following oneself is not offered, so the button is hidden when the shown uid is the
        // logged-in one.
        binding.followButton.visibility =
            if (UserCenter.instance.getCurrentUser()?.uid == userId) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.vipIconImageView.visibility = if (data?.isVip == true) View.VISIBLE else View.GONE
        // Only a UserDetail carries followed; any other profile type, such as a transfer detail,
        // shows the button as not followed.
        updateFollowButton((data as? UserDetail)?.followed ?: false)
    }

    /** 切换发送消息按钮显示状态 */
    private fun setHiddenSendMessageButton(isHidden: Boolean) {
        // Returns when nothing changes, so the view is only touched on a real change.
        if (isHiddenSendMessageButton == isHidden) return
        isHiddenSendMessageButton = isHidden
        binding.sendMessageButton.visibility = if (isHiddenSendMessageButton) View.GONE else View.VISIBLE
    }

    /** 加载组件是否在显示 */
    private fun isLoading(): Boolean {
        // False when the binding is gone.
        return _binding?.loadingView?.visibility == View.VISIBLE
    }

    /** 切换加载组件显示状态 */
    private fun setLoading(isLoading: Boolean) {
        // Does nothing once the binding is cleared, so late callbacks can call it. Avatar and more
        // button become INVISIBLE to keep their space, while the text rows become GONE behind the
        // shimmer.
        _binding?.apply {
            moItemView.setLoading(isLoading)
            joinedDateItemView.setLoading(isLoading)
            if (isLoading) {
                loadingView.startShimmer()
                loadingView.visibility = View.VISIBLE
                avatarLoadingView.visibility = View.VISIBLE
                usernameContainerView.visibility = View.GONE
                userIdContainerView.visibility = View.GONE
                descriptionTextView.visibility = View.GONE
                avatarImageView.visibility = View.INVISIBLE
                moreButton.visibility = View.INVISIBLE
            } else {
                loadingView.stopShimmer()
                loadingView.visibility = View.GONE
                avatarLoadingView.visibility = View.GONE
                usernameContainerView.visibility = View.VISIBLE
                userIdContainerView.visibility = View.VISIBLE
                descriptionTextView.visibility = View.VISIBLE
                avatarImageView.visibility = View.VISIBLE
                moreButton.visibility = View.VISIBLE
            }
        }
    }


    /** 显示一个通知弹窗 */
    internal fun showInviteSuccessTipsDialog() {
        // Confirming closes the tips dialog, then the parent transfer search screen, then this
        // sheet, in that order.
        val c = context ?: return
        val tip = OnlyTipsDialogContentView(c)
        tip.setTitle(getString(R.string.domo_invite_success))
        tip.setMessage(getString(R.string.request_transfer_moderator_tips_dialog_message))
        tip.confirmButton.text = getString(R.string.i_know)
        val dialog = DialogUtils.createDialog(c, tip)
        tip.confirmButton.setOnClickListener {
            dialog.dismissSafely()
            // 同时关闭上层的权限转让搜索面板和当前弹框
            closeParentFragment()
            this@UserSummaryDialogFragment.dialog?.dismissSafely()
        }
        dialog.showSafely()
    }

    /** 显示 Toast */
    internal fun showToast(@StringRes strId: Int, style: ToastBuilder.ToastStyle) {
        val c = context ?: return
        // Any earlier toast from this fragment is cancelled first, so only one shows; if build
        // returns null, toast becomes null.
        toast?.cancel()
        toast = ToastBuilder(c)
            .setStyle(style)
            .setText(getString(strId))
            .build()?.apply { show() }
    }

    /** 点击了转让权限 */
    private fun transferMasterModerator() {
        // Sends nothing without a context, a token, a torratix id or a transfer detail.
        val c = context ?: return
        val token = UserCenter.instance.getCurrentUser()?.token ?: return
        val torratixId = torratixId ?: return
        // The transfer target comes from the passed detail, not from userId; a missing torratix id
        // or token sends nothing.
        val transferUserId = userDetail?.uid ?: return
        // The loading dialog is shown here and handed to TransferResponseCallback together with
        // every TransferMasterModeratorErrorCode value.
        val loading = DomoLoadingView.createLoadingDialog(c)
        loading.showSafely()
        DomoServiceFactory.createDomoService(token)
            .transferMasterModerator(TransferMasterModerator(torratixId, transferUserId))
            .enqueue(TransferResponseCallback(loading, this, TransferMasterModeratorErrorCode.values()))
    }

    /** 设置「关注/已关注」按钮 */
    internal fun updateFollowButton(follow: Boolean) {
        // Without a context the stored state is not changed either, so follow keeps its old value.
        val c = context ?: return
        this.follow = follow
        if (follow) {
            // Followed uses a drawable background; not followed sets a solid green colour, which
            // replaces that drawable.
            binding.followButton.background = ContextCompat.getDrawable(c, R.drawable.user_summary_dialog_follow_button_bg)
            binding.followImageView.setImageDrawable(ContextCompat.getDrawable(c, R.drawable.domo_followed))
            binding.followTextView.setTextColor(ContextCompat.getColor(c, R.color.domo_primary_text_color))
            binding.followTextView.text = c.getString(R.string.domo_followed)
        } else {
            binding.followButton.setBackgroundColor(ContextCompat.getColor(c, R.color.domo_static_green))
            binding.followImageView.setImageDrawable(ContextCompat.getDrawable(c, R.drawable.domo_follow_add))
            binding.followTextView.setTextColor(ContextCompat.getColor(c, android.R.color.white))
            binding.followTextView.text = c.getString(R.string.domo_follow)
        }
    }

    /** 是否处于 DomoUserDetailActivity 中 */
    private fun isActivityStack(): Boolean {
        // Decides whether profile navigation passes the activity-stack flag to toUserDetail.
        return activity is DomoUserDetailActivity
    }

}
