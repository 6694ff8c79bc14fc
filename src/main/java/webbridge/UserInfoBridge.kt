/*
 * Answers the page's dsbridge call domoUserInfo with a JSON string. When UserCenter has a current
 * user, the reply holds code 0 plus uid, avatar_icon, username and token. Otherwise it holds only
 * code -1. The msg argument is ignored.
 */
package webbridge

import android.webkit.JavascriptInterface

import com.google.gson.Gson
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.usercenter.model.DomoUser

import wendu.dsbridge.CompletionHandler

class UserInfoBridge {

    @JavascriptInterface
    fun domoUserInfo(msg: Any, handler: CompletionHandler<String>) {
        val gson = Gson()
        val currUser: DomoUser? = UserCenter.instance.getCurrentUser()
        val result = gson.toJson(
            currUser?.let { user ->
                mapOf(
                    "code" to 0,
                    "data" to mapOf(
                        "uid" to user.uid,
                        "avatar_icon" to user.avatarIcon?.let { icon ->
                            icon.toString()
                        },
                        "username" to user.username,
                        "token" to user.token
                    )
                )
            } ?: run {
                mapOf("code" to -1)
            }
        )
        // The reply reaches the script through the completion handler, not as a return value.
        handler.complete(result)
    }
}
