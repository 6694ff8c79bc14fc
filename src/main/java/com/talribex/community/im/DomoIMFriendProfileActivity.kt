/*
 * Shows an IM contact's profile and lets the current user mute, pin, blacklist, report or delete
 * that contact. The user id comes from the intent extra set by createIntent. The activity
 * registers itself as the presenter's IFriendProfileLayout in onCreate and unregisters in
 * onDestroy. Contact data pushed to onDataSourceChanged flows through setBean into updateView,
 * which fills the avatar, name, id and switch states. Each switch listener sends the user's change
 * straight back through the presenter, and only a failed blacklist change is rolled back on
 * screen.
 */
package com.talribex.community.im

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import app.posts.addUserPrefix
import app.posts.showDeleteChatItemDialog
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.bumptech.glide.Glide
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.databinding.DomoImFriendProfileActivityBinding
import com.talribex.community.loadUserAvatar
import com.talribex.community.navigationStackActivity.DomoUserDetailActivity
import com.talribex.community.report.ReportPickerFragment
import com.talribex.community.usercenter.UserCenter
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IFriendProfileLayout
import com.tencent.qcloud.tuikit.tuicontact.presenter.FriendProfilePresenter
import report.ReportTargetType
import rx.setOnSingleClickListener

class DomoIMFriendProfileActivity : DomoBaseActivity(), IFriendProfileLayout {

    companion object {
        private const val EXTRA_USER_ID = "extra_user_id"

        fun createIntent(context: Context, userId: String): Intent {
            val intent = Intent(context, DomoIMFriendProfileActivity::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)
            return intent
        }
    }

    /**
     * Result handler for setC2CReceiveMessageOpt that ignores both outcomes, so a failed change
     * leaves the switch where the user put it.
     */
    class MessageOptCallback : IUIKitCallback<Void>() {
        override fun onSuccess(data: Void?) {
            // noop
        }

        override fun onError(errCode: Int, errMsg: String?, data: Void?) {
            // noop
        }
    }

    /**
     * Shared handler that each per-toggle blacklist callback in initView forwards to before doing
     * its own work; both hooks ignore their arguments.
     */
    class BlacklistCallback : IUIKitCallback<Void>() {
        override fun onSuccess(data: Void?) {
            // noop
        }

        override fun onError(errCode: Int, errMsg: String?, data: Void?) {
            // noop
        }
    }

    val presenter = FriendProfilePresenter()

    /**
     * Read from the intent in initView; while it is null, no profile is loaded and the report,
     * delete and avatar handlers return without acting.
     */
    private var userId: String? = null
    /**
     * Last contact data delivered by the presenter; until then updateView treats it as no avatar
     * and not blacklisted.
     */
    private var bean: ContactItemBean? = null

    /**
     * Holds the toast on screen so showToast can cancel it before showing the next one, keeping
     * messages from queuing up.
     */
    private var toast: Toast? = null
    private val blacklistCallback = BlacklistCallback()
    /**
     * True only while a failed blacklist request flips the switch back, so the listener ignores
     * that change instead of sending the opposite request.
     */
    private var blacklistReverting = false

    private lateinit var binding: DomoImFriendProfileActivityBinding

    private fun initView() {
        binding.chatSettingsContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.userInfoContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.userSettingsContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.deleteButton.clipToRoundedOutline(ScreenUtils.dpToPx(16))

        userId = intent?.getStringExtra(EXTRA_USER_ID)
        userId?.let {
            loadUserProfile(it)
        }

        // Sends the new mute state for this one user; the outcome is dropped by
        // MessageOptCallback.
        binding.chatMessageFreeCell.setOnCheckedChangeListener { view, isChecked ->
            presenter.setC2CReceiveMessageOpt(listOf(userId), isChecked, MessageOptCallback())
        }

        binding.stickyChatCell.setOnCheckedChangeListener { view, isChecked ->
            presenter.setConversationTop(userId, isChecked)
        }

        // Example: the user checks the switch, so isChecked is true and addToBlackList is sent. If
        // it fails, onError sets the switch to false while blacklistReverting is true. The
        // listener then returns at its first check, so no deleteFromBlackList follows, and an
        // error toast is shown.
        binding.blacklistCell.setOnCheckedChangeListener { view, isChecked ->
            if (blacklistReverting) {
                return@setOnCheckedChangeListener
            }
            val currentUser = UserCenter.instance.currentUser
            // The current user cannot blacklist themselves
            if (currentUser?.uid.toString() == userId) {
                return@setOnCheckedChangeListener
            }
            val callback = object : IUIKitCallback<Void>() {
                override fun onSuccess(data: Void?) {
                    blacklistCallback.onSuccess(data)
                }

                override fun onError(errCode: Int, errMsg: String?, data: Void?) {
                    blacklistCallback.onError(errCode, errMsg, data)
                    // The flag is raised before the assignment and lowered after it, so the
                    // listener call caused by setting isChecked returns at once.
                    blacklistReverting = true
                    binding.blacklistCell.isChecked = !isChecked
                    blacklistReverting = false
                    showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
                }
            }
            if (isChecked) {
                presenter.addToBlackList(listOf(userId), callback)
            } else {
                presenter.deleteFromBlackList(listOf(userId), callback)
            }
        }

        // Opens the report picker with this user as a USER target.
        binding.reportCell.setOnSingleClickListener {
            userId?.let {
                ReportPickerFragment.newInstance(ReportTargetType.USER, it, null)
                    .show(supportFragmentManager, "")
            }
        }

        binding.deleteButton.setOnSingleClickListener {
            val userId = this.userId ?: return@setOnSingleClickListener

            // The friend is deleted only after the confirmation dialog is accepted. On success the
            // screen closes; on error it stays open with a network error toast.
            DialogFactory.showDeleteChatItemDialog(this) {
                presenter.deleteFriend(listOf(userId), object : IUIKitCallback<Void>() {
                    override fun onSuccess(data: Void?) {
                        showToast(getString(R.string.delete_success), ToastBuilder.ToastStyle.NORMAL)
                        finish()
                    }

                    override fun onError(errCode: Int, errMsg: String?, data: Void?) {
                        showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
                    }
                })
            }
        }

        binding.userIconImageView.setOnSingleClickListener {
            val userId = this.userId ?: return@setOnSingleClickListener
            // The string id is converted to Int because the detail screen takes a numeric id.
            val intent = DomoUserDetailActivity.createIntent(this, userId.toInt())
            startActivity(intent)
        }
    }

    /**
     * Gives the presenter a new, empty ContactItemBean. The screen itself is filled only from the
     * bean that arrives through onDataSourceChanged.
     */
    private fun loadUserProfile(userId: String) {
        val bean = ContactItemBean()
        presenter.getUsersInfo(userId, bean)
    }

    private fun showToast(text: String, style: ToastBuilder.ToastStyle) {
        // Cancels any toast still showing so rapid calls replace it instead of stacking.
        if (toast != null) {
            toast?.cancel()
        }
        toast = ToastBuilder(this)
            .setStyle(style)
            .setText(text)
            .build()
        toast?.show()
    }

    private fun updateView() {
        val avatarUrl = bean?.avatarUrl
        // With no avatar URL, the pending load is cleared so the image view does not keep showing
        // an earlier picture.
        if (avatarUrl != null) {
            Glide.with(this)
                .loadUserAvatar(Uri.parse(avatarUrl))
                .into(binding.userIconImageView)
        } else {
            Glide.with(this).clear(binding.userIconImageView)
        }

        binding.userNameTextView.text = bean?.nickName?.addUserPrefix()
        binding.userIdTextView.text = getString(R.string.domo_id, bean?.id)

        updateMessageOptionView()

        // A null bean or a null flag both leave the switch unchecked.
        binding.blacklistCell.isChecked = (bean?.isBlackList == true)
        // The pinned state is asked of the presenter by contact id, not taken from the bean.
        binding.stickyChatCell.isChecked = presenter.isTopConversation(bean?.id)
    }

    /**
     * Asks for the receive option of this single user and checks the mute switch when the answer
     * is true. A null answer counts as false, and on error the switch is left unchanged.
     */
    private fun updateMessageOptionView() {
        val users = mutableListOf<String>()

        userId?.let {
            users.add(it)
            presenter.getC2CReceiveMessageOpt(users, object : IUIKitCallback<Boolean>() {
                override fun onSuccess(data: Boolean?) {
                    binding.chatMessageFreeCell.isChecked = data ?: false
                }

                override fun onError(module: String, errCode: Int, errMsg: String) {

                }
            })
        }
    }

    private fun setBean(bean: ContactItemBean?) {
        this.bean = bean
        updateView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView and initView use it; the presenter is
        // attached only after initView has set up the listeners.
        binding = DomoImFriendProfileActivityBinding.inflate(layoutInflater)
        ScreenUtils.setStatusBarColor(this, R.color.domo_window_background_color)
        setContentView(binding.root)
        setupActionBar(binding.toolBar)

        initView()
        presenter.setFriendProfileLayout(this)
    }

    override fun onDestroy() {
        // Detaches from the presenter before teardown so it stops calling back into this
        // activity's views.
        presenter.setFriendProfileLayout(null)
        super.onDestroy()
    }

    override fun onDataSourceChanged(bean: ContactItemBean?) {
        setBean(bean)
    }
}
