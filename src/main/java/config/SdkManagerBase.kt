package config

import android.content.Context

/**
 * What the app that hosts the community module provides besides analytics and navigation: the ad
 * personalisation switch and the screen that logged-out users are sent to.
 */
abstract class SdkManagerBase {

    abstract fun setPersonalizedAds(enabled: Boolean, context: Context)

    /** The activity class of the login screen. */
    abstract fun loginCollectionClass(): Class<Any?>
}
