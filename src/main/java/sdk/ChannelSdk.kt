package sdk

import android.app.Application

/**
 * The distribution channel's SDK: set up before the privacy consent with the app's user agent,
 * and told once the user has given consent. Holds what it was handed; the channel's own services
 * are not part of this app.
 */
object ChannelSdk {
    var userAgent: String? = null
        private set
    var isPrivacyGranted: Boolean = false
        private set

    fun init(application: Application, userAgent: String) {
        this.userAgent = userAgent
    }

    fun setPrivacyGranted(granted: Boolean) {
        isPrivacyGranted = granted
    }
}
