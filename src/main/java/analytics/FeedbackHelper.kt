/*
 * Connects the in-app feedback SDK to this app. init configures the SDK and registers three
 * permission interrupts, for camera, album and audio_record. Each interrupt builds a
 * headline-plus-explanation dialog through showPermissionDialog, and the dialog's buttons resume
 * or cancel the SDK's pending permission request through its InterruptCallback. openFeedback
 * pushes the current user's nick and id into the SDK before opening the feedback screen, and
 * clearUserInfo blanks both. The interrupts only take effect once init has registered them.
 */
package analytics

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.text.Html
import app.permission.DialogFactory
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.alibaba.sdk.android.feedback.impl.InterruptCallback
import com.talribex.camera.R
import com.talribex.community.usercenter.UserCenter
import org.json.JSONObject
import rx.DialogUtils

object FeedbackHelper {

    /**
     * The bold headline and the explanation both come from string resources, so the type and
     * permissions the SDK passes in do not change the dialog text.
     */
    fun requestCameraPermission(context: Context, type: String?, permissions: Array<String>?, callback: InterruptCallback) {
        val permission = context.getString(R.string.ikn_permission_camera)
        val feedback = context.getString(cool.domo.community.android.R.string.domo_permission_feedback_camera)
        showPermissionDialog(context, permission, feedback, callback)
    }

    fun requestAlbumPermission(context: Context, type: String?, permissions: Array<String>?, callback: InterruptCallback) {
        val wantedPermission = context.getString(cool.domo.community.android.R.string.domo_permission_read_media_images)
        val feedbackPermission = context.getString(cool.domo.community.android.R.string.domo_permission_feedback_photolibrary)
        showPermissionDialog(context, wantedPermission, feedbackPermission, callback)
    }

    fun requestAudioPermission(context: Context, type: String?, permissions: Array<String>?, callback: InterruptCallback) {
        val wantedPermission = context.getString(cool.domo.community.android.R.string.domo_permission_record_audio)
        val feedbackPermission = context.getString(cool.domo.community.android.R.string.domo_permission_feedback_record_audio)
        showPermissionDialog(context, wantedPermission, feedbackPermission, callback)
    }


    /**
     * Positive-button handler; it tells the SDK to carry on with the permission request it paused.
     */
    private fun onContinueClicked(callback: InterruptCallback, dialog: DialogInterface, which: Int) {
        callback.goOnRequest()
    }

    /**
     * Negative-button handler; it tells the SDK to abandon the paused request instead of asking
     * the system.
     */
    private fun onStopClicked(callback: InterruptCallback, dialog: DialogInterface, which: Int) {
        callback.stopRequest()
    }

    /**
     * Each interrupt is keyed by the SDK's type name and forwards all four arguments unchanged to
     * the matching request function.
     */
    fun init(application: Application) {
        FeedbackAPI.init(application, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET")
        FeedbackAPI.setBackIcon(cool.domo.community.android.R.drawable.back)
        FeedbackAPI.setPermissionInterrupt(
            "camera"
        ) { context, type, permissions, callback -> requestCameraPermission(context, type, permissions, callback) }
        FeedbackAPI.setPermissionInterrupt(
            "album"
        ) { context, type, permissions, callback -> requestAlbumPermission(context, type, permissions, callback) }
        FeedbackAPI.setPermissionInterrupt(
            "audio_record"
        ) { context, type, permissions, callback -> requestAudioPermission(context, type, permissions, callback) }
    }


    /**
     * User info is refreshed first so the feedback screen carries the account that is current now,
     * not the one from the previous call.
     */
    fun openFeedback() {
        updateUserInfo()
        FeedbackAPI.openFeedbackActivity()
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfo() {
        // The extra info is rebuilt on every call, so it only ever holds userId: the uid when
        // someone is logged in, and an empty string otherwise.
        val jsonObject = JSONObject()

        val currentUser = UserCenter.getInstance().getCurrentUser()

        if (currentUser != null) {
            FeedbackAPI.setUserNick(currentUser.username)
            // 如果不生效 清空
            jsonObject.put("userId", currentUser.uid) ?: run {
                FeedbackAPI.setUserNick(null)
                jsonObject.put("userId", "")
            }
        } else {
            FeedbackAPI.setUserNick(null)
            jsonObject.put("userId", "")
        }

        FeedbackAPI.setAppExtInfo(jsonObject)
    }

    /**
     * 清除用户信息
     */
    fun clearUserInfo() {
        // This leaves the SDK in the same state updateUserInfo sets for a logged-out user.
        val jsonObject = JSONObject()
        FeedbackAPI.setUserNick(null)
        jsonObject.put("userId", "")

        FeedbackAPI.setAppExtInfo(jsonObject)
    }

    fun showPermissionDialog(context: Context, permission: String, feedbackText: String, callback: InterruptCallback) {
        val builder =
            DialogFactory.createDialogBuilder(context)
        builder.setTitle(context.getText(R.string.ikn_common_permission_title))
        // For example, a permission of "Camera" and a text of "Needed to scan" render as a bold
        // "Camera", then a line break, then the text. Both strings are inserted raw, so any markup
        // inside them is interpreted as HTML.
        val html = "<b>$permission</b><br/>$feedbackText"
        // Html.fromHtml(String, int) exists only from API 24; older devices use the
        // single-argument form.
        builder.setMessage(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(html))

        // alert dialog listener
        val onPositiveClick =
            DialogInterface.OnClickListener { dialog, which -> onContinueClicked(callback, dialog, which) }
        val onNegativeClick =
            DialogInterface.OnClickListener { dialog, which -> onStopClicked(callback, dialog, which) }


        builder.setPositiveButton(context.getText(cool.domo.community.android.R.string.domo_confirm), onPositiveClick)
        builder.setNegativeButton(context.getText(cool.domo.community.android.R.string.domo_cancel), onNegativeClick)

        // The dialog is built here but shown through DialogUtils.show rather than builder.show().
        val dialog = builder.create()
        DialogUtils.show(dialog)
    }

}
