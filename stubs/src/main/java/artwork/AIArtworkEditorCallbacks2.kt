// Stand-in for the ad SDK's start-up after the privacy consent (ad services are not rebuilt):
// records that it was started, with the application it was started for.
package artwork

import android.app.Application

object AIArtworkEditorCallbacks2 {
    var application: Application? = null
        private set

    fun initialize(application: Application) {
        this.application = application
    }
}
