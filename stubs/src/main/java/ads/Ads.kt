/*
 * Stand-in for the app's ad module (package ads): an ad service is not rebuilt here. These are the
 * rewarded-ad types that ad/AdProvider.kt names (AdItem, AdPlacement and AdSlot stand beside this
 * file); no ad is ever loaded or shown, because no AdProvider is handed to the app.
 */
package ads

/** A rewarded ad; [show] plays it. */
open class NativeAd {
    open fun show() {}
}

/** Events of a rewarded ad. */
interface AIArtworkTitleListener {
    fun onAdClosed()
    fun onRewarded(verify: Boolean)
    fun onAdFailed()
}
