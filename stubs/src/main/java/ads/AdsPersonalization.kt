// Stand-in for the ad SDK's personalised-ads switch (ad services are not rebuilt): keeps the
// user's choice so the rest of the app can read it.
package ads

import android.content.Context

object AdsPersonalization {
    var isEnabled: Boolean = false
        private set

    fun enable(context: Context) {
        isEnabled = true
    }

    fun disable() {
        isEnabled = false
    }
}
