// Stand-in for the ad SDK's loaded native ad (ad services are not rebuilt): one ad that a feed
// places between its posts and hands to its ad view holder.
package ads

class AdItem(val placementId: String)
