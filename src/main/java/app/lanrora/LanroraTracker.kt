/*
 * Reports app launch and code-search events to the Lanrora service through LanroraClient. Each
 * event carries the app id, OS release, device model, device id and a user id, and nothing is sent
 * unless a user is signed in. trackLaunch reads the clipboard at most once per process. It sends
 * "install" until an install event has been recorded, and "open" after that. codeSearch passes the
 * campaign code URL from the response to the caller. appendUserParams tags links with the user id.
 */
package app.lanrora

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import analytics3.CommunityPreferences
import api.LanroraClient
import app.domo.image.DomainConfig
import com.talribex.community.DimoCommunity
import com.talribex.community.service.model.LanroraLogRecEventBody
import com.talribex.community.service.model.LanroraResult
import com.talribex.community.usercenter.UserCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.DeviceInfo

object LanroraTracker {
    const val TAG = "Lanrora"
    const val appId = "YOUR_LANRORA_APP_ID"

    /**
     * Matches a ¥, then 1 to 20 characters other than line breaks, then another ¥. For example,
     * "copy ¥abc123¥ now" yields "¥abc123¥".
     */
    val linkPattern = Regex("¥.{1,20}¥")

    /**
     * This is a plain substring test, so a domain appearing anywhere in the string counts,
     * including in the path or query.
     */
    fun isKnownUrl(urlString: String): Boolean {
        return DomainConfig.appLinkDomains.any { domain ->
            urlString.contains(domain)
        }
    }

    /**
     * Returns null when no user is signed in. In the test environment the uid gets a "t-" prefix,
     * so uid 42 becomes "t-42".
     */
    fun getUserId(): String? {
        return UserCenter.instance().currentUser?.uid?.let {
            if (DimoCommunity.isTestEnv()) {
                "t-$it"
            } else {
                it.toString()
            }
        }
    }

    private class OpenInstallCallback(
        private val eventName: String,
        private val isInstall: Boolean,
    ) : Callback<LanroraResult> {
        override fun onFailure(call: Call<LanroraResult>, t: Throwable) {
            Log.e(TAG, "智链埋点失败: $t")
        }

        override fun onResponse(call: Call<LanroraResult>, response: Response<LanroraResult>) {
            Log.d(TAG, "智链埋点成功！事件: $eventName")
            if (isInstall) {
                // Set only for install events, so later launches report "open" once a user is
                // signed in.
                CommunityPreferences.isLogedLanroraInstallEvent = true
            }
        }
    }

    private class CodeSearchCallback(
        private val success: (String?) -> Unit,
        private val eventName: String,
        private val failure: () -> Unit,
    ) : Callback<LanroraResult> {
        override fun onResponse(call: Call<LanroraResult>, response: Response<LanroraResult>) {
            // Picks the first linkData entry with the campaign key. This gives null if the body,
            // data or linkData is absent or no key matches, and success then receives null.
            val campaignCodeUrl =
                response.body()?.data?.linkData?.firstOrNull { it.key == campaignCodeUrlKey }?.value
            success(campaignCodeUrl)
            Log.d(TAG, "智链埋点成功！事件: $eventName")
        }

        override fun onFailure(call: Call<LanroraResult>, t: Throwable) {
            failure()
            Log.e(TAG, "智链埋点失败: $t")
        }
    }

    /**
     * The backslash escapes the string template, so the key is literally "$campaign_code_url".
     */
    const val campaignCodeUrlKey = "\$campaign_code_url"

    /**
     * Set only after a user id exists, so launches before sign-in are retried on the next call.
     */
    private var clipboardChecked = false

    fun codeSearch(
        context: Context,
        commandText: String,
        success: (campaignCodeUrl: String?) -> Unit,
        failure: () -> Unit,
    ) {
        // With no signed-in user, the function returns without calling success or failure.
        val userId = getUserId() ?: return

        val version = Build.VERSION.RELEASE
        val deviceId = DeviceInfo.deviceId(context)
        val model = Build.MODEL

        val body = LanroraLogRecEventBody(
            appId = appId,
            eventName = "code_search",
            commandText = commandText,
            referrer = "",
            platform = "Android",
            version = version,
            model = model,
            userId = userId,
            uniqueId = deviceId,
        )

        LanroraClient.lanroraService().logRecEvent(body).enqueue(CodeSearchCallback(
            success = success,
            eventName = "code_search",
            failure = failure,
        ))
    }

    fun trackLaunch(context: Context, intent: Intent?) {
        if (clipboardChecked) return

        val userId = getUserId() ?: return

        clipboardChecked = true

        // The flag is already set here, so a missing clipboard service ends launch tracking for
        // the process.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        val clipData = clipboard.primaryClip
        // An empty clipboard gives the text "null", which the pattern cannot match, so commandText
        // becomes "".
        val clipboardText = clipData?.getItemAt(0)?.text.toString()

        // The event is "open" only when an install event has already been logged and
        // a user is signed in; otherwise it is "install".
        val isOpen = UserCenter.instance.currentUser != null && CommunityPreferences.isLogedLanroraInstallEvent
        val eventName = if (isOpen) "open" else "install"
        val isInstallEvent = !isOpen

        // Use the ¥…¥ code from the clipboard if present, else send no clipboard text
        val commandText = linkPattern.find(clipboardText)?.value ?: ""
        // This is the launch intent's data URI as text, or null when there is no intent or no
        // data.
        val referrer = intent?.data?.toString()

        val version = Build.VERSION.RELEASE
        val deviceId = DeviceInfo.deviceId(context)
        val model = Build.MODEL

        val body = LanroraLogRecEventBody(
            appId = appId,
            eventName = eventName,
            commandText = commandText,
            referrer = referrer,
            platform = "Android",
            version = version,
            model = model,
            userId = userId,
            uniqueId = deviceId,
        )

        LanroraClient.lanroraService().logRecEvent(body).enqueue(OpenInstallCallback(
            eventName = eventName,
            isInstall = isInstallEvent,
        ))
    }

    /**
     * Returns null when uri is null or no user is signed in. Otherwise a link with query a=1
     * becomes a=1&user_id=42&login=true.
     */
    fun appendUserParams(uri: Uri?): Uri? {
        val userId = getUserId() ?: return null
        return uri
            ?.buildUpon()
            ?.appendQueryParameter("user_id", userId)
            ?.appendQueryParameter("login", "true")
            ?.build()
    }
}
