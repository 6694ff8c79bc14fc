package ad

import android.app.Activity
import android.view.ViewGroup
import com.talribex.dip.ad.DomoADUnifiedViewHolderBase
import ads.AIArtworkTitleListener
import ads.AdItem
import ads.AdPlacement
import ads.AdSlot
import ads.NativeAd

/**
 * Interface for ad service providers.
 * Abstracts the ad SDK implementation to allow different providers.
 */
interface AdProvider {

    /**
     * Get an ad slot for the specified placement.
     * @param adPlacementId The ad placement id
     * @param adChannelNum Optional ad channel
     * @return AdSlot for the placement
     */
    fun loadAd(adPlacementId: String, adChannelNum: String?): AdSlot

    /**
     * Load ads for the specified slot with callbacks.
     * @param adSlot The ad slot to load
     * @param activity The activity context
     * @param onSuccess Called when ads are loaded successfully with list of ad items
     * @param onError Called when ad loading fails
     */
    fun loadAds(
        adSlot: AdSlot,
        activity: Activity,
        onSuccess: (List<AdItem>) -> Unit,
        onError: (String?) -> Unit
    )

    /**
     * Create a native ad view.
     * @param activity The activity context
     * @param cardClickListener Optional listener
     * @return The NativeAd view
     */
    fun createNativeAd(activity: Activity, cardClickListener: AIArtworkTitleListener?): NativeAd

    /**
     * Pause the ad provider.
     */
    fun pause()

    /**
     * Release resources.
     */
    fun release()

    /**
     * Get the placement name for a given placement.
     * @param placement The ad placement
     * @return The placement name
     */
    fun getPlacementName(placement: AdPlacement): String?

    /**
     * Set whether video ad sound is muted.
     * @param muted Whether video ads should be muted
     */
    fun setMuted(muted: Boolean)

    /**
     * Whether the ad provider is ready to display ads.
     */
    val isReady: Boolean

    /**
     * Whether ad display is enabled.
     */
    val isEnabled: Boolean

    /**
     * Get the list of available ad channel values (e.g. "feed-recommend").
     */
    fun getAdChannels(): List<String>?

    /**
     * Creates a native ad view holder.
     *
     * @param parent The parent view group for inflation.
     * @return The created view holder.
     */
    fun createViewHolder(parent: ViewGroup): DomoADUnifiedViewHolderBase
}
