/*
 * Forwards each JavaScript domoCaptcha call's ticket and nullable validate value to the completion
 * callback.
 */
package app.domo.usercenter

import android.webkit.JavascriptInterface

/**
 * 验证码 JS 桥接回调
 */
class CaptchaBridge(val completion: (String, String?) -> Unit) {
    @JavascriptInterface
    fun domoCaptcha(ticket: String, validate: String?) {
        completion(ticket, validate)
    }
}
