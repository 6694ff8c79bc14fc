/*
 * Stand-in for the app's ad module (package ads): an ad service is not rebuilt here. These are the
 * types that ad/AdProvider.kt and the timelines name; no ad is ever loaded or shown, because no
 * AdProvider is handed to the app.
 */
package ads

/** A rewarded ad; [show] plays it. */
open class NativeAd {
    open fun show() {}

    /** Whether the ad has loaded and can be shown; none ever loads here. */
    open fun isReady(): Boolean = false
}

/** Events of a rewarded ad. */
interface AIArtworkTitleListener {
    fun onAdClosed()
    fun onRewarded(verify: Boolean)
    fun onAdFailed()
}

/** One loaded native ad that a feed places between its posts and hands to its ad view holder. */
class AdItem(val placementId: String)

/** The feeds that show ads. */
@Suppress("EnumEntryName")
enum class AdPlacement {
    following,
    popular,
}

/** The placement and channel a feed loads its ads for. */
open class AdSlot(val placementId: String, val channel: String?)
