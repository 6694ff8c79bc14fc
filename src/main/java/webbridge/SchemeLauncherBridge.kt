/*
 * Lets page script open another app by URI. postMessage parses a JSON payload, reads its
 * target_scheme string and starts an ACTION_VIEW intent for it, showing a short toast when no
 * installed app can handle it.
 */
package webbridge

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast

import org.json.JSONObject

class SchemeLauncherBridge(
    val context: Context
) {
    @JavascriptInterface
    fun postMessage(message: String) {
        Log.d("message", message)
        if (message == "") return
        // The payload must be a JSON object with a string target_scheme field.
        val json = JSONObject(message)
        val scheme = json.getString("target_scheme")
        Log.d("scheme", scheme)
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Log.d("Exception", ex.message.toString())
            Toast.makeText(context, "该社媒没有安装", Toast.LENGTH_SHORT).show()
        }
    }
}
