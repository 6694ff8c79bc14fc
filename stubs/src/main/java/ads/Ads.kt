/*
 * Stand-in for the app's ad module (package ads): an ad service is not rebuilt here. These are the
 * types that ad/AdProvider.kt and the timelines name; no ad is ever loaded or shown, because no
 * AdProvider is handed to the app.
 */
package ads

/** One loaded ad in a feed, placed between posts. */
open class AdItem

/** The feeds that carry ads. */
enum class AdPlacement { following, popular }

/** A request for ads of one placement (and channel). */
class AdSlot(val placementId: String, val channel: String?)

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
