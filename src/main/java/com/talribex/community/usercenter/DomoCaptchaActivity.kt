/*
 * Shows a bundled captcha page in the inherited web view and returns its ticket and rand string to
 * the caller. The page reaches the activity through a CaptchaBridge exposed to JavaScript as
 * "domoCaptchaBridge", whose callback sets RESULT_OK with both values as extras and finishes.
 * ResultContract starts the activity and turns its result back into an Output.
 */
package com.talribex.community.usercenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import app.domo.usercenter.CaptchaBridge
import com.talribex.community.web.DomoWebActivity

class DomoCaptchaActivity: DomoWebActivity() {
    companion object {
        const val EXTRA_RESULT_RAND_STR = "rand_str"
        const val EXTRA_RESULT_TICKET = "ticket"
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishes with the captcha result once the page reports both values
        val bridge = CaptchaBridge { ticket, randStr ->
            if (ticket.isNotEmpty() && !randStr.isNullOrEmpty()) {
                val intent = Intent()
                intent.putExtra(EXTRA_RESULT_TICKET, ticket)
                intent.putExtra(EXTRA_RESULT_RAND_STR, randStr)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        // The bridge is registered before loadUrl because WebView exposes injected objects only to
        // pages loaded afterwards.
        this.webView.addJavascriptInterface(bridge, "domoCaptchaBridge")
        this.webView.loadUrl("file:///android_asset/captcha.html")
        this.isHiddenMoreButton = true
        this.setIsOverScrollEnabled(false)
    }

    class ResultContract: ActivityResultContract<Unit, ResultContract.Output>() {
        data class Output(
            val ticket: String?,
            val randString: String?
        )
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, DomoCaptchaActivity::class.java)
        }
        override fun parseResult(resultCode: Int, intent: Intent?): Output {
            // Any other result code, such as RESULT_CANCELED, gives an Output with both fields
            // null, and even with RESULT_OK a field is null if its extra is missing.
            return if (resultCode == RESULT_OK) {
                Output(
                    ticket = intent?.getStringExtra(EXTRA_RESULT_TICKET),
                    randString = intent?.getStringExtra(EXTRA_RESULT_RAND_STR)
                )
            } else {
                Output(
                    ticket = null,
                    randString = null
                )
            }
        }
    }
}
