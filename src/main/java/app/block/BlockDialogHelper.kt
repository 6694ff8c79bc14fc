/*
 * Shows a bottom sheet that lets the current user blacklist a timeline post's torratix, its
 * author, or both, and sends the choice through a confirmation dialog. show puts the post's
 * prefixed names on the sheet and connects each option to a handler. Each handler builds a
 * BlackListIn with one or two targets, passes it to submitBlackList, and closes the sheet.
 * submitBlackList wraps the request in a BlockRequest that calls the service only when invoked.
 * Its callback reports the outcome through the shared toast helpers.
 */
package app.block

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import api.DomoServiceFactory
import api.DomoSimpleCallback
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.posts.BlackListEvent
import app.posts.addTorratixPrefix
import app.posts.addUserPrefix
import app.posts.showBlackListDialog
import rx.dismissSafely
import rx.showSafely
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talribex.community.R
import com.talribex.community.databinding.BlackOutBottomSheetDialogBinding
import com.talribex.community.service.model.BlackListIn
import com.talribex.community.service.model.BlackListTorratixTarget
import com.talribex.community.service.model.BlackListUserTarget
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.usercenter.UserCenter

/**
 * 拉黑页面
 */
class BlockDialogHelper(private val context: Context) {

    /**
     * Shared failure callback for every block request; it shows a network-error toast in the error
     * style.
     */
    private val networkErrorAction = {
        showToast(context.getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
    }

    /**
     * Shared success callback for every block request; it shows a normal-style toast confirming
     * the addition.
     */
    private val successAction = {
        showToast(context.getString(R.string.add_black_list_success), ToastBuilder.ToastStyle.NORMAL)
    }

    /**
     * Offers three choices: block the torratix, block the user, or block both.
     */
    fun show(post: PostTimelineBase) {
        // Created before the binding so the click listeners below can capture it and dismiss it.
        val dialog = BottomSheetDialog(context)

        val inflater = LayoutInflater.from(context)
        val bindings = BlackOutBottomSheetDialogBinding.inflate(inflater, null, false).apply {
            torratixNameTextView.text = post.torratix.name.addTorratixPrefix()
            userNameTextView.text = post.user.username.addUserPrefix()

            torratixNameTextView.setOnClickListener { blockTorratix(post, dialog, it) }
            userNameTextView.setOnClickListener { blockUser(post, dialog, it) }
            blackOutAll.setOnClickListener { blockBoth(post, dialog, it) }
            cancelButton.setOnClickListener { cancelDialog(dialog, it) }
        }

        dialog.setContentView(bindings.root)
        // setContentView places the root inside the sheet's container, so the parent is a
        // ViewGroup only after that call. Making the parent transparent lets the layout's own
        // background show. Any exception is printed, and the sheet is still shown.
        try {
            (bindings.root.parent as? ViewGroup)?.setBackgroundResource(android.R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog.showSafely()
    }

    /**
     * 拉黑 torratix 版
     */
    private fun blockTorratix(post: PostTimelineBase, dialog: BottomSheetDialog, view: View) {
        val target = BlackListTorratixTarget(torratixId = post.torratix.id)
        val blackListIn = BlackListIn(listOf(target))
        // The prefixed name is the label passed on to the confirmation dialog.
        val targetName = post.torratix.name.addTorratixPrefix()

        submitBlackList(blackListIn, targetName, successAction, networkErrorAction)
        // The sheet closes right after the hand-off, whether or not the confirmation dialog was
        // shown.
        dialog.dismissSafely()
    }

    /**
     * 拉黑 user 版
     */
    private fun blockUser(post: PostTimelineBase, dialog: BottomSheetDialog, view: View) {
        val target = BlackListUserTarget(userId = post.user.uid)
        val blackListIn = BlackListIn(listOf(target))
        val targetName = post.user.username.addUserPrefix()

        submitBlackList(blackListIn, targetName, successAction, networkErrorAction)
        dialog.dismissSafely()
    }

    /**
     * 拉黑 user + torratix 版
     */
    private fun blockBoth(post: PostTimelineBase, dialog: BottomSheetDialog, view: View) {
        val userTarget = BlackListUserTarget(userId = post.user.uid)
        val torratixTarget = BlackListTorratixTarget(torratixId = post.torratix.id)
        // Both targets go in one BlackListIn, so a single request covers the user and the
        // torratix.
        val blackListIn = BlackListIn(listOf(userTarget, torratixTarget))
        // The label puts the prefixed user name first, then a separator character, then the
        // prefixed torratix name.
        val targetName = "${post.user.username.addUserPrefix()} \u548c ${post.torratix.name.addTorratixPrefix()}"

        submitBlackList(blackListIn, targetName, successAction, networkErrorAction)
        dialog.dismissSafely()
    }

    private fun cancelDialog(dialog: BottomSheetDialog, view: View) {
        dialog.dismissSafely()
    }

    /**
     * Holds the last toast so that a new message cancels the previous one instead of stacking. For
     * example, two quick failures leave only the second toast visible.
     */
    private var toast: Toast? = null

    private fun showToast(message: String, style: ToastBuilder.ToastStyle) {
        toast?.cancel()

        toast = ToastBuilder(context).setStyle(style)
                .setText(message)
                .build()
        toast?.show()
    }

    /**
     * 执行黑名单提交
     */
    fun submitBlackList(blackListIn: BlackListIn,
                        targetName: String,
                        success: () -> Unit,
                        failure: () -> Unit) {

        // If there is no signed-in user or the token is null, nothing happens: no dialog is shown
        // and neither callback runs.
        UserCenter.getInstance().currentUser?.let {
            val token = it.token
            if (token != null) {
                // The request is not sent here; it goes out only when the BlockRequest passed to
                // the dialog is invoked.
                DialogFactory.showBlackListDialog(context,
                        BlackListEvent.ADD,
                        BlockRequest(token, blackListIn, success, failure),
                        targetName)
            }
        }
    }

    /**
     * A deferred block call. Invoking it builds a service authorised with the captured token and
     * enqueues addBlackList with the captured payload.
     */
    class BlockRequest(private val token: String,
                       private val blackListIn: BlackListIn,
                       private val success: () -> Unit,
                       private val failure: () -> Unit) : (() -> Unit) {

        override fun invoke() {
            val request = DomoServiceFactory
                    .createDomoService(token)
                    .addBlackList(blackListIn)

            request.enqueue(BlockRequestCallback(success, failure))
        }

        /**
         * Maps the service outcome onto the two callbacks; neither the error's Throwable nor the
         * response body is passed on.
         */
        class BlockRequestCallback(private val success: () -> Unit,
                                   private val failure: () -> Unit) : DomoSimpleCallback<DomoCodeResult>() {

            override fun onError(t: Throwable) {
                failure()
            }

            override fun onSuccess(body: DomoCodeResult) {
                success()
            }
        }
    }
}
